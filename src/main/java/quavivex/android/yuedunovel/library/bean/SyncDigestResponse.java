/*
 * One item of a digest sync result, matched to its upload by serial. Here serial is text, while
 * DigestResponse.serial is an int.
 */
package quavivex.android.yuedunovel.library.bean;

/**
 * 批注同步的一项结果
 */
public class SyncDigestResponse {

    /** 上传列表中的序号 */
    private String serial;
    /** add 时为新批注 id，其他为 "true" 或 "false" */
    private String result;
    private String action;

    public String getSerial() {
        return serial;
    }

    public String getResult() {
        return result;
    }

    public String getAction() {
        return action;
    }
}
