/*
 * Holds one reward record from a reply, read by Gson through @Expose, with ints for charge, id and
 * quantity and strings for the other fields.
 */
package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class RewardBean implements Serializable {
    @Expose
    public String userId;
    @Expose
    public int charge;
    @Expose
    public String createTime;
    @Expose
    public int id;
    @Expose
    public String calObj;
    @Expose
    public String calObjName;
    @Expose
    public int quantity;
}
