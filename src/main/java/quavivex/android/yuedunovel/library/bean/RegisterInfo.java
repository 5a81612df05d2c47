/*
 * Gathers the body field names of a user registration request along with its endpoint constant,
 * and holds a user id, an Integer id and an isUpdated flag.
 */
package quavivex.android.yuedunovel.library.bean;

import java.io.Serializable;

/**
 * 注册信息类
 *
 */
public class RegisterInfo implements Serializable{
	public static final String url="http://203.0.113.10:8081/gdcdreader/user";
    /**客户版本Id**/
    public static final String BODY_CVID = "cvId";
	/**登录账号**/
	public static final String BODY_ACCOUNT="account";
	/**登录密码**/
	public static final String BODY_PASSWORD="password";
	/**昵称**/
	public static final String BODY_NICKNAME="nickname";
	/**源头**/
	public static final String BODY_SOURCE="source";
	/**来源类型**/
	public static final String BODY_SOURCE_TYPE="sourceType";
	/**销售渠道**/
	public static final String BODY_SALES_CHANNEL="salesChannel";
	/**上架渠道**/
	public static final String BODY_RELEASE_CHANNEL="releaseChannel";
	/**客户端名称**/
	public static final String BODY_CLIENT_NAME="clientName";
	/**版本信息**/
	public static final String BODY_VERSION="version";
	public  String userId;
	/**
	 * id is boxed, so it starts as null rather than 0, and callers must check it before unboxing
	 * the value from getId.
	 */
	private Integer id;
	public boolean isUpdated;
    public RegisterInfo() {
		super();
	}
	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}

}
