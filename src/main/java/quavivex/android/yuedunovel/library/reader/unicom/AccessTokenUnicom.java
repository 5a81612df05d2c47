/*
 * Gson fills code, message and access_token by matching the JSON key names exactly. Serializable
 * lets the parsed answer travel in an Intent or Bundle.
 */
package quavivex.android.yuedunovel.library.reader.unicom;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Unicom access token answer; code "0000" means success.
 */
public class AccessTokenUnicom implements Serializable {
	@Expose
	private String code;
	@Expose
	private String message;
	@Expose
	private String access_token;

	public String getAccess_token() {
		return access_token;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
