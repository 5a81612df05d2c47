/*
 * Pairs a recommendation name with its books; the list starts empty rather than null, so callers
 * can add to it at once.
 */
package quavivex.android.yuedunovel.library.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * MainRecommendBooks
 * 推荐书籍的集合
 *
 */
public class MainRecommendBooks {

	public String recommendName;

	public List<BookInfo> bookList;

	public MainRecommendBooks()
	{
		bookList=new ArrayList<>();
	}

}
