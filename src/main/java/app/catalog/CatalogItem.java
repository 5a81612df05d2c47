/*
 * Defines the table-of-contents entry that reader code handles, whether it comes from a parsed
 * book's TocNode or from a server-side BookCatalog. Setters and getters are paired, and calpoint
 * marks entries the catalog builders flag from fee data.
 */
package app.catalog;

import com.quavivex.lereader.core.bookformats.TocNode;

/**
 * 目录项
 */
public interface CatalogItem {

	TocNode getFormat();	
	
	boolean isNameEmpty();
	
	void setSequence(int sequence);
	
	int getSequence();
	
	String getPath();
	
	void setPath(String path);
	
	String getName();
	
	void setName(String name);
	
	Integer getFormatMark();
	
	void setFormatMark(Integer formatMark);
	
	Integer getFormatEnd();
	
	void setFormatEnd(Integer formatEnd);
	
	int getFormatCount();
	
	void setFormatCount(int formatCount);
	
	Integer getFallbackSequence();
	
	void setFallbackSequence(Integer fallbackSequence);
	
	/**
	 * True when this entry is flagged as a calpoint; the builders in CatalogItemImpl set it from
	 * the book's fee start.
	 */
	boolean isCalpoint();
	
	void setCalpoint(boolean flag);
	
	void setFormatFlag(boolean flag);
	
	void setSubFormat(TocNode subFormat);
	
	TocNode getSubFormat();
	
	String getPrice();
	
	String getId();
	
	void setId(String id);
	
	String getPid();
	
	void setPid(String pid);
}
