/*
 * Holds the reply to an Alipay order: the amount, trade number and goods text, plus the merchant
 * settings in Pay_config. Every field has only a getter and keeps the reply's snake_case naming.
 * Nothing here checks for null, so a reply without pay_config returns null from getPay_config.
 */
package quavivex.android.yuedunovel.library.bean;

/**
 * 支付宝下单返回的支付信息
 */
public class AlipayMsg {

    private String amount;
    private String out_trade_no;
    private String goods_name;
    private String goods_details;
    private Pay_config pay_config;

    public String getAmount() {
        return amount;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getGoods_details() {
        return goods_details;
    }

    public Pay_config getPay_config() {
        return pay_config;
    }

    /**
     * 支付宝商户配置
     */
    public static class Pay_config {

        private String partner;
        private String seller_id;
        private String notify_url;
        private String rsa_private;

        public String getPartner() {
            return partner;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public String getNotify_url() {
            return notify_url;
        }

        public String getRsa_private() {
            return rsa_private;
        }
    }
}
