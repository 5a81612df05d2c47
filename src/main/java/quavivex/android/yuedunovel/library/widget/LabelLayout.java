/*
 * Lays child labels out left to right and wraps to a new row when the next label would not fit the
 * width. onMeasure runs the same wrapping to add up the height, and stops once more than maxLine
 * rows are counted. onLayout then places the children within the measured width. In the code,
 * verticalSpace is the gap between labels on a row and horizontalSpace is the gap between rows.
 */
package quavivex.android.yuedunovel.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import quavivex.android.yuedunovel.library.R;

public class LabelLayout extends ViewGroup
{
	// =====================垂直间隔 (px)=====================
	private int verticalSpace = 40;
	// =====================水平间隔 (px)=====================
	private int horizontalSpace = 30;
	// 最大显示行数
	private int maxLine = Integer.MAX_VALUE;

	public LabelLayout(Context context)
	{
		super(context);
		readAttributes(context, null);
	}

	public LabelLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		readAttributes(context, attrs);
	}

	/**
	 * Without attrs the field defaults stay in place, including no line limit.
	 */
	private void readAttributes(Context context, AttributeSet attrs) {
		if (attrs != null) {
			TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelLayout);
			horizontalSpace = typedArray.getDimensionPixelOffset(R.styleable.LabelLayout_horizontalSpace, horizontalSpace);
			verticalSpace = typedArray.getDimensionPixelOffset(R.styleable.LabelLayout_verticalSpace, verticalSpace);
			maxLine = typedArray.getInt(R.styleable.LabelLayout_maxLine2, maxLine);
			typedArray.recycle();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// The width is the spec's size whatever its mode; only the height is computed.
		int selfWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		int selfHeight = getPaddingTop() + getPaddingBottom();
		if (getChildCount() > 0)
		{
			View child = getChildAt(0);
			// The height starts with the first row, sized by the first child. Each wrap adds the
			// height of the label that opens the new row, plus horizontalSpace.
			selfHeight += child.getMeasuredHeight();
			int tempWidth = child.getMeasuredWidth() + getPaddingLeft() + getPaddingRight();
			// 当前行数，默认第一行算一行，所以这里为1
			int currentLine = 1;
			for (int i = 1; i < getChildCount(); i++)
			{
				View label = getChildAt(i);
				int labelWidth = label.getMeasuredWidth();
				// Example with width 300, no padding, labels 100 wide and verticalSpace 40: the
				// second label fits at 100 + 100 + 40 = 240, but the third would need 380, so it
				// starts row two.
				if (tempWidth + labelWidth + verticalSpace > selfWidth)
				{
					currentLine++;
					// Once the row count passes maxLine the loop stops, so later labels add no
					// height.
					if (currentLine > maxLine)
					{
						break;
					}
					selfHeight += label.getMeasuredHeight() + horizontalSpace;
					tempWidth = getPaddingLeft() + getPaddingRight() + labelWidth;
				}
				else
				{
					tempWidth += labelWidth + verticalSpace;
				}
			}
		}
		setMeasuredDimension(selfWidth, selfHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int width = getMeasuredWidth();
		int tempLeft = getPaddingLeft();
		int tempTop = getPaddingTop();

		if (getChildCount() > 0)
		{
			View child = getChildAt(0);
			int childHeight = child.getMeasuredHeight();
			// The right and bottom edges here are offsets from the padding. Every row uses the
			// first child's height.
			child.layout(getPaddingLeft(), tempTop, getPaddingLeft() + child.getMeasuredWidth(), tempTop + childHeight);

			// tempLeft now points past the first child and its gap, where the next label would
			// start.
			tempLeft += child.getMeasuredWidth() + verticalSpace;

			for (int i = 1; i < getChildCount(); i++)
			{
				View label = getChildAt(i);
				int labelWidth = label.getMeasuredWidth();
				// With the same numbers as in onMeasure, the second label goes at x = 140 and
				// tempLeft becomes 280. The third label would need 380, so it wraps.
				if (tempLeft + labelWidth > width)
				{
					// After a wrap the next label starts to the right of this one, measured from the
					// left padding.
					tempLeft = getPaddingLeft() + labelWidth + verticalSpace;

					// 变为下一行
					tempTop += childHeight + horizontalSpace;

					label.layout(getPaddingLeft(), tempTop, getPaddingLeft() + labelWidth, tempTop + childHeight);
				}
				else
				{
					// 放置在同一行上
					label.layout(tempLeft, tempTop, tempLeft + labelWidth, tempTop + childHeight);
					tempLeft += labelWidth + verticalSpace;
				}
			}
		}
	}

	/**
	 * 清除标签
	 */
	public void clearLabels()
	{
		removeAllViews();
	}
}
