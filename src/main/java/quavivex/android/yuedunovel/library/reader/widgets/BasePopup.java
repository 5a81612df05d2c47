/*
 * Wraps a PopupWindow with hooks for subclasses. The constructor builds the window and applies a
 * background, an animation and window settings taken from overridable methods. It also installs a
 * FrameLayout wrapper that sends key events to onKeyEvent. The real content comes from
 * createContentView, called lazily on the first show and placed inside that wrapper. Every show
 * path ends in showAtLocation, which runs onBeforeShow, shows the window, then runs onAfterShow
 * and the show listener. Dismissal comes back through the window's own dismiss listener to
 * onDismissed and then to the listener stored here.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopup {

    private PopupWindowImpl popupWindow;
    /**
     * Public and mutable, but the context and window are taken from it only at construction; later
     * show calls use whatever view it holds at that time.
     */
    public View anchorView;
    private View contentView;
    private OnShowListener showListener;
    private PopupWindow.OnDismissListener dismissListener;

    private Context context;
    
    public BasePopup(View anchorView) {
        this(anchorView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * createBackground, getAnimationStyle and configureWindow are called from here, before any
     * subclass field initializers have run, so overrides must not depend on subclass fields.
     */
    public BasePopup(View anchorView, int width, int height) {

        this.anchorView = anchorView;
        this.context = this.anchorView.getContext();

        this.popupWindow = new PopupWindowImpl(this.context);

        Drawable background = this.createBackground();
        // A null background leaves the window's own default in place.
        if (background != null) {
            this.popupWindow.setBackgroundDrawable(background);
        }

        int animStyle = this.getAnimationStyle();
        // Zero keeps the window's default animation.
        if (animStyle != 0) {
            this.popupWindow.setAnimationStyle(animStyle);
        }

        this.popupWindow.setWidth(width);
        this.popupWindow.setHeight(height);

        // This internal listener is fixed here; setOnDismissListener only stores a second listener
        // that notifyDismissed calls afterwards, so the onDismissed hook always runs first.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                notifyDismissed();
            }
        });

        this.configureWindow(this.popupWindow);

        // The wrapper exists before any content, so key routing works whatever createContentView
        // later returns.
        this.popupWindow.setContentView(new ContentLayout(this.getContext()));
    }

    public Context getContext() {
        return this.context;
    }
    
    public Resources getResources(){
    	return context.getResources();
    }
    
    public String getString(int id){
    	return context.getResources().getString(id);
    }
    
    public LayoutInflater getLayoutInflater(){
    	return LayoutInflater.from(getContext());
    }
    
    public String getString(int id, Object... formatp){
    	return this.context.getResources().getString(id, formatp);
    }

    public View getAnchorView() {
        return this.anchorView;
    }

    /**
     * Null until a show has called createContentView.
     */
    public View getContentView() {
        return this.contentView;
    }

    public PopupWindow getPopupWindow() {
        return this.popupWindow;
    }
    
    public void setSoftInputMode(int mode) {
    	this.popupWindow.setSoftInputMode(mode);
    }
    
    /**
     * Fully transparent by default; a subclass may return null to keep the window's own
     * background.
     */
    protected Drawable createBackground() {
        return new ColorDrawable(0x00000000);
    }
    
    protected int getAnimationStyle() {
        return android.R.style.Animation_Toast;
    }

    protected void configureWindow(PopupWindow window) {
        window.setTouchable(true);
        window.setFocusable(true);
    }

    public boolean isShowing() {
        return this.popupWindow.isShowing();
    }
    
    /**
     * Called on the first show; a null result leaves the window empty and causes another call on
     * the next show.
     */
    protected abstract View createContentView();

    public void showAtAnchor() {
        this.showNearAnchor(0, 0);
    }

    /**
     * Places the popup below the anchor, aligned with its left edge, unless more room lies above
     * it. Example, with window and screen coordinates equal: visible frame 0 to 1000 and an anchor
     * at y 700 that is 100 tall, with no offset, leaves 200 px below against 700 above. The popup
     * flips, and y becomes the root height minus 700, measured up from the root's bottom. For a
     * root 1000 tall that gives y = 300, so the popup's bottom edge sits on the anchor's top.
     */
    public void showNearAnchor(int xOffset, int yOffset) {
        int[] wLoc = new int[2];
        this.anchorView.getLocationInWindow(wLoc);
        int x = wLoc[0] + xOffset;
        int y = wLoc[1] + this.anchorView.getHeight() + yOffset;

        int gravity = Gravity.TOP | Gravity.LEFT;

        // This section will push it to the top if there isn't room on the
        // bottom

        int[] sLoc = new int[2];
        this.anchorView.getLocationOnScreen(sLoc);

        Rect r = new Rect();
        this.anchorView.getWindowVisibleDisplayFrame(r);
        // Compares the free space below the anchor with the space above it, in screen coordinates
        // within the visible display frame; a tie keeps the popup below.
        boolean onTop = (r.bottom - sLoc[1] - this.anchorView.getHeight() - yOffset) < (sLoc[1] - yOffset - r.top);
        if (onTop) {
            gravity = Gravity.BOTTOM | Gravity.LEFT;
            // With BOTTOM gravity, y is a distance up from the root view's bottom edge.
            y = this.anchorView.getRootView().getHeight() - wLoc[1] + yOffset;
        }
        
        this.showAtLocation(this.anchorView.getRootView(), Gravity.DISPLAY_CLIP_VERTICAL | gravity, x, y);
    }

    /**
     * Gravity 0 and no offsets, so the position is left to PopupWindow's handling of the anchor
     * view as parent.
     */
    public void show() {
        this.showAtLocation(this.anchorView, 0, 0, 0);
    }

    public void showWithGravity(int gravity) {
        this.showAtLocation(this.anchorView, gravity, 0, 0);
    }

    public void showWithOffset(int x, int y) {
        this.showAtLocation(this.anchorView, 0, x, y);
    }

    /**
     * Shows the popup width wide, at x, y from the top left of the window.
     */
    public void show(int x, int y, int width) {
        // The width is stored on the window and stays for every later show.
        this.popupWindow.setWidth(width);
        this.showAtLocation(this.anchorView, Gravity.TOP | Gravity.LEFT, x, y);
    }

    public void showAtLocation(int gravity, int x, int y) {
        this.showAtLocation(this.anchorView, gravity, x, y);
    }

    /**
     * Does nothing while the popup is already showing, so calling it again neither moves the popup
     * nor reruns the hooks.
     */
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (!this.isShowing()) {
        	if (this.contentView == null) {
        		this.contentView = this.createContentView();
        		// Clearing the wrapper first keeps it holding at most the one content view.
        		if (this.contentView != null) {
        			((ViewGroup)this.popupWindow.getContentView()).removeAllViews();
        			((ViewGroup)this.popupWindow.getContentView()).addView(this.contentView);
        		}
        	}
        	
            this.onBeforeShow();
            this.popupWindow.showAtLocation(parent, gravity, x, y);
            this.notifyShown();
        }
    }
    
    /**
     * Dismissing through the window fires the listener installed in the constructor.
     */
    public void dismiss() {
        if (this.isShowing()) {
            this.popupWindow.dismiss();
        }
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public void setOnShowListener(BasePopup.OnShowListener listener) {
        this.showListener = listener;
    }

    /**
     * The subclass hook runs before the external listener.
     */
    private void notifyShown() {
        this.onAfterShow();
        if (this.showListener != null) {
            this.showListener.onShow();
        }
    }

    private void notifyDismissed() {
        this.onDismissed();
        if (this.dismissListener != null) {
            this.dismissListener.onDismiss();
        }
    }    

    protected void onBeforeShow() {
        // do nothing
    }

    protected void onAfterShow() {
        // do nothing
    }

    protected void onDismissed() {
        // do nothing
    }    

    /**
     * Returning true consumes the key event before the content view sees it.
     */
    protected boolean onKeyEvent(KeyEvent event) {
        return false;
    }
    
    /**
     * Adds no overrides, so it behaves as a plain PopupWindow.
     */
    private class PopupWindowImpl extends PopupWindow {
        private PopupWindowImpl(Context context) {
            super(context);
        }
    }

    private class ContentLayout extends FrameLayout {
        public ContentLayout(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchKeyEvent(KeyEvent event) {
            if (BasePopup.this.onKeyEvent(event)) {
                return true;
            }
            return super.dispatchKeyEvent(event);
        }
    }

    public static interface OnShowListener {
        public void onShow();
    }
}
