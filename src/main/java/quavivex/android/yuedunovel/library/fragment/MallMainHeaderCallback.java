/*
 * Fills the fragment's header strip from a JSON string response. The "bookList" field is parsed
 * with Gson into Main3BooksBean items, and one inflated row per book is added to headerLl, showing
 * title/author, introduction and cover image. Each row gets a Main3BookClickListener holding this
 * callback, the shared book list and the row's index. The listener uses these to reach the
 * fragment and open the book.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import android.image.imageloader.ImageLoader;
import httpcallback.StringCallback;
import com.google.gson.Gson;
import quavivex.android.yuedunovel.library.R;
import quavivex.android.yuedunovel.library.bean.Main3BooksBean;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

class MallMainHeaderCallback extends StringCallback {
    final MallMainFragment fragment;

    MallMainHeaderCallback(MallMainFragment mallMainFragment) {
        this.fragment = mallMainFragment;
    }

    @Override
    public void onSuccess(boolean fromCache, String result, Request request, @Nullable Response response) {
        // A null result leaves the header untouched, old rows included.
        if (result != null)
            try {
                // Old rows are removed before parsing. A response without "bookList", or with
                // malformed JSON, therefore leaves the header empty, and the exception is only
                // printed.
                this.fragment.headerLl.removeAllViews();
                JSONObject jsonObject = new JSONObject(result);
                List books = (List) new Gson().fromJson(jsonObject.getString("bookList"), new Main3BooksTypeToken(this).getType());
                // The header is made visible only when at least one book arrives; an empty list
                // leaves it cleared with its visibility unchanged.
                if (books != null && books.size() > 0) {
                    this.fragment.headerLl.setVisibility(View.VISIBLE);
                    for (int i = 0; i < books.size(); i++) {
                        LinearLayout itemLayout = (LinearLayout) this.fragment.mInflater.inflate(R.layout.item3_list_main, null);
                        // Each row captures its own index i, so a click opens the book drawn in
                        // that row.
                        itemLayout.setOnClickListener(new Main3BookClickListener(this, books, i));
                        TextView titleView = (TextView) itemLayout.findViewById(R.id.item_listview_main_text_title1);
                        TextView subTitleView = (TextView) itemLayout.findViewById(R.id.item_listview_main_text_text1);
                        ImageView imageview = (ImageView) itemLayout.findViewById(R.id.item_listview_main_image1);
                        // The title joins name and author with a slash, e.g. name X and author Y
                        // show "X/Y".
                        titleView.setText(((Main3BooksBean) books.get(i)).getBookName() + "/" + ((Main3BooksBean) books.get(i)).getAuthor());
                        subTitleView.setText(((Main3BooksBean) books.get(i)).getIntroduce());
                        ImageLoader.getInstance().displayImage(this.fragment.mContext, ((Main3BooksBean) books.get(i)).getCoverPath(), imageview);
                        this.fragment.headerLl.addView(itemLayout);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
