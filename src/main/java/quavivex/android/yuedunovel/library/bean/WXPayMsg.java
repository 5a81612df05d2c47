/*
 * Holds a payment order made of an amount, out_trade_no, prepay_id and a nested Pay_config of
 * merchant settings. Plain getters and setters let a JSON mapper or a caller fill each field. Each
 * toString flattens the whole object, nested config included, into a single string.
 */
package quavivex.android.yuedunovel.library.bean;

public class WXPayMsg {

    /**
     * The amount is kept as a String, so it is carried exactly as received, and any arithmetic on
     * it needs parsing first.
     */
    private String amount;
    private String out_trade_no;
    private String prepay_id;
    private Pay_config pay_config;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public String getPrepay_id() {
        return prepay_id;
    }

    public void setPrepay_id(String prepay_id) {
        this.prepay_id = prepay_id;
    }

    public Pay_config getPay_config() {
        return pay_config;
    }

    public void setPay_config(Pay_config pay_config) {
        this.pay_config = pay_config;
    }

    /**
     * Pay_config is a non-static inner class, so each instance holds a reference to an enclosing
     * WXPayMsg and cannot be created with new outside one.
     */
    public class Pay_config {

        private String APPID;
        private String APPSECRET;
        /**
         * CURL_TIMEOUT is held as text like the other settings, so a caller that wants a number
         * must parse it.
         */
        private String CURL_TIMEOUT;
        private String KEY;
        private String MCHID;
        private String NOTIFY_URL;
        private String SSLCERT_PATH;
        private String SSLKEY_PATH;
        /**
         * is_open is the only numeric setting, and it stays 0 when it is never set.
         */
        private int is_open;

        public String getAPPID() {
            return APPID;
        }

        public void setAPPID(String APPID) {
            this.APPID = APPID;
        }

        public String getAPPSECRET() {
            return APPSECRET;
        }

        public void setAPPSECRET(String APPSECRET) {
            this.APPSECRET = APPSECRET;
        }

        public String getCURL_TIMEOUT() {
            return CURL_TIMEOUT;
        }

        public void setCURL_TIMEOUT(String CURL_TIMEOUT) {
            this.CURL_TIMEOUT = CURL_TIMEOUT;
        }

        public String getKEY() {
            return KEY;
        }

        public void setKEY(String KEY) {
            this.KEY = KEY;
        }

        public String getMCHID() {
            return MCHID;
        }

        public void setMCHID(String MCHID) {
            this.MCHID = MCHID;
        }

        public String getNOTIFY_URL() {
            return NOTIFY_URL;
        }

        public void setNOTIFY_URL(String NOTIFY_URL) {
            this.NOTIFY_URL = NOTIFY_URL;
        }

        public String getSSLCERT_PATH() {
            return SSLCERT_PATH;
        }

        public void setSSLCERT_PATH(String SSLCERT_PATH) {
            this.SSLCERT_PATH = SSLCERT_PATH;
        }

        public String getSSLKEY_PATH() {
            return SSLKEY_PATH;
        }

        public void setSSLKEY_PATH(String SSLKEY_PATH) {
            this.SSLKEY_PATH = SSLKEY_PATH;
        }

        public int getIs_open() {
            return is_open;
        }

        public void setIs_open(int is_open) {
            this.is_open = is_open;
        }

        @Override
        public String toString() {
            // Every field is written in declaration order, with each string wrapped in single
            // quotes, so a null string prints as 'null' while is_open prints bare, as in
            // is_open=0.
            return "Pay_config{" +
                    "APPID='" + APPID + '\'' +
                    ", APPSECRET='" + APPSECRET + '\'' +
                    ", CURL_TIMEOUT='" + CURL_TIMEOUT + '\'' +
                    ", KEY='" + KEY + '\'' +
                    ", MCHID='" + MCHID + '\'' +
                    ", NOTIFY_URL='" + NOTIFY_URL + '\'' +
                    ", SSLCERT_PATH='" + SSLCERT_PATH + '\'' +
                    ", SSLKEY_PATH='" + SSLKEY_PATH + '\'' +
                    ", is_open=" + is_open +
                    '}';
        }
    }

    @Override
    public String toString() {
        // pay_config is appended through its own toString, so the output nests a Pay_config{...}
        // block, and a null pay_config prints as plain null.
        return "WXPayMsg{" +
                "amount='" + amount + '\'' +
                ", out_trade_no='" + out_trade_no + '\'' +
                ", prepay_id='" + prepay_id + '\'' +
                ", pay_config=" + pay_config +
                '}';
    }
}
