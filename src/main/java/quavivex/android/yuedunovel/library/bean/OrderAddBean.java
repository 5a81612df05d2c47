package quavivex.android.yuedunovel.library.bean;

import ct.SerializedField;

import java.io.Serializable;

public class OrderAddBean implements Serializable {
    @Override
    public String toString() {
        return "OrderAddBean{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                ", rechargeRecordId='" + rechargeRecordId + '\'' +
                ", data=" + data +
                ", tn='" + tn + '\'' +
                '}';
    }

    @SerializedField
    public Integer code;
    @SerializedField
    public String msg;
    @SerializedField
    public String rechargeRecordId;
    @SerializedField
    public OrderAddData data;
    @SerializedField
    public String tn;



    public class OrderAddData{
        @SerializedField
        public String orderInfo;
        @SerializedField
        public String sign;
        @SerializedField
        public String timestamp;
        @SerializedField
        public String partnerid;
        @SerializedField
        public String noncestr;
        @SerializedField
        public String prepayid;
        @SerializedField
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
