/*
 * Gson fills the fields by their exact JSON key names; @Expose matters only for a Gson built to
 * skip fields without it. Serializable lets the answer be passed in an Intent or Bundle.
 */
package quavivex.android.yuedunovel.library.reader.unicom;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Unicom answer on whether an access token is still valid.
 */
public class AccessTokenStateInfo implements Serializable {
	@Expose
	private String code;
	@Expose
	private String message;
	@Expose
	private String token_state;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
