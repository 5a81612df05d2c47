/*
 * Both methods hash with HashUtil.md5; the keyed one appends the key, so data "a" with key "k"
 * hashes "ak".
 */
package app.io;

/**
 * 接口签名与密码加密
 */
public final class CryptoUtil {

    private CryptoUtil() {
    }

    /**
     * 签名：对内容与密钥拼接后取 MD5
     */
    public static String encrypt(String data, String key) {
        return HashUtil.md5(data + key);
    }

    /**
     * 密码加密：取 MD5
     */
    public static String encrypt(String data) {
        return HashUtil.md5(data);
    }
}
