/*
 * Adds no behaviour to SwipeRefreshLayout. Both constructors pass straight through, and the
 * two-argument one is the one used when the view is inflated from XML.
 */
package quavivex.android.yuedunovel.library.widget.refreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * 下拉刷新布局，包裹列表或滚动内容
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout {

    public RecyclerRefreshLayout(Context context) {
        super(context);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
