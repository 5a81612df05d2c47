/*
 * Handles the reply to CatalogLoader.loadNextPageAsync. It marks the loader busy before the
 * request, then on success updates hasMore and loadedCount and passes the converted items to the
 * listener. On error it only clears loading.
 */
package app.catalog;

import android.support.annotation.Nullable;

import java.lang.reflect.Type;
import java.util.ArrayList;

import quavivex.android.yuedunovel.library.bean.BookCatalog;
import quavivex.android.yuedunovel.library.callback.GsonCallback;
import http.HttpError;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

class NextCatalogCallback extends GsonCallback<ArrayList<BookCatalog>>
{
    final CatalogLoader owner;

    NextCatalogCallback(CatalogLoader owner, Type listType)
    {
        super(listType);
        this.owner = owner;
    }

    @Override
    public void onBefore(HttpError error)
    {
        super.onBefore(error);
        owner.loading = true;
    }

    @Override
    public void onSuccess(boolean isFromCache, ArrayList<BookCatalog> result, Request request, @Nullable Response response)
    {
        owner.loading = false;
        if (result != null)
        {
            // A page of PAGE_SIZE or more means more may follow, while a short page such as 150
            // ends paging; a null result also ends it.
            owner.hasMore = result.size() >= CatalogLoader.PAGE_SIZE ? true : false;
            owner.loadedCount += result.size();
        } else
        {
            owner.hasMore = false;
        }
        if (owner.listener != null)
        {
            // The listener is called even for a null result, and the conversion is left to
            // CatalogItemImpl.
            ArrayList<CatalogItem> covert = CatalogItemImpl.createFromCatalogs(result, owner.reader);
            owner.listener.onCatalogsLoaded(covert);
        }
    }

    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e)
    {
        // hasMore and loadedCount are kept, so after an error canLoadMore allows a retry from the
        // same start index.
        super.onError(isFromCache, call, response, e);
        owner.loading = false;
    }

}
