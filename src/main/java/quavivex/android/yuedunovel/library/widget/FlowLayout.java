/*
 * Lays out children left to right and wraps to a new line when the next child, margins included,
 * would pass the width, leaving lineSpacing pixels between lines. onMeasure and onLayout use the
 * same wrap rule. onLayout also records the count of children on each line in lineCounts and the
 * inner width in lineWidth; balanceLines, distributeSpacers and trimToLines read these, so they
 * rely on a finished layout pass. balanceLines regroups children into rows chosen by selectRow,
 * and distributeSpacers inserts SpacerView children to share out leftover space. Children get
 * MarginLayoutParams by default.
 */
package quavivex.android.yuedunovel.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import quavivex.android.yuedunovel.library.R;

/**
 * 流式布局
 */
public class FlowLayout extends ViewGroup {
	private Context context;
    /**
     * Set from the lineSpacing attribute, with a default of 0.
     */
    private int lineSpacing = 0;
    /* used for optimization */
    private int lineWidth;
    /**
     * Filled by selectRow one row at a time, then re-added and emptied by balanceLines.
     */
    List<View> deferredViews = new ArrayList<View>();
    /**
     * Number of children placed on each line during the last onLayout.
     */
    List<Integer> lineCounts = new ArrayList<Integer>();
    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs ,0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle)  {
        super(context, attrs, defStyle);
        this.context = context;
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        lineSpacing = typedArray.getDimensionPixelSize(R.styleable.FlowLayout_lineSpacing, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Starts at the top padding and grows by each finished line's height plus lineSpacing.
        int height = paddingTop;

        // curWidth starts with both paddings, so the wrap test compares against the full width.
        int curWidth = paddingLeft + paddingRight, curHeight = 0;

        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE)
                continue;

            int childWidth, childHeight, childLeftMargin = 0, childRightMargin = 0, childTopMargin = 0, childBottomMargin = 0;

            LayoutParams lp = child.getLayoutParams();

            if (lp instanceof ViewGroup.MarginLayoutParams) {
                // Passing height as heightUsed takes the space used by earlier lines out of what
                // this child may claim.
                measureChildWithMargins(child, widthMeasureSpec, 0,
                        heightMeasureSpec, height);

                MarginLayoutParams mlp = (MarginLayoutParams) lp;

                childLeftMargin = mlp.leftMargin;
                childRightMargin = mlp.rightMargin;
                childTopMargin = mlp.topMargin;
                childBottomMargin = mlp.bottomMargin;
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }

            childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight() ;

            childWidth += childLeftMargin + childRightMargin;
            childHeight += childTopMargin + childBottomMargin;

            // Example: width 300 with 10 px padding on each side and children 120 wide: 20+120 =
            // 140 and 140+120 = 260 fit, but 260+120 = 380 starts a new line.
            if (curWidth + childWidth > width) {
                height += lineSpacing + curHeight;

                curWidth = paddingLeft + paddingRight ;
                curHeight = 0;
            }

            curWidth += childWidth;
            curHeight = Math.max(childHeight, curHeight);
        }

        // The last line is never closed inside the loop, so its height and the bottom padding are
        // added here.
        height += curHeight + paddingBottom;

        // An exact height spec replaces the content height that was summed above.
        if (modeHeight == MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        int xpos = paddingLeft;
        int ypos = paddingTop;

        int childHeight = 0;

        int width = r - l;

        // Inner width, which the line-balancing methods treat as the capacity of one line.
        lineWidth = width - paddingLeft - getPaddingRight();
        lineCounts.clear();
        int c = 0;
        int curWidth = paddingLeft + getPaddingRight();
        int curHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);

            if (child.getVisibility() == GONE)
                continue;

            int childWidth = child.getMeasuredWidth();
            childHeight = child.getMeasuredHeight() ;

            int childLeft = xpos;
            int childTop = ypos;
            int childRight = xpos + childWidth;
            int childBottom = ypos + childHeight;

            int childWidthWithMargins = childWidth;
            int childHeightWithMargins = childHeight;

            LayoutParams lp = child.getLayoutParams();
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) lp;
                childLeft += mlp.leftMargin;
                childTop += mlp.topMargin;
                childRight = childLeft + childWidth;
                childBottom = childTop + childHeight;

                childWidthWithMargins += mlp.leftMargin + mlp.rightMargin;
                childHeightWithMargins += mlp.topMargin + mlp.bottomMargin;
            }

            // Same test as in onMeasure, so both passes agree on where lines break for the same
            // width.
            if (curWidth + childWidthWithMargins > width) {
                // Closes the previous line's count before this child starts the new one.
                lineCounts.add(c);
                c = 0;
                xpos = paddingLeft;
                ypos += lineSpacing + curHeight;

                curWidth = paddingLeft + getPaddingRight();
                curHeight = 0;

                if (lp instanceof MarginLayoutParams) {
                    MarginLayoutParams mlp = (MarginLayoutParams) lp;
                    childLeft = xpos + mlp.leftMargin;
                    childTop = ypos + mlp.topMargin;
                    childRight = childLeft + childWidth;
                    childBottom = childTop + childHeight;
                    // The wrapped child is positioned at the start of the new line, and xpos moves
                    // past it.
                    xpos += childWidth + mlp.leftMargin + mlp.rightMargin;
                } else {
                    childLeft = xpos;
                    childTop = ypos;
                    childRight = xpos + childWidth;
                    childBottom = ypos + childHeight;
                    xpos += childWidth;
                }
            } else {
                xpos += childWidthWithMargins;
            }

            child.layout(childLeft, childTop, childRight, childBottom);

            c++;
            curHeight = Math.max(childHeightWithMargins, curHeight);
            curWidth += childWidthWithMargins;
        }
        // Records the last line; with no visible children this adds a single 0.
        lineCounts.add(c);
    }

    /**
     * Reorders the children so that each line is filled as fully as possible.
     */
    public void balanceLines() {
        int c = getChildCount();
        if (c == 0)
            return;

        LayoutParams lp;
        int count = 0;
        // Spacers are left out, so running this after distributeSpacers only reorders real
        // children.
        for (int i = 0; i < c; i++) {
            if (getChildAt(i) instanceof SpacerView)
                continue;
            count++;
        }
        View[] children = new View[count];
        int[] childSizes = new int[count];

        int k = 0;
        for (int i = 0; i < c; i++) {
            View child = getChildAt(i);
            if (child instanceof SpacerView)
                continue;
            children[k] = child;
            lp = child.getLayoutParams();
            k++;
            // Uses widths from the last measure pass, so the view must have been measured first.
            int childWidth = child.getMeasuredWidth() ;
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) lp;
                childWidth += mlp.leftMargin;
                childWidth += mlp.rightMargin;
            }
            childSizes[k - 1] = childWidth;
        }

        for (int i = 0; i < count; i++) {
            // Clamping lets a child wider than a line still fit the table and get a row of its
            // own, e.g. 300 becomes 280 when lineWidth is 280.
            childSizes[i] = childSizes[i] > lineWidth ? lineWidth : childSizes[i];
        }
        selectRow(children, childSizes);
        // Removes every child, spacers included, then re-adds them in the row order that selectRow
        // produced.
        removeAllViews();
        for (View v : deferredViews) {
            this.addView(v);
        }
        deferredViews.clear();
    }

    /**
     * Set up children rendering in the available space: picks the children whose
     * widths best fill one line (0/1 knapsack), then repeats for the rest.
     *
     * @param children the children to arrange
     * @param childSizes the widths of the children, margins included
     */
    private void selectRow(View[] children, int[] childSizes) {
        // m[i][j] holds the largest total width reachable using the first i children within j
        // pixels.
        int[][] m = new int[children.length + 1][lineWidth + 1];
        for (int i = 0; i < children.length + 1; i++) {
            for (int j = 0; j < lineWidth; j++) {
                m[i][j] = 0;
            }
        }

        boolean[] use = new boolean[children.length];
        for (int i = 0; i < children.length; i++) {
            use[i] = false;
        }

        for (int i = 1; i <= children.length; i++) {
            for (int j = childSizes[i - 1]; j <= lineWidth; j++) {
                // Example: lineWidth 10 with widths 6, 5, 4: taking 6 and 4 gives 10, which beats
                // 6 alone or 5+4 = 9.
                m[i][j] = m[i - 1][j] > m[i - 1][j - childSizes[i - 1]] + childSizes[i - 1] ? m[i - 1][j]
                        : m[i - 1][j - childSizes[i - 1]] + childSizes[i - 1];
            }
        }

        int lw = lineWidth;
        // Walks back from the full width and marks a child as used when adding it explains
        // m[i][lw].
        for (int i = children.length; i > 0; i--) {
            if (lw >= childSizes[i - 1] && m[i][lw] == m[i - 1][lw - childSizes[i - 1]] + childSizes[i - 1]) {
                use[i - 1] = true;
                lw = lw - childSizes[i - 1];
            }
        }

        // The chosen children are appended to deferredViews in their original order and form one
        // row.
        int newSize = children.length;
        for (int i = 0; i < use.length; i++) {
            if (use[i]) {
                deferredViews.add(children[i]);
                newSize--;
            }
        }

        // Recursion stops once every child has been placed in a row.
        if (newSize == 0)
            return;

        View[] newViews = new View[newSize];
        int[] newSizes = new int[newSize];
        int k = 0;
        for (int i = 0; i < use.length; i++) {
            if (use[i])
                continue;
            newViews[k] = children[i];
            newSizes[k] = childSizes[i];
            k++;
        }

        selectRow(newViews, newSizes);
    }

    /**
     * Inserts spacer views between the children of each full line so that the
     * free space of the line is spread evenly.
     */
    public void distributeSpacers() {
        int c = getChildCount();

        if (c == 0)
            return;

        LayoutParams lp;
        int count = 0;
        for (int i = 0; i < c; i++) {
            if (getChildAt(i) instanceof SpacerView)
                continue;
            count++;
        }
        View[] children = new View[count];
        int[] childSizes = new int[count];

        int k = 0;
        for (int i = 0; i < c; i++) {
            View child = getChildAt(i);
            if (child instanceof SpacerView)
                continue;
            children[k] = child;
            lp = child.getLayoutParams();
            k++;
            int childWidth = child.getMeasuredWidth() ;
            if (lp instanceof MarginLayoutParams) {
                MarginLayoutParams mlp = (MarginLayoutParams) lp;
                childWidth += mlp.leftMargin;
                childWidth += mlp.rightMargin;
            }
            childSizes[k - 1] = childWidth;
        }

        // All children are removed, then re-added in the same order with spacers in between.
        removeAllViews();

        int curWidth = 0, curIndex = 0;

        for (int i = 0; i < count; i++) {
            if (curWidth + childSizes[i] > lineWidth) {
                // Example: lineWidth 300 with widths 100, 100, 80 filling the line; the next child
                // doesn't fit, so 20 px are left over across 2 gaps, giving 10 px per spacer.
                int spacerSize = lineWidth - curWidth;
                if (i - 1 - curIndex >= 0) {
                    if (i - 1 - curIndex > 0) {
                        spacerSize /= i - 1 - curIndex;
                        MarginLayoutParams layoutParams = new MarginLayoutParams(spacerSize, 0);
                        while (curIndex < i - 1) {
                            this.addView(children[curIndex]);
                            this.addView(new SpacerView(context),
                                    layoutParams);
                            curIndex++;
                        }
                    }
                    // The last child on the line gets no spacer after it.
                    this.addView(children[curIndex]);
                    curIndex = i;
                    // the child that did not fit is checked again on the new line
                    i--;
                } else { // only one child, shouldn't scale it
                    // Reached when i equals curIndex, meaning the child doesn't fit even on an
                    // empty line, so it takes the line alone.
                    this.addView(children[i]);
                    curIndex = i + 1;
                }
                curWidth = 0;
            } else {
                curWidth += childSizes[i];
            }
        }
        // Children on the last line are re-added without spacers.
        while (curIndex < count) {
            this.addView(children[curIndex]);
            curIndex++;
        }
    }

    public void optimizeLayout() {
        // Balancing runs first so that the spacers are inserted into the rebuilt rows.
        balanceLines();
        distributeSpacers();
    }

    public void trimToLines(int lines) {
        // Clamped so that asking for more lines than were laid out keeps everything.
        if (lines > lineCounts.size())
            lines = lineCounts.size();
        int c = 0;
        for (int i = 0; i < lines; i++) {
            c += lineCounts.get(i);
        }
        List<View> newViews = new ArrayList<View>();
        // Keeps the first c children, which are the children counted on the kept lines, and drops
        // the rest.
        for (int i = 0; i < c; i++) {
            newViews.add(this.getChildAt(i));
        }
        this.removeAllViews();
        for (View v : newViews) {
            this.addView(v);
        }
    }

    @Override
    protected LayoutParams generateLayoutParams(
            android.view.ViewGroup.LayoutParams p) {
        // Margin params let onMeasure and onLayout read margins for every child.
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(super.generateDefaultLayoutParams());
    }

    /**
     * Empty view that only provides a gap through its width; balanceLines and distributeSpacers
     * skip it when they collect children.
     */
    class SpacerView extends View {
        public SpacerView(Context context) {
            super(context);
        }
    }
}
