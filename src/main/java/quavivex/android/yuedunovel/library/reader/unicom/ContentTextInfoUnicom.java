/*
 * Gson-mapped record holding a chapter title, the code, innercode and message strings, and the id,
 * seno and volumeallindex values for the previous and next chapter. All of them are Strings with
 * plain getters and setters, and the class has no logic of its own.
 */
package quavivex.android.yuedunovel.library.reader.unicom;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class ContentTextInfoUnicom implements Serializable{

	/**
	 * A fixed UID keeps stored instances readable by Java serialization after edits; Gson skips it
	 * because it is static.
	 */
	private static final long serialVersionUID = 2534310730498291134L;

	/**
	 * All ten keys are Strings, including the seno and volumeallindex ones that ChapterInfoUnicom
	 * holds as Integer. Moving a value between the two types needs Integer.valueOf, which throws
	 * NumberFormatException on null or non-numeric text.
	 */
	@Expose
	private String chaptertitle;
	@Expose
	private String code;
	@Expose
	private String innercode;
	@Expose
	private String message;
	/**
	 * A next or previous key that is absent from the JSON leaves its field null, since no default
	 * is filled in here, so check it before use.
	 */
	@Expose
	private String nextchapterid;
	@Expose
	private String nextchapterseno;
	@Expose
	private String nextvolumeallindex;
	@Expose
	private String prechapterid;
	@Expose
	private String prechapterseno;
	@Expose
	private String prevolumeallindex;
	public String getChaptertitle() {
		return chaptertitle;
	}
	public void setChaptertitle(String chaptertitle) {
		this.chaptertitle = chaptertitle;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getInnercode() {
		return innercode;
	}
	public void setInnercode(String innercode) {
		this.innercode = innercode;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getNextchapterid() {
		return nextchapterid;
	}
	public void setNextchapterid(String nextchapterid) {
		this.nextchapterid = nextchapterid;
	}
	public String getNextchapterseno() {
		return nextchapterseno;
	}
	public void setNextchapterseno(String nextchapterseno) {
		this.nextchapterseno = nextchapterseno;
	}
	public String getNextvolumeallindex() {
		return nextvolumeallindex;
	}
	public void setNextvolumeallindex(String nextvolumeallindex) {
		this.nextvolumeallindex = nextvolumeallindex;
	}
	public String getPrechapterid() {
		return prechapterid;
	}
	public void setPrechapterid(String prechapterid) {
		this.prechapterid = prechapterid;
	}
	public String getPrechapterseno() {
		return prechapterseno;
	}
	public void setPrechapterseno(String prechapterseno) {
		this.prechapterseno = prechapterseno;
	}
	public String getPrevolumeallindex() {
		return prevolumeallindex;
	}
	public void setPrevolumeallindex(String prevolumeallindex) {
		this.prevolumeallindex = prevolumeallindex;
	}
	
	
}
