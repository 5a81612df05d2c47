/*
 * Pulls the status code out of a raw payment answer. parse splits the text on semicolons and keeps
 * what lies between "resultStatus={" and the closing brace, and getResultStatus then returns it.
 */
package quavivex.android.yuedunovel.library.pay;

/**
 * 支付宝支付结果: the answer "resultStatus={9000};memo={...};result={...}" of PayTask.pay.
 */
class PayResult {
    private static final String STATUS_KEY = "resultStatus={";
    private final String rawResult;
    private String resultStatus;

    PayResult(String rawResult) {
        this.rawResult = rawResult;
    }

    /**
     * 解析结果状态
     */
    void parse() {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith(STATUS_KEY) && part.endsWith("}")) {
                // Example: for "resultStatus={9000};memo={}" the first part gives 9000. A later
                // matching part would overwrite it. With no match, a null answer or no call to
                // parse, the status stays null.
                resultStatus = part.substring(STATUS_KEY.length(), part.length() - 1);
            }
        }
    }

    String getResultStatus() {
        return resultStatus;
    }
}
