/*
 * Opens EbookInfoActivity for one header book when its row is clicked, passing that book's id
 * under the "bookId" extra and starting it from the fragment's activity.
 */
package quavivex.android.yuedunovel.library.fragment;

import android.content.Intent;
import android.view.View;

import java.util.List;

import quavivex.android.yuedunovel.library.activity.EbookInfoActivity;
import quavivex.android.yuedunovel.library.bean.Main3BooksBean;

class Main3BookClickListener implements View.OnClickListener {
    final MallMainHeaderCallback parent;
    final List books;
    final int position;

    Main3BookClickListener(MallMainHeaderCallback callback, List list, int position) {
        this.parent = callback;
        this.books = list;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        Intent intent = new Intent(parent.fragment.getActivity(), EbookInfoActivity.class);
        // The book is looked up in the shared list at click time, by the index captured when the
        // row was built, so the list must still hold that index.
        intent.putExtra("bookId", ((Main3BooksBean) books.get(position)).getBookId());
        parent.fragment.getActivity().startActivity(intent);
    }
}
