/*
 * Here message is not text but the list of VolumeInfoUnicom. Gson builds that list from a JSON
 * array using the field's generic type.
 */
package quavivex.android.yuedunovel.library.reader.unicom;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import java.util.List;

/**
 * Unicom catalogue page: the volumes, each with its chapters, in message.
 */
public class BookCatalogUnicom implements Serializable {
	@Expose
	private String code;
	@Expose
	private List<VolumeInfoUnicom> message;

	public String getCode() {
		return code;
	}

	public List<VolumeInfoUnicom> getMessage() {
		return message;
	}
}
