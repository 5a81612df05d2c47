/*
 * Holds one page at a time, with currentPosition as the only record of which page is chosen.
 * setCurrentItem checks the position against the adapter. It then either shows the page now or
 * sets pendingPage so that onAttachedToWindow does it later. State is saved as the position plus
 * the adapter's own state. If state is restored before an adapter is set, it waits in
 * restoredState until setFrameAdapter applies it.
 */
package quavivex.android.yuedunovel.library.base;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.os.ParcelableCompat;
import android.support.v4.view.AbsSavedState;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 每页一个 Fragment 的容器，同一时间只显示当前页。页面由 {@link Adapter} 提供；
 * 尚未挂到窗口上时（如列表项正在绑定），切页在挂上后进行。
 */
public class FragmentFrameLayout extends FrameLayout {

    private Adapter adapter;
    /**
     * -1 means no page has been chosen; the value outlives adapter swaps, and setFrameAdapter
     * reuses it.
     */
    private int currentPosition = -1;
    /**
     * True only when a valid page was chosen while the view was detached.
     */
    private boolean pendingPage;
    /**
     * Holds saved state that arrived while adapter was null; setFrameAdapter applies it and then
     * clears it.
     */
    private SavedState restoredState;

    public FragmentFrameLayout(Context context) {
        super(context);
    }

    public FragmentFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FragmentFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 换上新的适配器；已有当前页时由新适配器接着显示该页
     */
    public void setFrameAdapter(Adapter adapter) {
        this.adapter = adapter;
        if (restoredState != null) {
            // This branch only records the position and does not call setPrimaryItem, so showing
            // the page is left to a later setCurrentItem.
            adapter.restoreState(restoredState.adapterState, restoredState.loader);
            currentPosition = restoredState.position;
            restoredState = null;
        } else if (currentPosition >= 0) {
            setCurrentItem(currentPosition);
        }
    }

    public void setCurrentItem(int position) {
        // No adapter or an out-of-range position is ignored, and currentPosition stays as it was;
        // for example, with 3 pages, both 3 and -1 do nothing.
        if (adapter == null || position < 0 || position >= adapter.getPageCount()) {
            return;
        }
        currentPosition = position;
        // Recomputed on every call, so a call made while attached clears a pending flag left by an
        // earlier call.
        pendingPage = !isAttachedToWindow();
        if (!pendingPage) {
            adapter.setPrimaryItem(this, position);
        }
    }

    /** 当前页，未选过页时为 -1 */
    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Uses the last chosen position, so several calls made while detached show only the last
        // page.
        if (pendingPage) {
            setCurrentItem(currentPosition);
        }
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.position = currentPosition;
        // The position is saved in every case; with no adapter, the adapter state is saved as
        // null.
        state.adapterState = adapter == null ? null : adapter.saveState();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Any other state type did not come from this class, so it goes straight to the
        // superclass.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        if (adapter != null) {
            adapter.restoreState(savedState.adapterState, savedState.loader);
            currentPosition = savedState.position;
        } else {
            restoredState = savedState;
        }
    }

    /**
     * 提供页面并负责在容器中切换页面
     */
    public static abstract class Adapter {

        protected final FragmentManager fragmentManager;
        protected Fragment currentFragment;
        /**
         * Separate from the layout's own currentPosition, and also starts at -1.
         */
        protected int currentPosition = -1;

        public Adapter(FragmentManager fm) {
            this.fragmentManager = fm;
        }

        public abstract int getPageCount();

        public abstract Fragment getPageFragment(int position);

        /** 页面的唯一 id，默认为位置 */
        public long getItemId(int position) {
            // Override this when pages can move, so that a page keeps the same fragment tag.
            return position;
        }

        /** Fragment 的 tag，由容器 id 与页面 id 组成 */
        protected static String makeFragmentName(int viewId, long id) {
            // For example, view id 42 and item id 3 give "android:switcher:42:3".
            return "android:switcher:" + viewId + ":" + id;
        }

        /** 显示 position 页 */
        public abstract void setPrimaryItem(FrameLayout container, int position);

        public abstract Parcelable saveState();

        public abstract void restoreState(Parcelable state, ClassLoader loader);
    }

    /**
     * 保存当前页与适配器的状态
     */
    public static class SavedState extends AbsSavedState {

        int position;
        Parcelable adapterState;
        /**
         * Not written to the parcel; only the parcel constructor sets it, so a state that was
         * never parceled has a null loader.
         */
        ClassLoader loader;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel source, ClassLoader loader) {
            super(source, loader);
            if (loader == null) {
                loader = getClass().getClassLoader();
            }
            this.loader = loader;
            // The read order must match writeToParcel: the position first, then the adapter state.
            position = source.readInt();
            adapterState = source.readParcelable(loader);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeInt(position);
            out.writeParcelable(adapterState, flags);
        }

        @SuppressWarnings("unchecked")
        public static final Creator<SavedState> CREATOR = ParcelableCompat.newCreator(new SavedStateCreator());
    }
}
