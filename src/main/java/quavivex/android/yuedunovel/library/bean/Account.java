/*
 * A serializable user record holding identity, profile fields for display and editing, and the
 * score, sign-in and balance counters. The balance is kept as a string: getIntBalance reads it as
 * an int, and setBalance writes back a whole-number string. Only some fields have setters; mobile,
 * source, sign-in data and location are read-only here.
 */
package quavivex.android.yuedunovel.library.bean;

import java.io.Serializable;

/**
 * 用户账号信息
 */
public class Account implements Serializable {

    /**
     * A fixed serialVersionUID keeps stored accounts readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 6102719452710373311L;

    private String userId;
    /** 账号名 */
    private String account;
    private String nickname;
    private String mobile;
    /** 账号来源，24 为游客 */
    private String source;
    /** 积分 */
    private int score;
    /** 连续签到天数 */
    private int signinNum;
    /** 今日是否已签到，1 为已签到 */
    private int isSigninToday;
    /** 乐币余额 */
    private String balance;
    private String photoUrl;
    /** 性别：1 男，2 女 */
    private int sex;
    private String location;
    /** 登录失败时的错误信息 */
    public String error;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getMobile() {
        return mobile;
    }

    public String getSource() {
        return source;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * 更新积分，-1 表示没有积分信息，不更新
     */
    public void updateScore(int score) {
        // For example, updateScore(-1) keeps the old score, while updateScore(0) sets it to 0.
        if (score >= 0) {
            this.score = score;
        }
    }

    public int getSigninNum() {
        return signinNum;
    }

    public int getIsSigninToday() {
        return isSigninToday;
    }

    public String getBalance() {
        return balance;
    }

    public int getIntBalance() {
        try {
            // Parsed as a double and then truncated toward zero, so "12.9" gives 12 and "-1.5"
            // gives -1; a null or non-numeric balance throws inside the try and yields 0.
            return (int) Double.parseDouble(balance);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 消费后更新余额：服务端返回的余额
     */
    public void setBalance(double balance) {
        // The cast drops the fraction, so 35.7 is stored as "35".
        this.balance = String.valueOf((int) balance);
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getLocation() {
        return location;
    }
}
