/*
 * Gathers the field names used to post user feedback along with the endpoint constant, and holds
 * the single result string that Gson reads from the reply.
 */
package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * 反馈信息
 *
 */
public class FeedBack implements Serializable{
	/**
	 * This is the fixed endpoint for adding feedback; the HEAD_ constants below give the keys sent
	 * with it, so their spellings must stay exactly as they are.
	 */
	public static final String url ="http://203.0.113.10:8081/gdcdreader/feedback/process/add";
	/**账户**/
	public static final String HEAD_ACCOUNT="account";
	/**客户Id**/
	public static final String HEAD_USER_ID="userId";
	/**内容类型**/
	public static final String HEAD_CONTENT_TYPE="contentType";
	/**反馈内容**/
	public static final String HEAD_CONTENT="content";
	/**机型**/
	public static final String HEAD_DEVICE_MODEL="deviceModel";
	/**应用版本**/
	public static final String HEAD_APP_VERSION="appVserion";
	/**设备IMEI**/
	public static final String HEAD_IMEI="imei";
	/**设备手机号码**/
	public static final String HEAD_MDN_CODE="mdnCode";
	/**设备SIM卡号码**/
	public static final String HEAD_SIM_CODE="simCode";
	/**来源类型**/
	public static final String HEAD_SOURCE_TYPE="sourceType";
	/**反馈联系信息**/
	public static final String HEAD_CONTACT_INFORM="contactInformation";
	@Expose
	public String result;

}
