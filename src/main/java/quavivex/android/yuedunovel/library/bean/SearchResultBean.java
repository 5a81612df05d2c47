/*
 * Search reply holding an int total and a BookInfo list, both read by Gson.
 */
package quavivex.android.yuedunovel.library.bean;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable {
    @Expose
    public int total;
    @Expose
    public List<BookInfo> data;
}
