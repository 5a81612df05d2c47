/*
 * Gathers the SMS code and password endpoints, their parameter names and the TYPE_ codes that give
 * the purpose of a code, and holds a reply's code, desc and Account data.
 */
package quavivex.android.yuedunovel.library.bean;

import java.io.Serializable;

/**
 * 注册反馈信息
 *
 */
public class StatusCode implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized instances readable after compatible changes to the
	 * class.
	 */
	private static final long serialVersionUID = -104855334734672116L;
	/**
	 * The TYPE_ constants below are the strings "1" to "4", not ints, so they must be compared and
	 * sent as text.
	 */
	public static final String url="http://203.0.113.10:8081/gdcdreader/sms/sendSMS/add";
	/**校验验证码*/
	public static final String check_url="http://203.0.113.10:8081/gdcdreader/sms/sendSMS/check";
	/**注册*/
	public static final String TYPE_REGISTRY="1";
	/**找回密码*/
	public static final String TYPE_RETRIEVE_PASSWORD="2";
	/**绑定手机*/
	public static final String TYPE_BIND_PHONE="3";
	/**修改密码*/
	public static final String change_pwd_url="http://203.0.113.10:8081/gdcdreader/user/changePwd/";
	/**手机或者账号找回密码*/
	public static final String find_url="http://203.0.113.10:8081/gdcdreader/user/findPwd";
	/**快速登录*/
	public static final String TYPE_FAST_LOGIN="4";
	/**类型*/
	public static final String PARAM_TYPE="type";
	/**手机号*/
	public static final String PARAM_PHONE_NUM="phoneNum";
	/**短信验证码*/
	public static final String PARAM_SMS_CODE="smsCode";
	/**旧密码*/
	public static final String PARAM_OLD_PWD="oldPwd";
	/**新密码*/
	public static final String PARAM_NEW_PWD="newPwd";
	/**账号*/
	public static final String PARAM_AUTHOR="authorcator";
	/**销售渠道*/
	public static final String PARAM_SALES_CHANNEL="salesChannel";
	/**上架渠道*/
	public static final String PARAM_RELEASE_CHANNEL="releaseChannel";
	/**版本号*/
	public static final String PARAM_VERSION="version";
	/**ID*/
	public static final String PARAM_USERID="userId";
	/**Authorization*/
	public static final String HEAD_AUTHORIZATION="authorization";
	/**code代码**/
	public String code;
	/**描述**/
	public String desc;
	public Account data;

}
