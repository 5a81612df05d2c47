/*
 * Monthly membership data; only the end date, as text, is exposed.
 */
package quavivex.android.yuedunovel.library.bean;

import java.io.Serializable;

/**
 * 包月会员信息
 */
public class VipUserInfo implements Serializable {

    private static final long serialVersionUID = -1942751032985214203L;

    /** 到期日期，yyyy-MM-dd */
    private String endDate;

    public String getEndDate() {
        return endDate;
    }
}
