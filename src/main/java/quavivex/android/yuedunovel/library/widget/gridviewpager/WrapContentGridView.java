/*
 * GridView that measures to the full height of all its rows, so the enclosing pager can size
 * itself to the tallest page.
 */
package quavivex.android.yuedunovel.library.widget.gridviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class WrapContentGridView extends GridView {

		public WrapContentGridView(Context context) {
			super(context);
		}

		public WrapContentGridView(Context myContext, AttributeSet attrs) {
			super(myContext, attrs);
		}

		public WrapContentGridView(Context myContext, AttributeSet attrs, int defStyle) {
			super(myContext, attrs, defStyle);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// The top two bits of a MeasureSpec hold the mode, so Integer.MAX_VALUE >> 2 is about
			// the largest size that fits, which lets the grid grow as tall as its content.
			int expandSpec = MeasureSpec.makeMeasureSpec(
					Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
		}
	}
