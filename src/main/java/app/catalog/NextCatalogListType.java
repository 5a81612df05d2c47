/*
 * Captures the generic type ArrayList<BookCatalog> for Gson through a TypeToken subclass and holds
 * a reference to the loader that creates it.
 */
package app.catalog;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import quavivex.android.yuedunovel.library.bean.BookCatalog;

class NextCatalogListType extends TypeToken<ArrayList<BookCatalog>>
{
    final CatalogLoader owner;

    NextCatalogListType(CatalogLoader owner)
    {
        this.owner = owner;
    }
}
