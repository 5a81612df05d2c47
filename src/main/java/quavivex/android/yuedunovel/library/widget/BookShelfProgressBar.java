/*
 * Progress bar whose maximum is reset to 100, so progress reads as a percentage. Each constructor
 * also builds a white, centred, anti-aliased text paint sized from size_12sp.
 */
package quavivex.android.yuedunovel.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import quavivex.android.yuedunovel.library.R;

/**
 * 书架展示书籍的进度条
 */
public class BookShelfProgressBar extends android.widget.ProgressBar {
	public BookShelfProgressBar(Context context) {
		super(context);
        initPaint(context);
	}

	public BookShelfProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
        initPaint(context);
	}

	public BookShelfProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        initPaint(context);
	}
	/**文本颜色*/
	private static final int textColor;
	static{
		// Parsed once when the class loads, and shared by the paint of every instance.
		textColor = Color.parseColor("#ffffff");
	}
	private Paint paint;

	private void initPaint(Context context){
		paint = new Paint();
		paint.setColor(textColor);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(context.getResources().getDimensionPixelSize(R.dimen.size_12sp));
		paint.setAntiAlias(true);
		// Runs after the super constructor, so this value replaces any max read from attributes.
		setMax(100);
	}
}
