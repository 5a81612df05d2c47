/*
 * Describes a top-level category on the store's category page; it inherits the category fields
 * from SortBean and adds the list of second-level categories beneath it.
 */
package quavivex.android.yuedunovel.library.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 书城-分类落地页一级分类bean
 *
 */
public class MallSortInfo extends SortBean implements Serializable{

    /**请求地址*/
    public static final String url="http://203.0.113.10:8081/gdcdreader/book/type/list/1";

    public List<SortBean> bookTypeConfigs;//二级分类列表

    public MallSortInfo()
    {

    }
}
