/*
 * Reply to a points exchange, holding a result flag, a message and a score.
 */
package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ScoreExchangeBean implements Serializable {
    @Expose
    public boolean result;
    @Expose
    public String msg;
    @Expose
    public int score;
}
