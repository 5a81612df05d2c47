/*
 * Produces a SHA1withRSA signature over the UTF-8 bytes of a string, using a Base64-encoded PKCS#8
 * private key, and returns the signature Base64-encoded.
 */
package app.io;

import app.image.Base64Util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 使用JAVA_API实现 RSA 签名。
 */
public class RsaUtils {
    /** 指定加密算法为RSA */
    private static final String ALGORITHM_RSA = "RSA";

    /** 指定签名算法：SHA1WithRSA */
    private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

    private static final String CHARSET_NAME = "UTF-8";

    /**
     * 用私钥对信息生成数字签名
     *
     * @param content
     *            待签名数据
     * @param privateKey
     *            私钥
     *
     * @return 签名值
     */
    public static String sign(String content, String privateKey) {
        // Stays null if key decoding, key parsing or signing throws; the exception is only
        // printed.
        String sign = null;
        try {
            // The key string must decode to PKCS#8 DER bytes; a PKCS#1 RSA key would fail in
            // generatePrivate.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64Util.decode(privateKey));
            KeyFactory keyFactory = KeyFactory.getInstance(ALGORITHM_RSA);
            PrivateKey key = keyFactory.generatePrivate(keySpec);
            Signature signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign(key);
            signature.update(content.getBytes(CHARSET_NAME));
            sign = Base64Util.encode(signature.sign());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sign;
    }
}
