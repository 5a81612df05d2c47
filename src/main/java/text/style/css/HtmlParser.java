/*
 * Defines the per-tag state that tag and CSS handlers read and write: a context for each open tag
 * with its node, its character styles, size conversion and a block state for box values. Border
 * handlers reach the node's paragraph style through that block state. Handlers typed against
 * HtmlParseState.HtmlTagContext use this same class, inherited through the subclass.
 */
package text.style.css;

import android.text.style.CharacterStyle;

import com.quavivex.lereader.core.text.style.BlockStyle;

import java.util.ArrayList;
import java.util.List;

import reader.render.HtmlTextUtils;
import reader.render.TextNode;

/**
 * Base of the HTML parsers; it owns the state of an open tag that the style handlers work on.
 */
public abstract class HtmlParser {

	/**
	 * One open tag while its start is processed: its node, the styles it adds and its box.
	 */
	public static class HtmlTagContext {
		/** Lower-case tag name. */
		public final String tag;
		public final TextNode node;
		/** Raw font-family and font-style values, read after the handlers ran. */
		public String fontFamily;
		public String fontStyle;
		public final BlockState blockState;
		final List<CharacterStyle> styles = new ArrayList<CharacterStyle>();
		private final String cssClass;
		private final String id;
		/**
		 * Pixel size of 1em, used by the em and rem branches of parseBoxSize.
		 */
		private final float emSize;

		HtmlTagContext(String tag, TextNode node, String cssClass, String id, float emSize) {
			this.tag = tag;
			this.node = node;
			this.cssClass = cssClass;
			this.id = id;
			this.emSize = emSize;
			// The block state wraps the same node, so its getBlock and setBlock read and replace
			// the node's paragraph style directly.
			this.blockState = new BlockState(node);
		}

		public String getTagName() {
			return tag;
		}

		public String getCssClass() {
			return cssClass;
		}

		public String getId() {
			return id;
		}

		/** Adds a style to the tag's own styles; its children inherit it. */
		public void addStyle(CharacterStyle style) {
			styles.add(style);
		}

		public Integer parseColor(String value) {
			return HtmlTextUtils.parseColor(value);
		}

		/**
		 * Reads a border width: thin, medium, thick or a length.
		 */
		public Integer parseSize(String value) {
			// Keyword checks are exact and case-sensitive; "THIN" falls through to parseBoxSize,
			// fails to parse and gives null.
			if ("thin".equals(value)) {
				return 1;
			} else if ("medium".equals(value)) {
				return 3;
			} else if ("thick".equals(value)) {
				return 5;
			}
			return parseBoxSize(value);
		}

		/**
		 * Reads a length in px (also a bare number), pt, em or rem; null for anything else, such
		 * as auto or a percentage.
		 */
		public Integer parseBoxSize(String value) {
			if (value == null) {
				return null;
			}
			try {
				// For example "3px" gives 3, "9pt" gives round(9 * 4 / 3) = 12, and "1.5em" with
				// emSize 16 gives 24.
				if (value.endsWith("px")) {
					return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)));
				} else if (value.endsWith("pt")) {
					return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)) * 4 / 3);
				} else if (value.endsWith("rem")) {
					return Math.round(Float.parseFloat(value.substring(0, value.length() - 3)) * emSize);
				} else if (value.endsWith("em")) {
					return Math.round(Float.parseFloat(value.substring(0, value.length() - 2)) * emSize);
				}
				// A bare number counts as px and is rounded, so "2.5" gives 3; values such as auto
				// or 50% throw NumberFormatException and give null.
				return Math.round(Float.parseFloat(value));
			} catch (NumberFormatException e) {
				return null;
			}
		}
	}

	/**
	 * Box values of a tag: its margins, text indent, line height and letter spacing, and the
	 * border, which is kept as the node's paragraph style. Line height and letter spacing are
	 * kept but not laid out.
	 */
	public static class BlockState {
		private final TextNode node;
		/**
		 * Margins default to 0, while textIndent, lineHeight and letterSpacing are boxed and stay
		 * null until their setter runs, so null means not set.
		 */
		int marginTop;
		int marginRight;
		int marginBottom;
		int marginLeft;
		Integer textIndent;
		Integer lineHeight;
		Integer letterSpacing;

		BlockState(TextNode node) {
			this.node = node;
		}

		public BlockStyle getBlock() {
			return node.getParagraphStyle();
		}

		public void setBlock(BlockStyle block) {
			node.setParagraphStyle(block);
		}

		public void setMarginTop(int marginTop) {
			this.marginTop = marginTop;
		}

		public void setMarginRight(int marginRight) {
			this.marginRight = marginRight;
		}

		public void setMarginBottom(int marginBottom) {
			this.marginBottom = marginBottom;
		}

		public void setMarginLeft(int marginLeft) {
			this.marginLeft = marginLeft;
		}

		public void setTextIndent(int textIndent) {
			this.textIndent = textIndent;
		}

		public void setLineHeight(int lineHeight) {
			this.lineHeight = lineHeight;
		}

		public void setLetterSpacing(int letterSpacing) {
			this.letterSpacing = letterSpacing;
		}
	}
}
