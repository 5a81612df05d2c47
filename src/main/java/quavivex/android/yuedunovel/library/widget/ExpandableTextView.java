/*
 * Shows text cut off after maxLines lines, with a centred arrow below it, and animates between
 * that collapsed height and the full height of the text. onMeasure works out collapsedHeight and
 * fullHeight from the text layout. expand or collapse starts a Scroller between the two heights,
 * and ExpandAnimator writes the scroller's current y into the layout-params height on each frame.
 * animating is set by the first frame and cleared only by setText; while it is true, onMeasure
 * reuses the layout-params height, which is how the expanded height persists. state moves from
 * COLLAPSED through ANIMATING to EXPANDED and back the same way.
 */
package quavivex.android.yuedunovel.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;

public class ExpandableTextView extends ViewGroup{
    /**
     * Delay between frames in ms; the scroller's duration decides how many frames run.
     */
    private static final int FRAME_DELAY_MS = 20;
    private static final int STATE_COLLAPSED = 0;
    private static final int STATE_EXPANDED = 1;
    private static final int STATE_ANIMATING = 2;
    
    private Scroller scroller;
    /**
     * One of the three STATE_ constants; it is ANIMATING only while a Scroller run is in progress.
     */
    private int state = STATE_COLLAPSED;
    private OnExpandListener expandListener;
    private boolean animating;
    
    // 收起的最大行数
    private int maxLines = 3;
    // 实际行数
    private int lineCount;
    // 折叠高度
    private int collapsedHeight;
    // 展开高度
    private int fullHeight;
    // 箭头用于旋转
    private ImageView indicatorView;
    // 箭头资源
    private Drawable indicatorDrawable;
    // 文字区域
    private TextView textView;
    /** Listener for callbacks to be invoked when the expandable text view is expanded or collapsed. */
    public interface OnExpandListener {
        /**
         * Called when the expandable text view has been expanded.
         *
         * @param view the view that was expanded
         */
        void onExpand(ExpandableTextView view);
        /**
         * Called when the expandable text view has been collapsed.
         *
         * @param view the view that was collapsed
         */
        void onCollapse(ExpandableTextView view);
    }

    /**
     * Scroller duration in ms, overridden by the animDuration attribute when it is present.
     */
    protected int animDuration = 300;

    public ExpandableTextView(Context context) {
        super(context);
        initView(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }
    
    private void initView(Context context,AttributeSet attrs){
        scroller = new Scroller(context);
        // The text view and the arrow are the only two children, and onLayout places both of them.
        textView = new NoScrollTextView(this, context, attrs) ;
		textView.setAutoLinkMask(Linkify.ALL) ;
		textView.setTextColor(Color.GRAY);
		textView.setMovementMethod(LinkMovementMethod.getInstance()) ;
		addView(textView) ;
		if(attrs != null){
		    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
		    maxLines = typedArray.getInt(R.styleable.ExpandableTextView_expandLine, maxLines);
		    animDuration = typedArray.getInt(R.styleable.ExpandableTextView_animDuration, animDuration);
		    indicatorDrawable = typedArray.getDrawable(R.styleable.ExpandableTextView_expandDrawable);
		    typedArray.recycle();
		}
		indicatorView = new ImageView(getContext()) ;
		// Top padding of one text size leaves a gap between the last text line and the arrow.
		indicatorView.setPadding(0, (int)textView.getTextSize(), 0, 0) ;
		indicatorView.setImageDrawable(indicatorDrawable) ;
		
		// A single listener instance is attached to both the text and the arrow.
		ExpandClickListener expandClickListener = new ExpandClickListener(this);
		textView.setOnClickListener(expandClickListener) ;
		indicatorView.setOnClickListener(expandClickListener) ;
		addView(indicatorView) ;
    }
    
    public void toggle(){
        // ANIMATING falls through to default, so a toggle during an animation is ignored.
        switch (state) {
            case STATE_COLLAPSED:
                expand();
                break;
            case STATE_EXPANDED:
                collapse();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
    	// Children are measured before the early return, so their sizes stay current for onLayout
    	// even in the middle of an animation.
    	measureChildren(widthMeasureSpec, heightMeasureSpec);
        if(animating){
        	// Height comes from the layout params that ExpandAnimator writes; the other fields
        	// keep their last values.
        	setMeasuredDimension(maxWidth, getLayoutParams().height);
            return;
        }
        if(TextUtils.isEmpty(textView.getText())){
        	fullHeight = 0;
        	collapsedHeight = 0;
        }else{
            lineCount = textView.getLineCount();
            int textViewHeight = textView.getMeasuredHeight();
            if(lineCount > maxLines){
                int indicatorViewHeight = indicatorView.getMeasuredHeight();
                fullHeight = textViewHeight + indicatorViewHeight;
                // Example: with maxLines 3 and line bottoms 20, 40, 60, lineBottom(2) is 60; with
                // a 40 px arrow the collapsed height is 100. Six lines measuring 120 px give a
                // full height of 160.
                collapsedHeight = lineBottom(maxLines - 1) + indicatorViewHeight;
            }else{
                // Short text gets no arrow space, and both heights are equal, so expand and
                // collapse do nothing.
                fullHeight = textViewHeight;
                collapsedHeight = textViewHeight;
            }
        }
        // Without animating, the measured height is collapsedHeight, so longer text starts
        // clipped.
        setMeasuredDimension(maxWidth, collapsedHeight);
    }
    
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    	int width = getMeasuredWidth();
        int height = getMeasuredHeight() ;
        if(lineCount > maxLines){
	        int wIndicator = indicatorView.getMeasuredWidth() ;
	        int hIndicator = indicatorView.getMeasuredHeight() ;
	        // Centres the arrow horizontally: a width of 400 and an arrow 40 wide give left = 180.
	        int indicatorLeft = (width / 2) - (wIndicator / 2);
	        int indicatorTop = height - hIndicator ;
	        indicatorView.layout(indicatorLeft, indicatorTop, indicatorLeft + wIndicator, indicatorTop + hIndicator);
	        // The text takes whatever height is left above the arrow, so lines past that height
	        // are cut off.
	        textView.layout(0, 0, width, height - hIndicator) ;
        }else{
        	textView.layout(0, 0, width, height);
        }
    }
    
    public void expand(){
        if (lineCount > maxLines && state == STATE_COLLAPSED) {
            if (indicatorDrawable != null) {
                // Drawable levels run from 0 to 10000; expanding moves the arrow to the top level,
                // and collapsing sets it back to 0.
                indicatorDrawable.setLevel(10000);
            }
            state = STATE_ANIMATING;
            // The scroller's y starts at collapsedHeight and moves by the difference, e.g. from
            // 100 to 160 over animDuration ms.
            scroller.startScroll(0, collapsedHeight, 0, fullHeight - collapsedHeight, animDuration);
            ExpandAnimator animator = new ExpandAnimator(true);
            // Posting runs the first frame on the view's thread after this call returns.
            post(animator);
        }
    }

    public void collapse(){
        if (lineCount > maxLines && state == STATE_EXPANDED) {
            if (indicatorDrawable != null) {
                indicatorDrawable.setLevel(0);
            }
            state = STATE_ANIMATING;
            // A negative delta makes y shrink from fullHeight down to collapsedHeight.
            scroller.startScroll(0, fullHeight, 0, collapsedHeight - fullHeight, animDuration);
            ExpandAnimator animator = new ExpandAnimator(false);
            post(animator);
        }
    }
    
    /**
     * Stops any running animation and resets to collapsed. Clearing animating makes the next
     * measure recompute both heights for the new text. A view without the arrow drawable has no
     * level to reset.
     */
    public void setText(CharSequence sequence){
        if (!scroller.isFinished()) {
            scroller.abortAnimation();
        }
        animating = false;
        textView.setText(sequence);
        if (indicatorDrawable != null) {
            indicatorDrawable.setLevel(0);
        }
        state = STATE_COLLAPSED;
        invalidate();
    }
    
    public TextView getTextView(){
        return textView;
    }
    
    public CharSequence getText(){
        return textView.getText();
    }
    
    public int getState(){
        return state;
    }
    
    /**
     * Needs the text view's Layout, which exists once the view is measured; onMeasure calls this
     * after measureChildren.
     */
    private int lineBottom(int line){
        return textView.getLayout().getLineBottom(line);
    }
    
	public void setOnExpandListener(OnExpandListener onExpandListener) {
		this.expandListener = onExpandListener;
	}
    
    /**
     * Posted on the view's thread. Every 20 ms it sets the height to the scroller's current y
     * until the scroller finishes, then stores the final state and notifies the listener. Until
     * then the state stays ANIMATING; once setText has reset the state, a frame still posted
     * does nothing.
     */
    private class ExpandAnimator implements Runnable {
        private boolean expanding;
        public ExpandAnimator(boolean expanding){
            this.expanding = expanding;
        }
        @Override
        public void run() {
            if (state != STATE_ANIMATING) {
                return;
            }
            // From here on, onMeasure takes the height from the layout params instead of
            // recomputing it.
            animating = true;
            Scroller scroller = ExpandableTextView.this.scroller;
            if (scroller.computeScrollOffset()) {
                int scrollOffset = scroller.getCurrY();
                // Layout params are only set when the height has actually changed, which skips
                // needless relayouts.
                if(getHeight() != scrollOffset){
                    LayoutParams layoutParams = getLayoutParams();
                    layoutParams.height = scrollOffset;
                    setLayoutParams(layoutParams);
                }
                // The runnable reposts itself until computeScrollOffset returns false.
                postDelayed(this, FRAME_DELAY_MS);
            }else{
                if (expanding) {
                    state = STATE_EXPANDED;
                    if (expandListener != null) {
                        expandListener.onExpand(ExpandableTextView.this);
                    }
                }else{
                    state = STATE_COLLAPSED;
                    if (expandListener != null) {
                        expandListener.onCollapse(ExpandableTextView.this);
                    }
                }
            }
        }
    }
}
