/*
 * Gson-mapped record of one book's details with no logic: every instance field carries Expose and
 * has a plain public getter and setter. Number-like keys are split between Integer fields, which
 * stay null when a key is absent, and String fields, which keep the value as text. Gson fills the
 * nested chapterLst list of VolumeInfoUnicom objects in the same fromJson call, so one parse fills
 * the whole tree. Serializable lets the populated object, list included, be written with Java
 * serialization as long as the element type supports it too.
 */
package quavivex.android.yuedunovel.library.reader.unicom;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson creates the instance with the implicit no-argument constructor and sets these private
 * fields by reflection rather than through the setters, so logic added to a setter would not run
 * during parsing.
 */
public class ContentInfoUnicom implements Serializable{

	/**
	 * Changing this UID makes instances written earlier with Java serialization fail to read with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 3488647708068950610L;
	/**
	 * Expose only filters fields when the Gson instance is built with
	 * excludeFieldsWithoutExposeAnnotation; under such a Gson, a field added here without the
	 * annotation is silently skipped both when reading and when writing JSON.
	 */
	@Expose
	private String authorname;
	@Expose
	private String bcomment;
	/**
	 * Boxed Integer rather than int, so a key missing from the response leaves null instead of 0.
	 * Code that unboxes, as in int x = getBeginchapter(), throws NullPointerException in that
	 * case; the same holds for every Integer field below.
	 */
	@Expose
	private Integer beginchapter;
	@Expose
	private Integer bookmarkindex;
	@Expose
	private Integer brandflag;
	@Expose
	private Integer buycount;
	@Expose
	private Integer callcount;
	/**
	 * With Gson, String fields such as catalogindex also accept a bare JSON number, so 12 is
	 * stored as "12". Quoted and unquoted values both parse here, but turning them into numbers is
	 * left to callers.
	 */
	@Expose
	private String catalogindex;
	@Expose
	private String catalogname;
	@Expose
	private String catindex;
	/**
	 * The generic type ArrayList<VolumeInfoUnicom> tells Gson the element type, so each JSON array
	 * item becomes a VolumeInfoUnicom. An absent key leaves the field null, not an empty list, so
	 * check for null before iterating.
	 */
	@Expose
	private ArrayList<VolumeInfoUnicom> chapterLst;
	/**
	 * Declared Integer here, while ChapterInfoUnicom keeps a key of the same name as a String.
	 * Comparing across the two needs a conversion first, because Integer.valueOf(5).equals("5") is
	 * false.
	 */
	@Expose
	private Integer chapterallindex;
	@Expose
	private Integer chapternum;
	@Expose
	private Integer chapterseno;
	@Expose
	private Integer chargetype;
	@Expose
	private String cntid;
	@Expose
	private String cntindex;
	@Expose
	private String cntmark;
	@Expose
	private String cntname;
	@Expose
	private Integer cntrarflag;
	@Expose
	private String cnttype;
	@Expose
	private Integer comcount;
	@Expose
	private String cpcompanyname;
	@Expose
	private Integer cpindex;
	@Expose
	private Integer ctsource;
	@Expose
	private String discountindex;
	@Expose
	private String divisiontype;
	@Expose
	private Integer downloadcount;
	@Expose
	private Integer favcount;
	/**
	 * No SerializedName appears, so under Gson's default naming each Java name, underscores
	 * included, is the exact JSON key. Renaming fee_2g or any other field changes the key Gson
	 * looks for, and the old value is then dropped without error.
	 */
	@Expose
	private String fee_2g;
	@Expose
	private Integer fee_2g_active;
	@Expose
	private String fee_3g;
	@Expose
	private Integer fee_3g_active;
	@Expose
	private Integer fee_wo_active;
	@Expose
	private String feediscount;
	@Expose
	private Integer finishflag;
	@Expose
	private String isbn;
	@Expose
	private Integer isordered;
	@Expose
	private Integer joinpkgflag2;
	@Expose
	private Integer lastseqno;
	@Expose
	private Integer limitpronum;
	@Expose
	private String longdesc;
	/**
	 * The mark_ fields are Integer, so a fractional JSON value such as 4.5 in any of them makes
	 * Gson abort the whole parse with JsonSyntaxException instead of rounding it.
	 */
	@Expose
	private Integer mark_average;
	@Expose
	private Integer mark_marktotal;
	@Expose
	private Integer mark_personnum;
	@Expose
	private Integer mark_setflag;
	@Expose
	private Integer mark_setmark;
	/**
	 * maxchapterseno is a String while chapterseno is an Integer. Comparing them needs
	 * Integer.parseInt, which throws NumberFormatException on null or non-numeric text.
	 */
	@Expose
	private String maxchapterseno;
	@Expose
	private Integer price;
	@Expose
	private String productid;
	@Expose
	private String productpkgindex;
	@Expose
	private Integer publishflag;
	@Expose
	private String recommendcount;
	@Expose
	private Integer savemoney;
	@Expose
	private String scomment;
	@Expose
	private Integer seqno;
	/**
	 * serialnewestchap, serialnewestchapterallindex and serialnewestchaptitle are stored
	 * independently, so setting one does not update the others.
	 */
	@Expose
	private Integer serialnewestchap;
	@Expose
	private Integer serialnewestchapterallindex;
	@Expose
	private String serialnewestchaptitle;
	@Expose
	private Integer shieldstatus;
	@Expose
	private String shortdesc;
	@Expose
	private Integer status;
	@Expose
	private String strauthorindex;
	@Expose
	private Integer subcntnum;
	/**
	 * totalPage, uacount, upcount and wordcount hold text as received; no numeric form of them is
	 * kept here.
	 */
	@Expose
	private String totalPage;
	@Expose
	private String uacount;
	@Expose
	private String upcount;
	/**
	 * volumeallindex, volumeseno and chapterseno have the same Integer type as in
	 * ChapterInfoUnicom, so matching values in the two classes can be compared directly with
	 * equals.
	 */
	@Expose
	private Integer volumeallindex;
	@Expose
	private Integer volumeseno;
	@Expose
	private String wordcount;
	@Expose
	private Integer wwwcopyright;
	/**
	 * The accessors store and return the field values as they are, without copying, validation or
	 * defaults, so a null left by parsing comes straight back out.
	 */
	public String getAuthorname() {
		return authorname;
	}
	public void setAuthorname(String authorname) {
		this.authorname = authorname;
	}
	public String getBcomment() {
		return bcomment;
	}
	public void setBcomment(String bcomment) {
		this.bcomment = bcomment;
	}
	public Integer getBeginchapter() {
		return beginchapter;
	}
	public void setBeginchapter(Integer beginchapter) {
		this.beginchapter = beginchapter;
	}
	public Integer getBookmarkindex() {
		return bookmarkindex;
	}
	public void setBookmarkindex(Integer bookmarkindex) {
		this.bookmarkindex = bookmarkindex;
	}
	public Integer getBrandflag() {
		return brandflag;
	}
	public void setBrandflag(Integer brandflag) {
		this.brandflag = brandflag;
	}
	public Integer getBuycount() {
		return buycount;
	}
	public void setBuycount(Integer buycount) {
		this.buycount = buycount;
	}
	public Integer getCallcount() {
		return callcount;
	}
	public void setCallcount(Integer callcount) {
		this.callcount = callcount;
	}
	public String getCatalogindex() {
		return catalogindex;
	}
	public void setCatalogindex(String catalogindex) {
		this.catalogindex = catalogindex;
	}
	public String getCatalogname() {
		return catalogname;
	}
	public void setCatalogname(String catalogname) {
		this.catalogname = catalogname;
	}
	public String getCatindex() {
		return catindex;
	}
	public void setCatindex(String catindex) {
		this.catindex = catindex;
	}
	/**
	 * Returns the ArrayList this object holds, not a copy, so adding or removing items through the
	 * returned list changes this object's contents.
	 */
	public ArrayList<VolumeInfoUnicom> getChapterLst() {
		return chapterLst;
	}
	/**
	 * Keeps the caller's list itself, so later changes the caller makes to that list also show up
	 * here.
	 */
	public void setChapterLst(ArrayList<VolumeInfoUnicom> chapterLst) {
		this.chapterLst = chapterLst;
	}
	public Integer getChapterallindex() {
		return chapterallindex;
	}
	public void setChapterallindex(Integer chapterallindex) {
		this.chapterallindex = chapterallindex;
	}
	public Integer getChapternum() {
		return chapternum;
	}
	public void setChapternum(Integer chapternum) {
		this.chapternum = chapternum;
	}
	public Integer getChapterseno() {
		return chapterseno;
	}
	public void setChapterseno(Integer chapterseno) {
		this.chapterseno = chapterseno;
	}
	public Integer getChargetype() {
		return chargetype;
	}
	public void setChargetype(Integer chargetype) {
		this.chargetype = chargetype;
	}
	public String getCntid() {
		return cntid;
	}
	public void setCntid(String cntid) {
		this.cntid = cntid;
	}
	public String getCntindex() {
		return cntindex;
	}
	public void setCntindex(String cntindex) {
		this.cntindex = cntindex;
	}
	public String getCntmark() {
		return cntmark;
	}
	public void setCntmark(String cntmark) {
		this.cntmark = cntmark;
	}
	public String getCntname() {
		return cntname;
	}
	public void setCntname(String cntname) {
		this.cntname = cntname;
	}
	public Integer getCntrarflag() {
		return cntrarflag;
	}
	public void setCntrarflag(Integer cntrarflag) {
		this.cntrarflag = cntrarflag;
	}
	public String getCnttype() {
		return cnttype;
	}
	public void setCnttype(String cnttype) {
		this.cnttype = cnttype;
	}
	public Integer getComcount() {
		return comcount;
	}
	public void setComcount(Integer comcount) {
		this.comcount = comcount;
	}
	public String getCpcompanyname() {
		return cpcompanyname;
	}
	public void setCpcompanyname(String cpcompanyname) {
		this.cpcompanyname = cpcompanyname;
	}
	public Integer getCpindex() {
		return cpindex;
	}
	public void setCpindex(Integer cpindex) {
		this.cpindex = cpindex;
	}
	public Integer getCtsource() {
		return ctsource;
	}
	public void setCtsource(Integer ctsource) {
		this.ctsource = ctsource;
	}
	public String getDiscountindex() {
		return discountindex;
	}
	public void setDiscountindex(String discountindex) {
		this.discountindex = discountindex;
	}
	public String getDivisiontype() {
		return divisiontype;
	}
	public void setDivisiontype(String divisiontype) {
		this.divisiontype = divisiontype;
	}
	public Integer getDownloadcount() {
		return downloadcount;
	}
	public void setDownloadcount(Integer downloadcount) {
		this.downloadcount = downloadcount;
	}
	public Integer getFavcount() {
		return favcount;
	}
	public void setFavcount(Integer favcount) {
		this.favcount = favcount;
	}
	public String getFee_2g() {
		return fee_2g;
	}
	public void setFee_2g(String fee_2g) {
		this.fee_2g = fee_2g;
	}
	public Integer getFee_2g_active() {
		return fee_2g_active;
	}
	public void setFee_2g_active(Integer fee_2g_active) {
		this.fee_2g_active = fee_2g_active;
	}
	public String getFee_3g() {
		return fee_3g;
	}
	public void setFee_3g(String fee_3g) {
		this.fee_3g = fee_3g;
	}
	public Integer getFee_3g_active() {
		return fee_3g_active;
	}
	public void setFee_3g_active(Integer fee_3g_active) {
		this.fee_3g_active = fee_3g_active;
	}
	public Integer getFee_wo_active() {
		return fee_wo_active;
	}
	public void setFee_wo_active(Integer fee_wo_active) {
		this.fee_wo_active = fee_wo_active;
	}
	public String getFeediscount() {
		return feediscount;
	}
	public void setFeediscount(String feediscount) {
		this.feediscount = feediscount;
	}
	public Integer getFinishflag() {
		return finishflag;
	}
	public void setFinishflag(Integer finishflag) {
		this.finishflag = finishflag;
	}
	public String getIsbn() {
		return isbn;
	}
	public void setIsbn(String isbn) {
		this.isbn = isbn;
	}
	public Integer getIsordered() {
		return isordered;
	}
	public void setIsordered(Integer isordered) {
		this.isordered = isordered;
	}
	public Integer getJoinpkgflag2() {
		return joinpkgflag2;
	}
	public void setJoinpkgflag2(Integer joinpkgflag2) {
		this.joinpkgflag2 = joinpkgflag2;
	}
	public Integer getLastseqno() {
		return lastseqno;
	}
	public void setLastseqno(Integer lastseqno) {
		this.lastseqno = lastseqno;
	}
	public Integer getLimitpronum() {
		return limitpronum;
	}
	public void setLimitpronum(Integer limitpronum) {
		this.limitpronum = limitpronum;
	}
	public String getLongdesc() {
		return longdesc;
	}
	public void setLongdesc(String longdesc) {
		this.longdesc = longdesc;
	}
	public Integer getMark_average() {
		return mark_average;
	}
	public void setMark_average(Integer mark_average) {
		this.mark_average = mark_average;
	}
	public Integer getMark_marktotal() {
		return mark_marktotal;
	}
	public void setMark_marktotal(Integer mark_marktotal) {
		this.mark_marktotal = mark_marktotal;
	}
	public Integer getMark_personnum() {
		return mark_personnum;
	}
	public void setMark_personnum(Integer mark_personnum) {
		this.mark_personnum = mark_personnum;
	}
	public Integer getMark_setflag() {
		return mark_setflag;
	}
	public void setMark_setflag(Integer mark_setflag) {
		this.mark_setflag = mark_setflag;
	}
	public Integer getMark_setmark() {
		return mark_setmark;
	}
	public void setMark_setmark(Integer mark_setmark) {
		this.mark_setmark = mark_setmark;
	}
	public String getMaxchapterseno() {
		return maxchapterseno;
	}
	public void setMaxchapterseno(String maxchapterseno) {
		this.maxchapterseno = maxchapterseno;
	}
	public Integer getPrice() {
		return price;
	}
	public void setPrice(Integer price) {
		this.price = price;
	}
	public String getProductid() {
		return productid;
	}
	public void setProductid(String productid) {
		this.productid = productid;
	}
	public String getProductpkgindex() {
		return productpkgindex;
	}
	public void setProductpkgindex(String productpkgindex) {
		this.productpkgindex = productpkgindex;
	}
	public Integer getPublishflag() {
		return publishflag;
	}
	public void setPublishflag(Integer publishflag) {
		this.publishflag = publishflag;
	}
	public String getRecommendcount() {
		return recommendcount;
	}
	public void setRecommendcount(String recommendcount) {
		this.recommendcount = recommendcount;
	}
	public Integer getSavemoney() {
		return savemoney;
	}
	public void setSavemoney(Integer savemoney) {
		this.savemoney = savemoney;
	}
	public String getScomment() {
		return scomment;
	}
	public void setScomment(String scomment) {
		this.scomment = scomment;
	}
	public Integer getSeqno() {
		return seqno;
	}
	public void setSeqno(Integer seqno) {
		this.seqno = seqno;
	}
	public Integer getSerialnewestchap() {
		return serialnewestchap;
	}
	public void setSerialnewestchap(Integer serialnewestchap) {
		this.serialnewestchap = serialnewestchap;
	}
	public Integer getSerialnewestchapterallindex() {
		return serialnewestchapterallindex;
	}
	public void setSerialnewestchapterallindex(Integer serialnewestchapterallindex) {
		this.serialnewestchapterallindex = serialnewestchapterallindex;
	}
	public String getSerialnewestchaptitle() {
		return serialnewestchaptitle;
	}
	public void setSerialnewestchaptitle(String serialnewestchaptitle) {
		this.serialnewestchaptitle = serialnewestchaptitle;
	}
	public Integer getShieldstatus() {
		return shieldstatus;
	}
	public void setShieldstatus(Integer shieldstatus) {
		this.shieldstatus = shieldstatus;
	}
	public String getShortdesc() {
		return shortdesc;
	}
	public void setShortdesc(String shortdesc) {
		this.shortdesc = shortdesc;
	}
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getStrauthorindex() {
		return strauthorindex;
	}
	public void setStrauthorindex(String strauthorindex) {
		this.strauthorindex = strauthorindex;
	}
	public Integer getSubcntnum() {
		return subcntnum;
	}
	public void setSubcntnum(Integer subcntnum) {
		this.subcntnum = subcntnum;
	}
	public String getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
	public String getUacount() {
		return uacount;
	}
	public void setUacount(String uacount) {
		this.uacount = uacount;
	}
	public String getUpcount() {
		return upcount;
	}
	public void setUpcount(String upcount) {
		this.upcount = upcount;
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
	public String getWordcount() {
		return wordcount;
	}
	public void setWordcount(String wordcount) {
		this.wordcount = wordcount;
	}
	public Integer getWwwcopyright() {
		return wwwcopyright;
	}
	public void setWwwcopyright(Integer wwwcopyright) {
		this.wwwcopyright = wwwcopyright;
	}

}
