/*
 * Extends the platform progress bar with a label drawn in its centre. The label is either the
 * progress as a percentage in small text of textColor, or a start-reading or continue-reading
 * caption in larger white text. The three public mode methods set showPercent and the caption,
 * change the selected state and redraw. onLayout works out the text baseline once per layout, so
 * onDraw only has to paint.
 */
package quavivex.android.yuedunovel.library.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import quavivex.android.yuedunovel.library.R;

public class ProgressBar extends android.widget.ProgressBar
{
	private static final String startReadingText = "开始阅读";
	private static final String continueReadingText = "继续阅读";

	private static final int textColor = Color.parseColor("#57606a");
	private Paint textPaint;
	private Paint whitePaint;
	private float textBaseline;

	private boolean showPercent;
	private String buttonText = startReadingText;

	public ProgressBar(Context context)
	{
		super(context);
		initPaints(context);
	}

	public ProgressBar(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		initPaints(context);
	}

	public ProgressBar(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initPaints(context);
	}

	private void initPaints(Context context)
	{
		textPaint = new Paint();
		textPaint.setColor(textColor);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.size_12sp));
		textPaint.setAntiAlias(true);

		whitePaint = new Paint();
		whitePaint.setColor(Color.WHITE);
		whitePaint.setTextAlign(Paint.Align.CENTER);
		whitePaint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.size_15sp));
		whitePaint.setAntiAlias(true);

		// Max is fixed at 100, so getProgress reads directly as a percentage for getPercentText.
		setMax(100);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		super.onLayout(changed, left, top, right, bottom);

		Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
		float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
		int viewHeight = bottom - top;
		// Centres textPaint's full font height in the view. With height 40 and metrics top -11 and
		// bottom 3, the text is 14 tall, which gives 40 - 13 - 3 = 24. The larger white caption
		// uses this same baseline.
		textBaseline = viewHeight - (viewHeight - fontTotalHeight) / 2.0F - fontMetrics.bottom;
	}

	@Override
	protected synchronized void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		if (showPercent)
		{
			// Text is drawn after super.onDraw so it sits on top of the bar, and the paints'
			// CENTER alignment centres it on half the width.
			canvas.drawText(getPercentText(), getWidth() / 2, textBaseline, textPaint);
		}
		else
		{
			canvas.drawText(buttonText, getWidth() / 2, textBaseline, whitePaint);
		}
	}

	public void showPercentage()
	{
		this.showPercent = true;
		// The selected state follows the mode: true while the percentage shows, and false for
		// either caption.
		setSelected(true);
		invalidate();
	}

	public void setStartReading()
	{
		this.showPercent = false;
		this.buttonText = startReadingText;
		setSelected(false);
		invalidate();
	}

	public void setContinueReading()
	{
		this.showPercent = false;
		this.buttonText = continueReadingText;
		setSelected(false);
		invalidate();
	}

	public boolean isShowPercent()
	{
		return showPercent;
	}

	private String getPercentText()
	{
		// The progress value is shown as it is, followed by a percent sign, which depends on max
		// being 100.
		return getProgress() + "%";
	}
}
