package quavivex.android.yuedunovel.library.bean;

import ct.SerializedField;

import java.io.Serializable;

public class ScoreExchangeBean implements Serializable {
    @SerializedField
    public boolean result;
    @SerializedField
    public String msg;
    @SerializedField
    public int score;
}
