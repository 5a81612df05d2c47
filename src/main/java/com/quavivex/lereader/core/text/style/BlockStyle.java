package com.quavivex.lereader.core.text.style;

import java.util.Arrays;

/**
 * The border of a block: a style, a width and a colour for each side. Sides are indexed top,
 * right, bottom, left as in CSS; the per-side setters keep the names the style handlers call.
 */
public class BlockStyle {
	public static final int TOP = 0;
	public static final int RIGHT = 1;
	public static final int BOTTOM = 2;
	public static final int LEFT = 3;

	/** Border style codes returned by parseValue. */
	public static final int NONE = 0;
	public static final int DOTTED = 1;
	public static final int DASHED = 2;
	public static final int SOLID = 3;
	public static final int DOUBLE = 4;

	private final int[] styles = new int[4];
	private final int[] widths = {1, 1, 1, 1};
	private final int[] colors = {0xff000000, 0xff000000, 0xff000000, 0xff000000};

	/** Styles given as in the CSS border-style shorthand, zero to four values. */
	public BlockStyle(int... styles) {
		expand(this.styles, styles);
	}

	/**
	 * Maps a border-style keyword to its code; unknown words, none and hidden give NONE, and the
	 * other drawn styles are shown solid.
	 */
	public static int parseValue(String value) {
		if (value == null) {
			return NONE;
		}
		value = value.trim().toLowerCase();
		if ("dotted".equals(value)) {
			return DOTTED;
		} else if ("dashed".equals(value)) {
			return DASHED;
		} else if ("double".equals(value)) {
			return DOUBLE;
		} else if ("solid".equals(value) || "groove".equals(value) || "ridge".equals(value)
				|| "inset".equals(value) || "outset".equals(value)) {
			return SOLID;
		}
		return NONE;
	}

	// CSS shorthand order: 1 value all sides, 2 vertical/horizontal, 3 top/horizontal/bottom,
	// 4 top/right/bottom/left.
	private static void expand(int[] sides, int[] values) {
		switch (values.length) {
		case 1:
			Arrays.fill(sides, values[0]);
			break;
		case 2:
			sides[TOP] = sides[BOTTOM] = values[0];
			sides[RIGHT] = sides[LEFT] = values[1];
			break;
		case 3:
			sides[TOP] = values[0];
			sides[RIGHT] = sides[LEFT] = values[1];
			sides[BOTTOM] = values[2];
			break;
		case 4:
			System.arraycopy(values, 0, sides, 0, 4);
			break;
		default:
			break;
		}
	}

	public int getStyle(int side) {
		return styles[side];
	}

	/** Width in px of a side, 0 when that side is not drawn. */
	public int getWidth(int side) {
		return styles[side] == NONE ? 0 : widths[side];
	}

	public int getColor(int side) {
		return colors[side];
	}

	/** Colours given as in the CSS border-color shorthand. */
	public void setColor(int... colors) {
		expand(this.colors, colors);
	}

	/** Sets the width of all four sides. */
	public void setWidth(int width) {
		Arrays.fill(widths, width);
	}

	/** Top border width. */
	public void setTopWidth(int width) {
		widths[TOP] = width;
	}

	/** Right border width. */
	public void setRightWidth(int width) {
		widths[RIGHT] = width;
	}

	/** Bottom border width. */
	public void setBottomWidth(int width) {
		widths[BOTTOM] = width;
	}

	/** Left border width. */
	public void setLeftWidth(int width) {
		widths[LEFT] = width;
	}

	/** Top border colour. */
	public void setTopColor(int color) {
		colors[TOP] = color;
	}

	/** Right border colour. */
	public void setRightColor(int color) {
		colors[RIGHT] = color;
	}

	/** Bottom border colour. */
	public void setBottomColor(int color) {
		colors[BOTTOM] = color;
	}

	/** Left border colour. */
	public void setLeftColor(int color) {
		colors[LEFT] = color;
	}

	/** Top border style. */
	public void setTopStyle(int style) {
		styles[TOP] = style;
	}

	/** Right border style. */
	public void setRightStyle(int style) {
		styles[RIGHT] = style;
	}

	/** Bottom border style. */
	public void setBottomStyle(int style) {
		styles[BOTTOM] = style;
	}

	/** Left border style. */
	public void setLeftStyle(int style) {
		styles[LEFT] = style;
	}
}
