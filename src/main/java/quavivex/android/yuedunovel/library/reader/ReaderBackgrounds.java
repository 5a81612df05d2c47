/*
 * Holds only BackgroundItem, which pairs a theme mode with its drawable and carries the mutable
 * selected flag that BackgroundAdapter rewrites.
 */
package quavivex.android.yuedunovel.library.reader;

/**
 * 阅读背景的选项
 */
public class ReaderBackgrounds {

	public static class BackgroundItem {
		/** Theme mode the item sets. */
		public final int mode;
		/**
		 * Drawable resource id, passed to setImageResource.
		 */
		public final int drawable;
		public boolean selected;

		public BackgroundItem(int mode, int drawable, boolean selected) {
			this.mode = mode;
			this.drawable = drawable;
			this.selected = selected;
		}
	}
}
