/*
 * Gson fills both fields by their JSON key names; the class suits any answer that carries only a
 * code and a message.
 */
package quavivex.android.yuedunovel.library.reader.unicom;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Plain Unicom answer: a result code and a message.
 */
public class CommonInfoUnicom implements Serializable {
	@Expose
	private String code;
	@Expose
	private String message;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
