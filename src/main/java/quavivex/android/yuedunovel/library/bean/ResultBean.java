package quavivex.android.yuedunovel.library.bean;

/**
 * 返回结果
 *
 */
public class ResultBean {

    /**修改密码或绑定手机号码*/
    public static final String url="http://203.0.113.10:8081/gdcdreader/user/";
    /**成功标识*/
    public Boolean result;
}
