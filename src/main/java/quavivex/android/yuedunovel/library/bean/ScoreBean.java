/*
 * Describes one points rule with its type, limits and display text, plus the sign-in count and
 * today's sign-in points when scoreType is 0.
 */
package quavivex.android.yuedunovel.library.bean;

import java.io.Serializable;

/**
 * 积分管理
 */
public class ScoreBean implements Serializable {
    /** 0 签到 1分享   阅读 书籍 批量导入 单本导入 阅读一定字数 阅读一定时间  评论 上传评论 下载 成功购买  充值  成功绑定手机 注册  杀毒消耗积分 成功邀请好友*/
    public int scoreType;
    public int isContinuous;//连续与非连续
    public int scoreLimit;//0：控制 1：每天可获得的最高积分限制
    public int ruleId;//规则id
    public String scoreWay;//获取方式 用于显示
    public String ruleDetail;//规则详情
    public int isSigninToday;
    public int startScore;
    public int signinNum;//scoreType  = 0 签到天数
    public int signinScoreToday;//scoreType  = 0 今日签到积分数
    public int increaseScore;
}
