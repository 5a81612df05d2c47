/*
 * Fetches a book's chapter catalog in pages, either from the app's own catalog endpoint or through
 * UnicomApiUtil, and tracks how much has been loaded. The blocking methods (fetchCatalogs,
 * fetchCatalogPage, loadUnicomCatalogs, fetchUnicomPage) return lists to the caller. The async
 * methods hand the request to NextCatalogCallback or PreviousCatalogCallback, which write loading,
 * hasMore, loadedCount and the offsets back into this object and notify the listener; that is why
 * those fields are package-private. The loading flag is what isNearEnd, canLoadMore,
 * canLoadPrevious and canLoadNext check, so a second request is not started while one runs.
 */
package app.catalog;

import android.text.TextUtils;

import app.io.JsonUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import http.HttpClient;
import quavivex.android.yuedunovel.library.bean.BookCatalog;
import quavivex.android.yuedunovel.library.reader.ReaderBookInfo;
import quavivex.android.yuedunovel.library.reader.unicom.AccessTokenUnicom;
import quavivex.android.yuedunovel.library.reader.unicom.BookCatalogUnicom;
import quavivex.android.yuedunovel.library.reader.unicom.UnicomApiUtil;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import http.GetRequest;

public class CatalogLoader
{
    /**
     * Page length for paged requests; roundUpToPage pads counts to multiples of it.
     */
    public static final int PAGE_SIZE = 200;
    /**
     * When a count's remainder lands within this many items of a page boundary, roundUpToPage adds
     * an extra page; fetchPreviousCatalogs also steps back by this amount.
     */
    public static final int PREFETCH_SIZE = 20;

    /**
     * Source of the book id and the outside book id used in every request.
     */
    ReaderBookInfo reader;
    CatalogListener listener;

    /**
     * Number of catalog entries loaded so far, which is also the start index that
     * loadNextPageAsync asks for.
     */
    int loadedCount;
    /**
     * True only when the last completed request returned a full page; each blocking fetch resets
     * it to false first.
     */
    boolean hasMore;
    /**
     * Set while a request runs, so the can- checks and isNearEnd refuse to start another one.
     */
    boolean loading;

    // 计费目录开始位置
    private int pageNumber = 1;
    // 上一次目录请求开始下标
    int previousOffset;
    // 下一次目录请求开始下标
    int nextOffset;
    // 远程计费目录总数
    private int totalCount;

    public CatalogLoader(ReaderBookInfo reader)
    {
        this.reader = reader;
    }

    public int getLoadedCount()
    {
        return loadedCount;
    }

    /**
     * True when position is within five entries of the last loaded one. With 200 loaded, position
     * 194 gives 199 >= 199 and triggers, while 193 does not.
     */
    public boolean isNearEnd(int position)
    {
        return !loading && hasMore && position + 5 >= loadedCount - 1;
    }

    public boolean canLoadMore()
    {
        return !loading && hasMore;
    }

    /**
     * 将加载数量向上取整为整页数量
     */
    private static int roundUpToPage(int count)
    {
        // Yields one whole page more than the full pages in count, plus another page when the
        // remainder passes 180. So 150 gives 0.75 + 1, truncated to 1, which is 200; 190 gives
        // 2.95, so 400; 200 gives 2.0, so 400; and 0 stays 0. The int cast applies to pages before
        // the multiply.
        float pages = count / (float) PAGE_SIZE;
        if (pages > 0)
        {
            pages += 1;
        }
        if (count % PAGE_SIZE > (PAGE_SIZE - PREFETCH_SIZE))
        {
            pages += 1;
        }
        return (int) pages * PAGE_SIZE;
    }

    public ArrayList<BookCatalog> fetchCatalogs(String userId, int count)
    {
        // Both flags are set before the request, so a caller polling canLoadMore sees no more data
        // and a busy loader while this blocking call runs.
        hasMore = false;
        loading = true;
        String url = String.format("http://203.0.113.1:8081/gdcdreader/book/%s/cataloguesCharged", reader.getBookId());
        try
        {
            GetRequest request = HttpClient.get(url)
                    .addParam("start", "0")
                    .addParam("userId", userId);
            // The padded count is also the number hasMore is judged against.
            count = roundUpToPage(count);
            request.addParam("count", String.valueOf(count));
            Response response = request.execute();
            String result = response.body().string();
            if (!TextUtils.isEmpty(result))
            {
                ArrayList<BookCatalog> catalogs = parseCatalogs(result);
                loadedCount += catalogs.size();
                // hasMore is true only when the server filled every requested slot, for example
                // 400 requested and 400 returned.
                hasMore = catalogs.size() < count ? false : true;
                loading = false;
                return catalogs;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        // Reached on an empty body or an exception: loading is cleared, hasMore stays false and
        // null is returned.
        loading = false;
        return null;
    }

    /**
     * Parses the JSON array by hand; id, bookId, name and sequence are required, and the other
     * fields are read only when present. A missing required field or malformed JSON throws into
     * the catch, which returns the entries parsed before the failing one, or an empty list.
     */
    private ArrayList<BookCatalog> parseCatalogs(String result)
    {
        ArrayList<BookCatalog> catalogs = new ArrayList<>();
        try
        {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                BookCatalog catalog = new BookCatalog();
                catalog.id = jsonObject.getString("id");
                catalog.bookId = jsonObject.getString("bookId");
                catalog.name = jsonObject.getString("name");
                catalog.sequence = jsonObject.getInt("sequence");
                if (jsonObject.has("pid"))
                {
                    catalog.pid = jsonObject.getInt("pid");
                }
                if (jsonObject.has("price"))
                {
                    catalog.price = jsonObject.getDouble("price");
                }
                if (jsonObject.has("calpoint"))
                {
                    catalog.calpoint = jsonObject.getString("calpoint");
                }
                if (jsonObject.has("path"))
                {
                    catalog.path = jsonObject.getString("path");
                }
                if (jsonObject.has("priceCoin"))
                {
                    catalog.priceCoin = jsonObject.getString("priceCoin");
                }
                if (jsonObject.has("promotionPriceCoin"))
                {
                    catalog.promotionPriceCoin = jsonObject.getString("promotionPriceCoin");
                }
                if (jsonObject.has("introduce"))
                {
                    catalog.introduce = jsonObject.getString("introduce");
                }
                if (jsonObject.has("status"))
                {
                    catalog.status = jsonObject.getString("status");
                }
                if (jsonObject.has("auditStatus"))
                {
                    catalog.auditStatus = jsonObject.getString("auditStatus");
                }
                if (jsonObject.has("filterStatus"))
                {
                    catalog.filterStatus = jsonObject.getString("filterStatus");
                }
                if (jsonObject.has("createDate"))
                {
                    catalog.createDate = jsonObject.getString("createDate");
                }
                if (jsonObject.has("updateDate"))
                {
                    catalog.updateDate = jsonObject.getString("updateDate");
                }
                catalogs.add(catalog);
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return catalogs;
    }


    /**
     * Blocking variant for catalogs served through UnicomApiUtil. It gets an access token with
     * outRequestNo as all three arguments, requests entries from "1" up to the padded count, and
     * flattens every message's chapter list into BookCatalog objects. It returns an empty list,
     * never null, when the token or catalog call fails or its code is not "0000".
     */
    public ArrayList<BookCatalog> loadUnicomCatalogs(String outRequestNo, int count)
    {
        hasMore = false;
        loading = true;
        ArrayList<BookCatalog> catalogs = new ArrayList<BookCatalog>();
        int pageCount = roundUpToPage(count);
        AccessTokenUnicom unicomAccessToken = UnicomApiUtil.getUnicomAccessToken(outRequestNo, outRequestNo, outRequestNo);
        if (unicomAccessToken != null && "0000".equals(unicomAccessToken.getCode()))
        {
            BookCatalogUnicom catalog = UnicomApiUtil.getUnicomBookCatalog(reader.getOutBookId(), unicomAccessToken.getAccess_token(), "1", String.valueOf(pageCount), "0");
            if (catalog != null && "0000".equals(catalog.getCode()))
            {
                if (catalog.getMessage() != null && catalog.getMessage().size() > 0)
                {
                    for (int i = 0; i < catalog.getMessage().size(); i++)
                    {
                        for (int j = 0; j < catalog.getMessage().get(i).getCharpterinfo().size(); j++)
                        {
                            catalogs.add(catalog.getMessage().get(i).getCharpterinfo().get(j).toBookCatalog());
                        }
                    }
                    // pageNumber advances only when a non-empty message list arrived.
                    pageNumber++;
                }
            }
        }
        loading = false;
        // hasMore compares the entries collected with the padded count, so 200 padded and 200
        // returned gives true.
        hasMore = catalogs.size() >= pageCount ? true : false;
        return catalogs;
    }

    /**
     * Asks for the next PAGE_SIZE entries starting at loadedCount without blocking;
     * NextCatalogCallback sets loading, updates hasMore and loadedCount, and passes the converted
     * items to the listener.
     */
    public void loadNextPageAsync(String userId)
    {
        String url = String.format("http://203.0.113.1:8081/gdcdreader/book/%s/cataloguesCharged", reader.getBookId());
        GetRequest request = HttpClient.get(url)
                .addParam("start", String.valueOf(loadedCount))
                .addParam("userId", userId)
                .addParam("count", String.valueOf(PAGE_SIZE));
        // The TypeToken subclass keeps the generic type ArrayList<BookCatalog> at run time, so the
        // Gson callback can build the right list.
        Type listType = new NextCatalogListType(this).getType();
        NextCatalogCallback callback = new NextCatalogCallback(this, listType);
        request.execute(callback);
    }

    /**
     * Blocking fetch of an explicit window; a count of 0 leaves out the count parameter and lets
     * the server decide the size. Returns null on an empty body or an exception.
     */
    public ArrayList<BookCatalog> fetchCatalogPage(String userId, int start, int count)
    {
        String url = String.format("http://203.0.113.1:8081/gdcdreader/book/%s/cataloguesCharged", reader.getBookId());
        ArrayList<BookCatalog> catalogs = null;
        try
        {
            GetRequest request = HttpClient.get(url)
                    .addParam("start", String.valueOf(start))
                    .addParam("userId", userId);
            if (count != 0)
            {
                request.addParam("count", String.valueOf(count));
            }
            Response response = request.execute();
            String result = response.body().string();
            if (!TextUtils.isEmpty(result))
            {
                catalogs = (ArrayList<BookCatalog>) JsonUtil.parseList(result, BookCatalog.class);
                // Taking the max keeps loadedCount from shrinking when an earlier window is
                // fetched again: with 400 loaded, start 0 and 200 returned, it stays 400.
                loadedCount = Math.max(loadedCount, start + catalogs.size());
                // With count 0, any result size passes this test, so hasMore becomes true.
                hasMore = catalogs.size() >= count ? true : false;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return catalogs;
    }

    public int getPageNumber()
    {
        return pageNumber;
    }

    /**
     * 按区间加载联通目录
     */
    public ArrayList<BookCatalog> fetchUnicomPage(String outRequestNo, String bookId, int start, int end)
    {

        // Follows the same token and flattening steps as loadUnicomCatalogs, but for the given
        // start and end bounds, and leaves loading and hasMore alone; pageNumber still advances on
        // a non-empty reply.
        ArrayList<BookCatalog> catalogs = new ArrayList<BookCatalog>();
        AccessTokenUnicom unicomAccessToken = UnicomApiUtil.getUnicomAccessToken(outRequestNo, outRequestNo, outRequestNo);
        if (unicomAccessToken != null && "0000".equals(unicomAccessToken.getCode()))
        {
            BookCatalogUnicom catalog = UnicomApiUtil.getUnicomBookCatalog(reader.getOutBookId(), unicomAccessToken.getAccess_token(), String.valueOf(start), String.valueOf(end), "0");
            if (catalog != null && "0000".equals(catalog.getCode()))
            {
                if (catalog.getMessage() != null && catalog.getMessage().size() > 0)
                {
                    for (int i = 0; i < catalog.getMessage().size(); i++)
                    {
                        for (int j = 0; j < catalog.getMessage().get(i).getCharpterinfo().size(); j++)
                        {
                            catalogs.add(catalog.getMessage().get(i).getCharpterinfo().get(j).toBookCatalog());
                        }
                    }
                    pageNumber++;
                }
            }
        }
        return catalogs;
    }

    public ArrayList<BookCatalog> fetchPreviousCatalogs(String userId, int count)
    {
        // Steps back PREFETCH_SIZE from count, floored at 0: count 350 gives 330, and count 15
        // gives 0. The result is kept in previousOffset, where canLoadPrevious and
        // loadCatalogsAsync read it.
        previousOffset = count - PREFETCH_SIZE;
        if (previousOffset < 0)
        {
            previousOffset = 0;
        }
        String url = String.format("http://203.0.113.1:8081/gdcdreader/book/%s/cataloguesChargedTotal", reader.getBookId());
        try
        {
            GetRequest request = HttpClient.get(url)
                    .addParam("start", String.valueOf(previousOffset))
                    .addParam("userId", userId)
                    .addParam("count", String.valueOf(PAGE_SIZE));
            Response response = request.execute();
            String result = response.body().string();
            if (!TextUtils.isEmpty(result))
            {
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public void loadCatalogsAsync(String userId, boolean previous)
    {
        String url = String.format("http://203.0.113.1:8081/gdcdreader/book/%s/cataloguesCharged", reader.getBookId());
        int start, count;
        // A backward load takes up to one page ending just before previousOffset: 350 gives start
        // 150 and count 200, while 120 gives start 0 and count 120. A forward load takes a full
        // page from nextOffset.
        if (previous)
        {
            start = previousOffset - PAGE_SIZE;
            if (start < 0)
            {
                start = 0;
            }
            count = previousOffset - start;
        } else
        {
            start = nextOffset;
            count = PAGE_SIZE;
        }
        GetRequest request = HttpClient.get(url)
                .addParam("start", String.valueOf(start))
                .addParam("userId", userId)
                .addParam("count", String.valueOf(count));
        // Both directions share PreviousCatalogCallback; the previous flag tells it which offset
        // to move by the number of entries actually returned.
        Type listType = new PreviousCatalogListType(this).getType();
        PreviousCatalogCallback callback = new PreviousCatalogCallback(this, listType, previous);
        request.execute(callback);
    }

    /**
     * Turns false once previousOffset reaches 0, when the catalog has been loaded back to its
     * first entry.
     */
    public boolean canLoadPrevious()
    {
        return !loading && previousOffset > 0;
    }

    public boolean canLoadNext()
    {
        return !loading && nextOffset < totalCount;
    }

    public void setListener(CatalogListener listener)
    {
        this.listener = listener;
    }

    /**
     * Receives each async page after NextCatalogCallback converts it into CatalogItem objects.
     */
    public interface CatalogListener
    {

        void onCatalogsLoaded(ArrayList<CatalogItem> items);

    }
}
