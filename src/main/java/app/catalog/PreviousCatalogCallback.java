/*
 * Handles replies to CatalogLoader.loadCatalogsAsync in either direction. It marks the loader busy
 * before the request and clears the flag on success or on error. On success it moves
 * previousOffset down or nextOffset up by the number of entries received.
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

class PreviousCatalogCallback extends GsonCallback<ArrayList<BookCatalog>>
{
    final CatalogLoader owner;
    final boolean backward;

    PreviousCatalogCallback(CatalogLoader owner, Type listType, boolean backward)
    {
        super(listType);
        this.owner = owner;
        this.backward = backward;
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
        // A null result leaves both offsets unchanged, so the same window is requested again next
        // time.
        if (result != null)
        {
            if (backward)
            {
                // Subtracting the received size moves the backward window toward 0: previousOffset
                // 350 with 200 received becomes 150.
                owner.previousOffset -= result.size();
            } else
            {
                owner.nextOffset += result.size();
            }
        }
        if (owner.listener != null)
        {
        }
    }

    @Override
    public void onError(boolean isFromCache, Call call, @Nullable Response response, @Nullable Exception e)
    {
        super.onError(isFromCache, call, response, e);
        owner.loading = false;
    }
}
