/*
 * Gson fills code, message and bind_state by matching the JSON key names exactly, so renaming a
 * field breaks the mapping unless it is given a @SerializedName.
 */
package quavivex.android.yuedunovel.library.reader.unicom;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Unicom answer on whether the account is bound to a phone number ("1003" = bound).
 */
public class BindStateInfoUnicom implements Serializable {
	@Expose
	private String code;
	@Expose
	private String message;
	@Expose
	private String bind_state;

	public String getBind_state() {
		return bind_state;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
