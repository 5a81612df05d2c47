package app.catalog;

import java.util.ArrayList;

import cx.TypeToken;
import quavivex.android.yuedunovel.library.bean.BookCatalog;

class PreviousCatalogListType extends TypeToken<ArrayList<BookCatalog>>
{
    final CatalogLoader owner;

    PreviousCatalogListType(CatalogLoader owner)
    {
        this.owner = owner;
    }
}
