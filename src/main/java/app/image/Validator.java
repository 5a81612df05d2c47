/*
 * Static regex checks on login input; both return false for null and use matches, so the whole
 * string must fit.
 */
package app.image;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class Validator {

    /**
     * e.g. 13912345678 passes, while 12912345678 fails on its second digit.
     */
    private static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");

    private static final Pattern PASSWORD = Pattern.compile("[0-9A-Za-z]{6,32}");

    private Validator() {
    }

    /**
     * 是否为手机号码（11位，1开头）
     */
    public static boolean isPhone(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    /**
     * 密码是否为6-32位数字或字母
     */
    public static boolean isPassword(String text) {
        return text != null && PASSWORD.matcher(text).matches();
    }
}
