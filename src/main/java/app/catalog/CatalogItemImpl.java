/*
 * Wraps a TocNode, a BookCatalog, or both, behind CatalogItem. Each accessor forwards to whichever
 * source is present, with a fixed precedence per property. The static builders turn a whole list
 * of TocNodes or BookCatalogs into items and set each item's calpoint flag. That flag comes from
 * isCalpointEnabled and parseFeeStart, which read the ReaderBookInfo. Integer.MAX_VALUE from
 * parseFeeStart means "no threshold", and every item is then left unflagged.
 */
package app.catalog;

import android.text.TextUtils;

import java.util.ArrayList;

import com.quavivex.lereader.core.bookformats.TocNode;
import quavivex.android.yuedunovel.library.bean.BookCatalog;
import quavivex.android.yuedunovel.library.reader.ReaderBookInfo;

public class CatalogItemImpl implements CatalogItem {
	
	private TocNode format;
	
	/**
	 * Either source may be null; every accessor null-checks before forwarding.
	 */
	private BookCatalog catalog;
	
	/**
	 * Only read back when there is no TocNode, since the node's offset takes precedence.
	 */
	private Integer fallbackSequence;
	
	/**
	 * Local calpoint flag, kept so a TocNode-only item (no catalog to hold "1"/"0") still reports
	 * its flag.
	 */
	private boolean calpointOverride;
	
	private int index;

	public CatalogItemImpl(TocNode format, BookCatalog catalog) {
		super();
		setFormat(format);
		setCatalog(catalog);
	}

	public void setFormat(TocNode format) {
		this.format = format;
	}

	@Override
	public TocNode getFormat() {
		return format;
	}

	public BookCatalog getCatalog() {
		return catalog;
	}

	public void setCatalog(BookCatalog catalog) {
		this.catalog = catalog;
	}

	@Override
	public boolean isNameEmpty(){
		if (format != null) {
			return format.isExpanded();
		}else if (catalog != null) {
			return TextUtils.isEmpty(catalog.getName());
		}
		return false;
	}
	
	@Override
	public void setFormatFlag(boolean flag){
		if (format != null) {
			format.setExpanded(flag);
		}
	}
	
	@Override
	public TocNode getSubFormat(){
		return format != null ? format.getParent() : null;
	}
	
	@Override
	public void setSubFormat(TocNode subFormat){
		if (format != null) {
			format.setParent(subFormat);
		}
	}
	
	@Override
	public int getSequence() {
		// The catalog takes precedence over the TocNode here, the reverse of getPath and getName;
		// with neither source the sequence is 0.
		return catalog != null ? catalog.getSequence()  : format != null ? format.getIndex() : 0;
	}

	
	@Override
	public void setSequence(int sequence) {
		if (catalog != null) {
			catalog.setSequence(sequence);
		}else if (format != null) {
			format.setIndex(sequence);
		}
	}

	@Override
	public String getPath() {
		return format != null ? format.getTitle() : catalog != null ? catalog.getPath() : null;
	}

	@Override
	public void setPath(String path) {
		if (format != null) {
			format.setTitle(path);
		}else if (catalog != null) {
			catalog.setPath(path);
		}
	}

	@Override
	public String getName() {
		// Falls back to the catalog name when the TocNode id is null or empty, so an item holding
		// both sources can still show a name.
		return format != null && !TextUtils.isEmpty(format.getId())  ? format.getId() : 
			catalog != null ? catalog.getName() : null;
	}

	@Override
	public void setName(String name) {
		// Only the TocNode id can be written; a catalog-only item ignores the call.
		if (format != null) {
			format.setId(name);
		}
	}

	@Override
	public Integer getFormatMark() {
		return format != null ? format.getStartPage() : null;
	}

	@Override
	public void setFormatMark(Integer formatMark) {
		if (format != null) {
			format.setStartPage(formatMark);
		}
	}

	@Override
	public Integer getFormatEnd() {
		return format != null ? format.getEndPage() : null;
	}

	@Override
	public void setFormatEnd(Integer formatEnd) {
		if (format != null) {
			format.setEndPage(formatEnd);
		}
	}

	@Override
	public int getFormatCount() {
		return format != null ? format.getLevel() : 0;
	}

	@Override
	public void setFormatCount(int formatCount) {
		if (format != null) {
			format.setLevel(formatCount);
		}
	}

	@Override
	public Integer getFallbackSequence() {
		return format != null ? format.getOffset() : fallbackSequence;
	}
	
	@Override
	public void setFallbackSequence(Integer fallbackSequence) {
		// Written to both places so the value survives whichever source the getter consults.
		if (format != null) {
			format.setOffset(fallbackSequence);
		}
		this.fallbackSequence = fallbackSequence;
	}

	@Override
	public boolean isCalpoint() {
		// Either the catalog's "1" or the local override makes this true, so setCalpoint(false) on
		// a catalog item clears both.
		return catalog != null  ? "1".equals(catalog.getCalpoint()) || calpointOverride : 
			calpointOverride;
	}

	@Override
	public void setCalpoint(boolean flag) {
		calpointOverride = flag;
		if (catalog != null) {
			catalog.setCalpoint(flag ? "1" : "0");			
		}
	}

	@Override
	public String getPrice() {
		return catalog != null ? catalog.getPriceLeDou() : null;
	}

	@Override
	public String getId() {
		return catalog != null ? String.valueOf(catalog.getId()) : null;
	}

	@Override
	public void setId(String id) {
		if (catalog != null) {
			catalog.setId(id);
		}
	}

	@Override
	public String getPid() {
		return catalog != null ? String.valueOf(catalog.getPid()) : null;
	}

	@Override
	public void setPid(String pid) {
		if (catalog != null) {
			// Integer.parseInt throws NumberFormatException for null or non-numeric input.
			catalog.setPid(Integer.parseInt(pid));
		}
	}
	/**
	 * 目录序号的文本形式
	 */
	public String getSequenceText(){
		// Reads the catalog's sequence field directly rather than through getSequence, so a
		// TocNode-only item returns null.
		return catalog != null ? String.valueOf(catalog.sequence) : null;
	}
	
	/**
	 * 生成目录列表
	 */
	public static ArrayList<CatalogItem> createFromFormats(
			ArrayList<TocNode> formats, ReaderBookInfo bookInfo){
		ArrayList<CatalogItem> result = null;
		// A null or empty input list yields null, not an empty list, so callers must null-check.
		if (formats != null && formats.size() > 0) {
			result = new ArrayList<CatalogItem>();
			if ("quavivex".equals(bookInfo.getBuilder())) {
				int calpointStart ;
				if (isCalpointEnabled(bookInfo)) {
					calpointStart = parseFeeStart(bookInfo);
				}else {
					calpointStart = Integer.MAX_VALUE;
				}
				// Checked before any comparison so calpointStart + 1 is never computed from
				// Integer.MAX_VALUE, which would overflow to a negative number and flag every
				// node.
				boolean disableCalpoint = calpointStart == Integer.MAX_VALUE;
				for (int index = 0; index < formats.size(); index++) {
					TocNode format = formats.get(index);
					CatalogItemImpl item = new CatalogItemImpl(format, null);

					if (disableCalpoint) {
						item.setCalpoint(false);
					}else {
						// Strict after the fee start: with calpointStart 10, node index 10 is not
						// flagged and index 11 is.
						item.setCalpoint(format.getIndex()  >= (calpointStart + 1));
					}
					result.add(item);
				}
			}else {
				//非 quavivex 格式一律不标记付费点
				for (TocNode format : formats) {
					CatalogItemImpl item = new CatalogItemImpl(format, null);
					item.setCalpoint(false);
					result.add(item);
				}
			}
		}
		return result;
	}
	
	/**
	 * 生成目录列表
	 */
	public static ArrayList<CatalogItem> createFromCatalogs(
			ArrayList<BookCatalog> catalogs, ReaderBookInfo bookInfo){
		ArrayList<CatalogItem> result = null;
		if (catalogs != null && catalogs.size() > 0) {
			result = new ArrayList<CatalogItem>();
			// Only this branch rewrites each catalog's calpoint string; the other branch keeps
			// whatever value the catalogs already hold.
			if ("0".equals(bookInfo.getFeeType())) {
				int calpointStart;
				if (isCalpointEnabled(bookInfo)) {
					calpointStart = parseFeeStart(bookInfo);
				} else {
					calpointStart = Integer.MAX_VALUE;
				}
				boolean disableCalpoint = calpointStart == Integer.MAX_VALUE;
				
				// A non-empty outbook id with outbookType 0 clears every flag even when a valid
				// fee start was parsed.
				if (!TextUtils.isEmpty(bookInfo.getOutBookId()) && bookInfo.outbookType == 0) {
					disableCalpoint = true;
				}
				for (int index = 0; index < catalogs.size(); index++) {
					BookCatalog catalog = catalogs.get(index);
					if (disableCalpoint) {
						catalog.setCalpoint("0");
					} else {
						// Inclusive here, unlike createFromFormats: with calpointStart 10,
						// sequence 10 is flagged.
						catalog.setCalpoint(catalog.getSequence() >= calpointStart ? "1" : "0");
					}
					result.add(new CatalogItemImpl(null, catalog));
				}
			}else {
				for (BookCatalog catalog : catalogs) {
					result.add(new CatalogItemImpl(null, catalog));
				}
			}
		}
		return result;
	}
	
	public static boolean isCalpointEnabled(ReaderBookInfo bookInfo){
		// All three must hold: the book is not ordered, its fee value is not "0", and its limit
		// type is absent or not 1.
		return !bookInfo.isOrder() && !"0".equals(String.valueOf(bookInfo.getIsFee()))
				&& (bookInfo.getLimitType() == null || 1 != bookInfo.getLimitType().intValue());
	}
	
	public static int parseFeeStart(ReaderBookInfo bookInfo){
		String feeStart = bookInfo.getFeeStart();
		try {
			// A plain number is taken as is, e.g. "12" gives 12; a null feeStart throws here and
			// again in the substring fallback, ending at Integer.MAX_VALUE.
			return Integer.parseInt(feeStart);
		} catch (Exception e) {
			try {
				// Takes the text between the last "chapter" and the last dot, e.g. "chapter12.txt"
				// gives 12.
				return Integer.valueOf(feeStart.substring(feeStart.lastIndexOf("chapter") + 7,
						feeStart.lastIndexOf(".")));
			} catch (Exception e2) {
				// Integer.MAX_VALUE is the sentinel both builders treat as "flag nothing".
				return Integer.MAX_VALUE;
			}
		}
	}
}
