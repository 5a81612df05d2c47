/*
 * Captures ArrayList<BookCatalog> as a runtime type through a TypeToken subclass, for the catalog
 * callbacks in either direction.
 */
package app.catalog;

import java.util.ArrayList;

import com.google.gson.reflect.TypeToken;
import quavivex.android.yuedunovel.library.bean.BookCatalog;

class PreviousCatalogListType extends TypeToken<ArrayList<BookCatalog>>
{
    final CatalogLoader owner;

    PreviousCatalogListType(CatalogLoader owner)
    {
        this.owner = owner;
    }
}
