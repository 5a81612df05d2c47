/*
 * Carries what the reader needs about one book: ids, names, cover, local epub path, order, trial
 * and online flags, and prices, including the LeDou prices. Three static factories fill it from a
 * BookMark or a BookInfo. Each derives the local path as AppConfig.BOOK_DIR plus the book id plus
 * ".epub", and only when the book is not online. getDisplayPrice then picks one of the LeDou
 * prices to show. Both source-aware factories log the finished object through toString.
 */
package quavivex.android.yuedunovel.library.reader;

import android.text.TextUtils;

import java.io.Serializable;

import app.io.AppConfig;
import app.io.Logger;
import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.bean.BookMark;

public class ReaderBookInfo implements Serializable {

	/**
	 * Fixed serial id, so that objects serialized by one build of this class still read back after
	 * fields are added.
	 */
	private static final long serialVersionUID = 6567421128337632467L;

	/**
	 * 备注
	 */
	private String remark;

	/**
	 * 支付渠道cpid
	 */
	private int cpid;

	/**
	 * 支付方式
	 */
	private String feeType;

	/**
	 * 支付系统名称
	 */
	private String builder;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * Accessors for the public isFee field declared further down; fromBookMarkWithSource and
	 * fromBookInfo copy it from their source, fromBookMark leaves it 0.
	 */
	public int getIsFee() {
		return isFee;
	}

	public void setIsFee(int isFee) {
		this.isFee = isFee;
	}

	/**
	 * 订购过的书
	 */
	public int isFee;

	public int getCpid() {
		return cpid;
	}

	public void setCpid(int cpid) {
		this.cpid = cpid;
	}

	public String getFeeType() {
		return feeType;
	}

	public void setFeeType(String feeType) {
		this.feeType = feeType;
	}

	public String getBuilder() {
		return builder;
	}

	public void setBuilder(String builder) {
		this.builder = builder;
	}

	/**
	 * Boxed, so it can be null when the source carries no limit type; getDisplayPrice checks for
	 * null before comparing with 2.
	 */
	public Integer getLimitType() {
		return limitType;
	}

	public void setLimitType(Integer limitType) {
		this.limitType = limitType;
	}

	public String getPriceLeDou() {
		return priceLeDou;
	}

	public void setPriceLeDou(String priceLeDou) {
		this.priceLeDou = priceLeDou;
	}

	public String getPriceLimitLeDou() {
		return priceLimitLeDou;
	}

	public void setPriceLimitLeDou(String priceLimitLeDou) {
		this.priceLimitLeDou = priceLimitLeDou;
	}

	public String getPricePromotionLeDou() {
		return pricePromotionLeDou;
	}

	public void setPricePromotionLeDou(String pricePromotionLeDou) {
		this.pricePromotionLeDou = pricePromotionLeDou;
	}

	/**
	 * 书本主键id
	 */
	private String bookId;

	/**
	 * 书本字符串id
	 */
	private String outBookId;
	/**
	 * 书本封面地址
	 */
	private String coverPath;
	/**
	 * 书本名字
	 */
	private String bookName;
	/**
	 * 书本作者
	 */
	private String author;

	public String getBookId() {
		return bookId;
	}

	public void setBookId(String bookId) {
		this.bookId = bookId;
	}

	public String getOutBookId() {
		return outBookId;
	}

	public void setOutBookId(String outBookId) {
		this.outBookId = outBookId;
	}

	public String getCoverPath() {
		return coverPath;
	}

	public void setCoverPath(String coverPath) {
		this.coverPath = coverPath;
	}

	public String getBookName() {
		return bookName;
	}

	public void setBookName(String bookName) {
		this.bookName = bookName;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	/**
	 * Trial-read flag, false unless fromBookMarkWithSource or fromBookInfo sets it from their
	 * isTry argument.
	 */
	private boolean isTry = false;

	public boolean isTry() {
		return isTry;
	}

	public void setTry(boolean aTry) {
		isTry = aTry;
	}

	/**
	 * 书本分类
	 */
	private String bookClassify;
	/**
	 * 书本路径
	 */
	private String path;
	/**
	 * 是否是已经订购的书
	 */
	private boolean isOrder;
	/**
	 * 书本订购的周期
	 */
	private String feeStart;
	/**
	 * 书本的定价
	 */
	private String price;
	/**
	 * 书本的活动价
	 */
	private String promotionPrice;

	/**
	 * 限免价
	 */
	private String limitPrice;

	/**
	 * 限免类型
	 */
	private Integer limitType;

	/**
	 * 原价乐豆
	 */
	private String priceLeDou;

	/**
	 * Limit-free price in LeDou, returned by getDisplayPrice when limitType is 2; filled only by
	 * fromBookMarkWithSource and fromBookInfo.
	 */
	private String priceLimitLeDou;

	/**
	 * Promotion price in LeDou; getDisplayPrice treats null, empty or "0" as no promotion.
	 */
	private String pricePromotionLeDou;

	/**
	 * 是否能下载全本
	 */
	private boolean isDownloadFullVersionBook;
	/**
	 * 书本格式类型
	 */
	private String bookFormatType;
	/**
	 * 是否是在线书籍
	 */
	private boolean isOnline;

	/**
	 * 书籍类型
	 */
	private String bookType;
	/**
	 * 外部书本来源
	 */
	public int outbookType;

	public String getBookType() {
		return bookType;
	}

	public void setBookType(String bookType) {
		this.bookType = bookType;
	}

	public boolean isOrder() {
		return isOrder;
	}

	public void setOrder(boolean order) {
		isOrder = order;
	}

	public String getBookClassify() {
		return bookClassify;
	}

	public void setBookClassify(String bookClassify) {
		this.bookClassify = bookClassify;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getPromotionPrice() {
		return promotionPrice;
	}

	public void setPromotionPrice(String promotionPrice) {
		this.promotionPrice = promotionPrice;
	}

	public String getFeeStart() {
		return feeStart;
	}

	public void setFeeStart(String feeStart) {
		this.feeStart = feeStart;
	}

	public boolean isDownloadFullVersionBook() {
		return isDownloadFullVersionBook;
	}

	public void setDownloadFullVersionBook(boolean isDownloadFullVersionBook) {
		this.isDownloadFullVersionBook = isDownloadFullVersionBook;
	}

	public String getBookFormatType() {
		return bookFormatType;
	}

	public void setBookFormatType(String bookFormatType) {
		this.bookFormatType = bookFormatType;
	}

	public boolean isOnline() {
		return isOnline;
	}

	public void setOnline(boolean isOnline) {
		this.isOnline = isOnline;
	}

	public String getLimitPrice() {
		return limitPrice;
	}

	public void setLimitPrice(String limitPrice) {
		this.limitPrice = limitPrice;
	}

	/**
	 * 从BookMark创建ReaderBookInfo
	 */
	public static ReaderBookInfo fromBookMark(BookMark bookMark, boolean isOnline) {
		// Unlike the other two factories there is no null guard, so bookMark must be non-null. The
		// isOnline argument fills the order flag, while the online flag comes from whether the
		// epub is on disk.
		ReaderBookInfo book = new ReaderBookInfo();
		/** 设置contentID */
		book.setBookId(bookMark.getContentID());
		/** 设置bookType */
		book.setBookType(bookMark.getBookType());
		/** 设置书本类型 */
		book.setBookFormatType(bookMark.getContentFormatType());
		/** 设置订购周期 */
		book.setFeeStart(bookMark.getFeeStart());
		/** 设置是否订购过 */
		book.setOrder(isOnline);
		/** 设置是否是在线书籍 */
		book.setOnline(!ReaderUtils.isEpubDownloaded(bookMark.getContentID()));
		/** 设置本地书本的路径,与bookId有关 */
		if (!book.isOnline()) {
			// Example: content id "1001" with its epub present gives BOOK_DIR + "1001.epub", the
			// same file ReaderUtils.isEpubDownloaded checked just above.
			book.setPath(AppConfig.BOOK_DIR + bookMark.getContentID() + ".epub");
		}

		// 乐豆
		book.setPriceLeDou(bookMark.getPriceLeDou());
		// The limit LeDou price is not copied into priceLimitLeDou here; only the original and
		// promotion LeDou prices are.
		book.setPricePromotionLeDou(bookMark.getPromotionPriceLeDou());

		// 限时免费
		book.setLimitType(bookMark.getLimitType());
		// Goes into limitPrice, so priceLimitLeDou stays unset for objects built by this factory.
		book.setLimitPrice(bookMark.getLimitPriceLeDou());
		// 添加书籍作者
		book.setAuthor(bookMark.getAuthor());

		book.setBookName(bookMark.getContentName());
		book.setCoverPath(bookMark.getLogoUrl());
		// Builder and cpid come from the bookmark here, whereas the other factories set a fixed
		// builder name.
		book.setBuilder(bookMark.getBuilder());
		book.setCpid(bookMark.getCpid());
		return book;
	}

	/**
	 * 从BookMark创建ReaderBookInfo
	 */
	public static ReaderBookInfo fromBookMarkWithSource(BookMark bookMark, String source, boolean isOnline,
			boolean isTry, int from_pkg) {
		// A null bookmark gives null, so callers must check the result before use.
		if (bookMark == null) {
			return null;
		}
		ReaderBookInfo book = new ReaderBookInfo();
		/** 设置contentID */
		book.setBookId(bookMark.getContentID());

		/** 设置书的字符串ID */
		book.setOutBookId(bookMark.getOutBookId());
		/** 设置bookType */
		book.setBookType(bookMark.getBookType());

		// Classify and bookType both take the bookmark's bookType, and the format type takes the
		// caller's source string.
		book.setBookClassify(bookMark.getBookType());

		/** 设置书本类型 */
		book.setBookFormatType(source);
		/** 设置订购周期 */
		book.setFeeStart(bookMark.getFeeStart());
		/** 设置书籍的支付方式 */
		book.setFeeType(bookMark.getFeeType());
		/** 设置是否订购过 */
		book.setOrder(bookMark.getIsOrder());

		// Besides isFee, the remark gets the bookmark's source type turned into text by
		// String.valueOf.
		book.setIsFee(bookMark.getIsFee());
		/** 设置来源类型 */
		book.setRemark(String.valueOf(bookMark.getSourceType()));
		// 设置乐豆
		book.setPriceLeDou(bookMark.getPriceLeDou());
		book.setPricePromotionLeDou(bookMark.getPromotionPriceLeDou());
		// All three LeDou prices are copied, so getDisplayPrice can pick any of them for books
		// built here.
		book.setPriceLimitLeDou(bookMark.getLimitPriceLeDou());
		book.setLimitType(bookMark.getLimitType());
		/** 添加书籍作者 */
		book.setAuthor(bookMark.getAuthor());

		book.setBookName(bookMark.getContentName());
		book.setCoverPath(bookMark.getLogoUrl());

		// Fixed builder name, used instead of any value on the bookmark.
		book.setBuilder("acmereader");

		book.setCpid(bookMark.getCpid());

		// Written straight to the public field, since there is no setter for outbookType.
		book.outbookType = from_pkg;
		// Online state is taken from the caller here, not from the file check fromBookMark makes,
		// so a path is set only when the caller says offline.
		book.setOnline(isOnline);
		/** 设置试读标志 */
		book.setTry(isTry);
		/** 设置本地书本的路径,与bookId有关 */
		if (!book.isOnline()) {
			book.setPath(AppConfig.BOOK_DIR + bookMark.getContentID() + ".epub");
		}
		// Logs every field through toString under the "BookLog" tag.
		Logger.debug("BookLog", book.toString());
		return book;
	}

	/**
	 * 从BookInfo创建ReaderBookInfo
	 */
	public static ReaderBookInfo fromBookInfo(BookInfo bookInfo, String source, boolean isOnline, boolean isTry,
			int from_pkg) {
		// A null BookInfo gives null, the same contract as fromBookMarkWithSource.
		if (bookInfo == null) {
			return null;
		}
		ReaderBookInfo book = new ReaderBookInfo();
		/** 设置contentID */
		book.setBookId(String.valueOf(bookInfo.bookId));

		/** 设置书的字符串ID */
		book.setOutBookId(bookInfo.outBookId);

		/** 设置bookType */
		book.setBookType(bookInfo.serialProp);

		// bookType comes from serialProp and classify from bookInfo.bookType, while
		// fromBookMarkWithSource fills both from one value.
		book.setBookClassify(bookInfo.bookType);

		/** 设置书本类型 */
		book.setBookFormatType(source);
		/** 设置订购周期 */
		book.setFeeStart(bookInfo.feeStart);
		/** 设置书籍的支付方式 */
		book.setFeeType("" + bookInfo.feeType);
		/** 设置是否订购过 */
		book.setOrder(bookInfo.isOrder);
		// The feeType is made into text by "" + concatenation just above, and the remark takes
		// sourceType as is.
		book.setIsFee(bookInfo.isFee);
		/** 设置来源类型 */
		book.setRemark(bookInfo.sourceType);

		// 设置乐豆
		book.setPriceLeDou(String.valueOf(bookInfo.priceCoin));
		// Coin prices become text through String.valueOf, so a zero promotion price becomes "0",
		// which getDisplayPrice treats as no promotion.
		book.setPricePromotionLeDou(String.valueOf(bookInfo.promotionPriceCoin));
		book.setPriceLimitLeDou(String.valueOf(bookInfo.limitPriceCoin));
		book.setLimitType(bookInfo.limitType);
		/** 添加书籍作者 */
		book.setAuthor(bookInfo.author);

		book.setBookName(bookInfo.bookName);
		book.setCoverPath(bookInfo.coverPath);

		// Same fixed builder name as fromBookMarkWithSource.
		book.setBuilder("acmereader");

		book.setCpid(bookInfo.cpid);

		book.outbookType = from_pkg;
		book.setOnline(isOnline);
		/** 设置试读标志 */
		book.setTry(isTry);
		/** 设置本地书本的路径,与bookId有关 */
		if (!book.isOnline()) {
			// The numeric bookId is concatenated straight into the path, giving the same file name
			// as the String.valueOf id set above.
			book.setPath(AppConfig.BOOK_DIR + bookInfo.bookId + ".epub");
		}
		Logger.debug("BookLog", book.toString());
		return book;
	}

	/**
	 * 获取乐豆价格：限免类型为2时显示限免价，否则存在活动价时显示活动价，否则显示乐豆原价
	 *
	 * @return 乐豆价格
	 */
	public String getDisplayPrice() {
		// Order of checks: limitType 2 wins, then a real promotion, then the original price.
		// Example: limitType 1, promotion "30", original "50" returns "30"; with promotion "0" it
		// returns "50". The null check keeps the Integer from being unboxed when null.
		if (getLimitType() != null && 2 == getLimitType()) {
			return getPriceLimitLeDou();
		} else if (!TextUtils.isEmpty(getPricePromotionLeDou()) && !"0".equals(getPricePromotionLeDou())) {
			return getPricePromotionLeDou();
		} else {
			// This is the fallback when there is no limit price and the promotion string is null,
			// empty or "0", the value of a book without a promotion.
			return getPriceLeDou();
		}
	}

	@Override
	public String toString() {
		// Lists every field, including both price families and the flags, and the factories log it
		// as the record of what was built.
		return "Book{" + "bookId='" + bookId + '\'' + ", outBookId='" + outBookId + '\'' + ", bookName='" + bookName
				+ '\'' + ", author='" + author + '\'' + ", bookClassify='" + bookClassify + '\'' + ", bookType='"
				+ bookType + '\'' + ", path='" + path + '\'' + ", isOrder=" + isOrder + ", feeStart='" + feeStart + '\''
				+ ", price='" + price + '\'' + ", promotionPrice='" + promotionPrice + '\'' + ", limitPrice='" + limitPrice + '\''
				+ ", limitType=" + limitType + ", priceLeDou='" + priceLeDou + '\'' + ", priceLimitLeDou='"
				+ priceLimitLeDou + '\'' + ", pricePromotionLeDou='" + pricePromotionLeDou + '\'' + ", coverPath='"
				+ coverPath + '\'' + ", isDownloadFullVersonBook=" + isDownloadFullVersionBook + ", bookFormatType='"
				+ bookFormatType + '\'' + ", isOnline=" + isOnline + ", feeType='" + feeType + '\'' + ", isTry=" + isTry
				+ ", outbookType=" + outbookType + ", isFee=" + isFee + ", mCPID=" + cpid + ", mBuilder='" + builder
				+ '\'' + '}';
	}
}
