/*
 * Immutable: the constructor sets name and value once and they are only read afterwards; neither
 * is checked, so either may be null.
 */
package quavivex.android.yuedunovel.library.bean;

/**
 * One name and value, as used for the fields of a payment signature.
 */
public class BasicNameValuePair {
    private final String name;
    private final String value;

    public BasicNameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
