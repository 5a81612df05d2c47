package com.quavivex.lereader.core.bookformats;

/**
 * One entry of a book's table of contents, as the catalogue shows it.
 */
public class TocNode {
	private boolean expanded;
	private TocNode parent;
	private int index;
	private String title;
	private String id;
	private Integer startPage;
	private Integer endPage;
	private int level;
	private Integer offset;

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	/** The entry this one is nested in, or null at the top level. */
	public TocNode getParent() {
		return parent;
	}

	public void setParent(TocNode parent) {
		this.parent = parent;
	}

	/** Reading-order index of the chapter the entry points to. */
	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/** Path of the chapter file the entry points to. */
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** The label shown for the entry. */
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public Integer getStartPage() {
		return startPage;
	}

	public void setStartPage(Integer startPage) {
		this.startPage = startPage;
	}

	public Integer getEndPage() {
		return endPage;
	}

	public void setEndPage(Integer endPage) {
		this.endPage = endPage;
	}

	/** Nesting depth, 0 at the top level. */
	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public Integer getOffset() {
		return offset;
	}

	public void setOffset(Integer offset) {
		this.offset = offset;
	}
}
