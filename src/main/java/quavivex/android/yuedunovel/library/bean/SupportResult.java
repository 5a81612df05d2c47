/*
 * Holds a support count, a success flag and a message, and can be serialized as one object.
 */
package quavivex.android.yuedunovel.library.bean;

import java.io.Serializable;

public class SupportResult implements Serializable {
    public int supportNum;
    public boolean result;
    public String msg;
}
