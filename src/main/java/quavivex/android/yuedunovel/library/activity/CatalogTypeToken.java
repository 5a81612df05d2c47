/*
 * Captures List<BookCatalog> as a generic Type through a TypeToken subclass, so Gson can decode
 * catalog pages for BookCatalogActivity.
 */
package quavivex.android.yuedunovel.library.activity;

import java.util.List;

import com.google.gson.reflect.TypeToken;
import quavivex.android.yuedunovel.library.bean.BookCatalog;

class CatalogTypeToken extends TypeToken<List<BookCatalog>>{

    final BookCatalogActivity activity;

    CatalogTypeToken(BookCatalogActivity activity) {
        this.activity = activity;
    }
}
