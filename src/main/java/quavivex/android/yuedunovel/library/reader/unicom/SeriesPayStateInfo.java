/*
 * Gson fills code, message and series_pay_state by matching the JSON key names exactly, so
 * renaming a field breaks the mapping.
 */
package quavivex.android.yuedunovel.library.reader.unicom;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * Unicom answer on whether a serial book is ordered ("1" = ordered).
 */
public class SeriesPayStateInfo implements Serializable {
	@Expose
	private String code;
	@Expose
	private String message;
	@Expose
	private String series_pay_state;

	public String getSeries_pay_state() {
		return series_pay_state;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}
}
