/*
 * Reports the points from one action: today's total and limit, the historical total, this award,
 * the per-rule limits and recordStatus.
 */
package quavivex.android.yuedunovel.library.bean;

import java.io.Serializable;
import java.util.List;

public class ScoreResult implements Serializable {
   public int dayscore;//今日积分
   public int alllimitscore;//本日限制积分
   public int historytotalscore;//历史累计积分
   public int thisscore;//本次获得的积分
   public List<RuleLimitBean> rulelimit;
   /**
    * Since the field is an int, the codes 00 and 01 arrive as 0 and 1.
    */
   public int recordStatus;//00  :积分成功   01 因超过积分上限 未发放积分

   public class RuleLimitBean implements Serializable{
       public int ruleId;//规则id
       public int countlimit;
       public int allCount;
   }
}
