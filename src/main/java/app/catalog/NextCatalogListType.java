package app.catalog;

import java.util.ArrayList;

import cx.TypeToken;
import quavivex.android.yuedunovel.library.bean.BookCatalog;

class NextCatalogListType extends TypeToken<ArrayList<BookCatalog>>
{
    final CatalogLoader owner;

    NextCatalogListType(CatalogLoader owner)
    {
        this.owner = owner;
    }
}
