package quavivex.android.yuedunovel.library.bean;

import ct.SerializedField;

import java.io.Serializable;
import java.util.List;

public class SearchResultBean implements Serializable {
    @SerializedField
    public int total;
    @SerializedField
    public List<BookInfo> data;
}
