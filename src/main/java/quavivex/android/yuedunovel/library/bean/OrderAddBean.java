/*
 * Carries the reply to an order creation: a code and msg, the recharge record id, tn, and a nested
 * OrderAddData holding the signed payment parameters. toString prints the outer fields, and
 * through data it also prints the nested ones.
 */
package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class OrderAddBean implements Serializable {
    @Override
    public String toString() {
        // data is appended through its own toString, so a null data prints as data=null; otherwise
        // the whole OrderAddData{...} text is nested here.
        return "OrderAddBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", rechargeRecordId='" + rechargeRecordId + '\'' +
                ", data=" + data +
                ", tn='" + tn + '\'' +
                '}';
    }

    @Expose
    public Integer code;
    @Expose
    public String msg;
    @Expose
    public String rechargeRecordId;
    @Expose
    public OrderAddData data;
    @Expose
    public String tn;



    /**
     * As a non-static inner class, each instance of this class belongs to an enclosing
     * OrderAddBean.
     */
    public class OrderAddData{
        @Expose
        public String orderInfo;
        @Expose
        public String sign;
        @Expose
        public String timestamp;
        @Expose
        public String partnerid;
        @Expose
        public String noncestr;
        @Expose
        public String prepayid;
        @Expose
        public String appid;

        @Override
        public String toString() {
            return "OrderAddData{" +
                    "orderInfo='" + orderInfo + '\'' +
                    ", sign='" + sign + '\'' +
                    ", timestamp='" + timestamp + '\'' +
                    ", partnerid='" + partnerid + '\'' +
                    ", noncestr='" + noncestr + '\'' +
                    ", prepayid='" + prepayid + '\'' +
                    ", appid='" + appid + '\'' +
                    '}';
        }
    }
}
