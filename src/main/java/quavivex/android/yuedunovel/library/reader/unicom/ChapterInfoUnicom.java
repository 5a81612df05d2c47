/*
 * Gson-mapped chapter record whose only logic is toBookCatalog, which copies four of its fields
 * into a fresh BookCatalog. The other fields, such as chapterid, epubSpineSeqno and
 * thisChapterIsOrdered, are only stored and exposed through plain getters and setters.
 */
package quavivex.android.yuedunovel.library.reader.unicom;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

import quavivex.android.yuedunovel.library.bean.BookCatalog;

/**
 * Holds one chapter entry; fields marked with Expose are filled by Gson, so
 * each field name must match its key in the incoming data.
 */
public class ChapterInfoUnicom implements Serializable{

	/**
	 * The fixed UID keeps objects written with Java serialization readable after edits to this
	 * class; Gson ignores it because it is static.
	 */
	private static final long serialVersionUID = 7943622186899747033L;
	@Expose
	private String chapterOrderStatus;
	@Expose
	private String chapterallindex;
	@Expose
	private String chapterid;
	@Expose
	private Integer chapterseno;
	@Expose
	private String chaptertitle;
	@Expose
	private Integer epubSpineSeqno;
	@Expose
	private Integer thisChapterIsOrdered;
	@Expose
	private Integer volumeallindex;
	@Expose
	private Integer volumeseno;
	
	public String getChapterOrderStatus() {
		return chapterOrderStatus;
	}
	public void setChapterOrderStatus(String chapterOrderStatus) {
		this.chapterOrderStatus = chapterOrderStatus;
	}
	public String getChapterallindex() {
		return chapterallindex;
	}
	public void setChapterallindex(String chapterallindex) {
		this.chapterallindex = chapterallindex;
	}
	public String getChapterid() {
		return chapterid;
	}
	public void setChapterid(String chapterid) {
		this.chapterid = chapterid;
	}
	public Integer getChapterseno() {
		return chapterseno;
	}
	public void setChapterseno(Integer chapterseno) {
		this.chapterseno = chapterseno;
	}
	public String getChaptertitle() {
		return chaptertitle;
	}
	public void setChaptertitle(String chaptertitle) {
		this.chaptertitle = chaptertitle;
	}
	public Integer getEpubSpineSeqno() {
		return epubSpineSeqno;
	}
	public void setEpubSpineSeqno(Integer epubSpineSeqno) {
		this.epubSpineSeqno = epubSpineSeqno;
	}
	public Integer getThisChapterIsOrdered() {
		return thisChapterIsOrdered;
	}
	public void setThisChapterIsOrdered(Integer thisChapterIsOrdered) {
		this.thisChapterIsOrdered = thisChapterIsOrdered;
	}
	public Integer getVolumeallindex() {
		return volumeallindex;
	}
	public void setVolumeallindex(Integer volumeallindex) {
		this.volumeallindex = volumeallindex;
	}
	public Integer getVolumeseno() {
		return volumeseno;
	}
	public void setVolumeseno(Integer volumeseno) {
		this.volumeseno = volumeseno;
	}
	/**
	 * Builds a new BookCatalog on every call. id gets the String chapterallindex, name gets
	 * chaptertitle, sequence gets chapterseno, pid gets volumeallindex, and calpoint is always
	 * "0". For chapterallindex "1024", chapterseno 3 and volumeallindex 7, the result has id
	 * "1024", sequence 3 and pid 7. Values that parsing left null are passed to the setters
	 * unchanged.
	 */
	public BookCatalog toBookCatalog() {
		BookCatalog bc = new BookCatalog();
		bc.setId(chapterallindex);
		bc.setName(chaptertitle);
		bc.setSequence(chapterseno);
		bc.setPid(volumeallindex);
		bc.setCalpoint("0");
		return bc;
	}

}
