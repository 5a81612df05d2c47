/*
 * Draws a horizontal line with a text label painted over its middle, centred between the left and
 * right paddings. The label is a TextView with no parent, built at construction from the
 * dividerText attribute. It is measured once, laid out by hand at the origin and drawn onto this
 * view's canvas, and its background colour hides the line behind the text. The view's height is
 * the label's measured height and its width is the size from the width spec.
 */
package quavivex.android.yuedunovel.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import quavivex.android.yuedunovel.library.R;

public class TextDividerView extends View {
	TextView label;
	Paint linePaint;
	boolean measured;

	public TextDividerView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		initViews(context,attributeSet);
	}

	public TextDividerView(Context context) {
		super(context);
		initViews(context,null);
	}

	private void initViews(Context context,AttributeSet attributeSet) {
		// Default label text, used when there are no attributes or dividerText is empty.
		String text = "分割线";
		if(attributeSet != null)
		{
			TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.TextDividerView);
			text = typedArray.getString(R.styleable.TextDividerView_dividerText);
			if(TextUtils.isEmpty(text))
			{
				text = "分割线";
			}
			typedArray.recycle();
		}
		label = new TextView(context);
		label.setText(text);
		label.setTextColor(getResources().getColor(R.color.color_c1cdd6));
		label.setBackgroundColor(getResources().getColor(R.color.bg_background));
		label.setPadding(10,0,10,0);

		linePaint = new Paint();
		linePaint.setColor(getResources().getColor(R.color.color_c1cdd6));
		linePaint.setAntiAlias(true);
		linePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.size_01dp));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The label is measured with no limits on the first pass only, so its size is fixed from
		// then on.
		if(!measured)
		{
			int spec = MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED);
			label.measure(spec, spec);
			measured = true;
		}
		setMeasuredDimension(width, label.getMeasuredHeight());
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// The label has no parent, so it must be laid out by hand before getWidth returns its
		// measured width for centring and drawing.
		label.layout(0, 0, label.getMeasuredWidth(), label.getMeasuredHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int paddingLeft = getPaddingLeft();
		int paddingRight = getPaddingRight();
		int paddingTop = getPaddingTop();
		int paddingBottom = getPaddingBottom();

		int lineY = (getHeight()-paddingTop-paddingBottom)/2;
		canvas.drawLine(paddingLeft, lineY, getWidth()-paddingRight, lineY, linePaint);

		// Example: a width of 300, paddings of 10 and 20 and a label 80 wide give (300+10-20-80)/2
		// = 105.
		int labelLeft = (getWidth()+paddingLeft-paddingRight-label.getWidth())/2;
		canvas.save();
		canvas.translate(labelLeft, 0);
		label.draw(canvas);
		canvas.restore();
	}
}
