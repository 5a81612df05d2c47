/*
 * Fills the fragment's ranking area from a parsed list of books. onSuccess keeps the list on the
 * fragment, then writes the first five books into fixed rows by index, and any later books are
 * ignored. Indexes 0 to 2 also fill the three banner image and title views. The callback writes
 * straight into the fragment's view fields, so those views must already be bound when a response
 * arrives.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.image.imageloader.ImageLoader;
import android.support.annotation.Nullable;
import android.view.View;

import app.io.DateUtils;

import java.lang.reflect.Type;
import java.util.List;

import quavivex.android.yuedunovel.library.bean.BookInfo;
import quavivex.android.yuedunovel.library.callback.GsonCallback;

import okhttp3.Request;
import okhttp3.Response;

/**
 * 书库 书籍排行
 */
class BookRankCallback extends GsonCallback<List<BookInfo>> {
    /**
     * Fragment whose view fields and book list onSuccess writes; it is used as is, with no check
     * that its views still exist.
     */
    final DianjiBangFragment fragment;

    /**
     * The Type goes to GsonCallback as the target type for parsing, here a List<BookInfo> type.
     */
    BookRankCallback(final DianjiBangFragment fragment, Type clazz) {
        super(clazz);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(boolean isFromCache, List<BookInfo> object, Request request, @Nullable Response response) {
        // A null or empty list leaves every view and mZuiJinBookList unchanged.
        if (object != null && object.size() > 0) {
            // The fragment gets this same list reference, so later changes to the list show
            // through it.
            fragment.mZuiJinBookList = object;
            for (int i = 0; i < object.size(); i++) {
                BookInfo bookInfo = object.get(i);
                // The index picks the slot: 0 fills book5 and banner 1, 1 fills book6 and banner
                // 2, 2 fills book7 and banner 3, and 3 and 4 fill book8 and book9. Rows 5 to 7 are
                // hidden while rows 8 and 9 are shown.
                if (i == 0) {
                    fragment.ll_book5.setVisibility(View.GONE);
                    fragment.line_book5.setVisibility(View.GONE);
                    fragment.tv_book5_name.setText(bookInfo.bookName);
                    fragment.tv_book5_des.setText(bookInfo.introduce);
                    ImageLoader.getInstance().displayImage(fragment.mContext, bookInfo.coverPath, fragment.iv_book5);
                    // The star level is halved to get the rating, e.g. a starLevel of 9 gives
                    // 9/2.0 = 4.5 stars.
                    fragment.book5_rating.setRating((float) (bookInfo.starLevel/2.0));
                    // Appending "" makes a String, so setText gets text; TextView.setText(int)
                    // would read a plain int as a string resource id.
                    fragment.book5_read_num.setText(bookInfo.readerCount + "");
                    // Every row formats updateTime with this same minute-precision pattern.
                    fragment.book5_updatetime.setText(DateUtils.formatDate(bookInfo.updateTime, "yyyy-MM-dd HH:mm"));
                    ImageLoader.getInstance().displayImage(fragment.mContext, bookInfo.coverPath, fragment.iv_banner_book1);
                    fragment.tv_banner_book1.setText(bookInfo.bookName);

                } else if (i == 1) {
                    fragment.ll_book6.setVisibility(View.GONE);
                    fragment.line_book6.setVisibility(View.GONE);
                    fragment.tv_book6_type.setText(bookInfo.bookType);
                    fragment.tv_book6_name.setText(bookInfo.bookName);
                    fragment.book6_updatetime.setText(DateUtils.formatDate(bookInfo.updateTime, "yyyy-MM-dd HH:mm"));
                    ImageLoader.getInstance().displayImage(fragment.mContext, bookInfo.coverPath, fragment.iv_banner_book2);
                    fragment.tv_banner_book2.setText(bookInfo.bookName);
                } else if (i == 2) {
                    fragment.ll_book7.setVisibility(View.GONE);
                    fragment.line_book7.setVisibility(View.GONE);
                    fragment.tv_book7_type.setText(bookInfo.bookType);
                    fragment.tv_book7_name.setText(bookInfo.bookName);
                    fragment.book7_updatetime.setText(DateUtils.formatDate(bookInfo.updateTime, "yyyy-MM-dd HH:mm"));
                    ImageLoader.getInstance().displayImage(fragment.mContext, bookInfo.coverPath, fragment.iv_banner_book3);
                    fragment.tv_banner_book3.setText(bookInfo.bookName);
                } else if (i == 3) {
                    // Rows 8 and 9 become visible only when the list has a fourth or fifth item;
                    // with fewer items they keep their current visibility.
                    fragment.ll_book8.setVisibility(View.VISIBLE);
                    fragment.line_book8.setVisibility(View.VISIBLE);
                    fragment.tv_book8_type.setText(bookInfo.bookType);
                    fragment.tv_book8_name.setText(bookInfo.bookName);
                    fragment.book8_updatetime.setText(DateUtils.formatDate(bookInfo.updateTime, "yyyy-MM-dd HH:mm"));
                } else if (i == 4) {
                    fragment.ll_book9.setVisibility(View.VISIBLE);
                    fragment.line_book9.setVisibility(View.VISIBLE);
                    fragment.tv_book9_type.setText(bookInfo.bookType);
                    fragment.tv_book9_name.setText(bookInfo.bookName);
                    fragment.book9_updatetime.setText(DateUtils.formatDate(bookInfo.updateTime, "yyyy-MM-dd HH:mm"));
                }
            }
        }
    }
}
