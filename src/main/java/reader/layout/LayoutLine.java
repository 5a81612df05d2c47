/*
 * Holds one line of laid-out text, or one floated box, on a page. Layout first sets the alignment,
 * block info, padding, measured size and position, and may trim the end with setAdvance. build
 * then fills charLefts with the x of every character edge, spreading slack to justify the line or
 * shifting it for right or centre alignment. draw, hitTest, getBounds and onTouch all read
 * charLefts, so they do nothing useful until build has run. Styles are resolved per character into
 * one shared TextPaint, which each call overwrites.
 */
package reader.layout;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.view.View;

import com.quavivex.lereader.core.text.style.AlignmentSpan;
import com.quavivex.lereader.core.text.style.BaseCustomSpan;
import com.quavivex.lereader.core.text.style.Linkable;

import reader.render.HtmlTextUtils;
import reader.render.PageConfig;
import reader.render.SpanConstants;
import reader.render.StyleClickListener;
import reader.render.TextNode;

/**
 * One line of text, or one float box, on a page. Its width and height include the padding and
 * the first-line indent; once built it draws its characters and finds them by position.
 */
public class LayoutLine extends LayoutSpan {
	/** Alignment codes: a line of text, a left float, a right float. */
	public static final int LINE = 0;
	public static final int FLOAT_LEFT = 1;
	public static final int FLOAT_RIGHT = 2;

	/**
	 * Holds LINE, FLOAT_LEFT or FLOAT_RIGHT. Only LINE gets the indent, justification and
	 * selection.
	 */
	private int alignment;
	/**
	 * The value -1 means the line does not end its block. Any other value stops build from
	 * justifying the line.
	 */
	private int blockParentEnd = -1;
	private int measuredWidth;
	private int measuredHeight;
	private int paddingLeft;
	private int paddingTop;
	private int paddingRight;
	private int paddingBottom;
	private int indent;
	private int x;
	private int y;
	/**
	 * Set by setSize. It is the target width for spreading slack and the touch width of text
	 * lines.
	 */
	private int boxWidth;
	private TextNode text;
	/**
	 * Holds count + 1 edges. Entry i is the left of character start + i, and the last entry is the
	 * right edge of the last character.
	 */
	private float[] charLefts;
	/**
	 * A scratch paint that is reset from the config paint before each use, so no style carries
	 * over from one character to the next.
	 */
	private final TextPaint paint = new TextPaint();

	public LayoutLine(PageConfig config) {
		super(config);
	}

	public int getAlignment() {
		return alignment;
	}

	public void setAlignment(int alignment) {
		this.alignment = alignment;
	}

	/**
	 * A line of text that opens a paragraph or div block is indented by two characters.
	 */
	public void setBlockInfo(int blockStart, int blockType) {
		// A value of 0 clears any indent set before, including one from setIndent.
		boolean indented = alignment == LINE && start == blockStart
				&& (blockType == TextNode.TYPE_PARAGRAPH || blockType == TextNode.TYPE_DIV);
		// The indent is two widths of that character in the base paint, for example 64 px if it
		// measures 32 px.
		indent = indented ? (int) (2 * config.getPaint().measureText("测")) : 0;
	}

	/** Marks this line as the last one of its block. */
	public void setBlockParentEnd(int blockParentEnd) {
		this.blockParentEnd = blockParentEnd;
	}

	public void setMeasuredSize(int width, int height) {
		this.measuredWidth = width;
		this.measuredHeight = height;
	}

	/** Drops the characters after newEnd, which were widthDelta wide. */
	public void setAdvance(int newEnd, int widthDelta) {
		// end is inclusive, so newEnd is the last character kept.
		this.end = newEnd;
		this.measuredWidth -= widthDelta;
	}

	public int getWidth() {
		// For example, padding of 10 and 10, an indent of 64 and 500 px of characters give a width
		// of 584.
		return paddingLeft + indent + measuredWidth + paddingRight;
	}

	/** Includes the line spacing, which every line keeps below its bottom padding. */
	public int getHeight() {
		// Because the spacing is included, stacking lines by getHeight leaves the gap between
		// them.
		return paddingTop + measuredHeight + paddingBottom + config.getLineSpacing();
	}

	/** Width of the characters alone. */
	public int getRight() {
		return measuredWidth;
	}

	/** Height of the tallest character. */
	public int getMaxCharBottom() {
		return measuredHeight;
	}

	public void setPadding(int left, int top, int right, int bottom) {
		this.paddingLeft = left;
		this.paddingTop = top;
		this.paddingRight = right;
		this.paddingBottom = bottom;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public int getPaddingTop() {
		return paddingTop;
	}

	public int getPaddingRight() {
		return paddingRight;
	}

	public int getPaddingBottom() {
		return paddingBottom;
	}

	public void setIndent(int indent) {
		this.indent = indent;
	}

	public void setPosition(int x, int y) {
		this.x = x;
		this.y = y;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	/** Width of the room the line was placed in; lines are justified or aligned within it. */
	public void setSize(int width, int height) {
		this.boxWidth = width;
	}

	// Applies the node's styles and the spans set on the text (such as read-aloud marks).
	private void applyStyles(int offset) {
		paint.set(config.getPaint());
		for (CharacterStyle style : text.getNodeAt(offset).getAllStyles()) {
			style.updateDrawState(paint);
		}
		// The spans covering the single character at offset are applied after the node styles, so
		// they override them. Metric spans can also change the size and baseline shift.
		for (CharacterStyle style : text.getSpannable().getSpans(offset, offset + 1, CharacterStyle.class)) {
			if (style instanceof MetricAffectingSpan) {
				((MetricAffectingSpan) style).updateMeasureState(paint);
			}
			style.updateDrawState(paint);
		}
	}

	/**
	 * Measures the left edge of every character. Wrapped lines are justified, and lines styled
	 * with an AlignmentSpan are moved right or centred instead.
	 */
	void build(TextNode text, Rect charRect) {
		this.text = text;
		// end is inclusive, so count is the number of characters. An empty range (end < start)
		// gives 0 rather than a negative array size.
		int count = Math.max(end - start + 1, 0);
		charLefts = new float[count + 1];
		float[] widths = new float[count];
		for (int i = 0; i < count; i++) {
			// The paint is reset before each character, so every width comes from the base paint
			// plus that character's own node.
			paint.set(config.getPaint());
			HtmlTextUtils.measureCharRect(text.getNodeAt(start + i), paint, start + i,
					config.getMarginRect().width(), config.getMarginRect().height(), charRect);
			widths[i] = charRect.width();
		}
		// Floats start at their padding with no indent. Text lines add the first-line indent.
		float left = x + paddingLeft + (alignment == LINE ? indent : 0);
		float gap = 0;
		// For example, a box of 600 and a width of 584 leave 16 px to place.
		int slack = boxWidth - getWidth();
		AlignmentSpan align = count > 0 ? HtmlTextUtils.findLast(text.getNodeAt(start).getAllStyles(), AlignmentSpan.class) : null;
		// Floats, and lines that already fill or overflow the box, keep their natural spacing.
		if (alignment != LINE || slack <= 0) {
			// nothing to spread
		} else if (align != null && align.getAlignment() != AlignmentSpan.LEFT) {
			// RIGHT shifts the whole line by the slack. Any other non-LEFT value shifts it by
			// half, so 16 px gives 8.
			left += align.getAlignment() == AlignmentSpan.RIGHT ? slack : slack / 2;
		} else if (align == null && blockParentEnd == -1 && count > 1 && text.charAt(end) != '\n') {
			gap = slack / (float) (count - 1);
		}
		for (int i = 0; i < count; i++) {
			charLefts[i] = left;
			left += widths[i] + gap;
		}
		// The trailing gap is taken off, so the last edge is the right side of the last character
		// and not the start of a next one.
		charLefts[count] = left - gap;
	}

	private int textTop() {
		return y + paddingTop;
	}

	@Override
	public void draw(Canvas canvas) {
		// Nothing is drawn until build has supplied the text.
		if (text == null) {
			return;
		}
		int bottom = textTop() + measuredHeight;
		// All characters share one baseline, set by the base paint's descent above the line
		// bottom, so taller glyphs rise upward from it.
		float baseline = bottom - config.getPaint().descent();
		for (int i = start; i <= end; i++) {
			char c = text.charAt(i);
			float left = charLefts[i - start];
			float right = charLefts[i - start + 1];
			applyStyles(i);
			CharacterStyle[] styles = text.getNodeAt(i).getAllStyles();
			Linkable link = HtmlTextUtils.findLast(styles, Linkable.class);
			if (link != null) {
				// Links are told their drawn rect on every draw pass, covering the full line
				// height.
				link.onDrawBounds(new RectF(left, textTop(), right, bottom));
			}
			// A span background fills the whole line height behind the character. The text colour
			// is restored before the glyph is drawn.
			if (paint.bgColor != 0) {
				int color = paint.getColor();
				paint.setColor(paint.bgColor);
				canvas.drawRect(left, textTop(), right, bottom, paint);
				paint.setColor(color);
			}
			// Only the object replacement character is drawn through a custom span. Its top comes
			// from getBounds, so it sits on the line bottom.
			BaseCustomSpan custom = c == SpanConstants.OBJECT_REPLACEMENT_CHAR ? HtmlTextUtils.findFirst(styles, BaseCustomSpan.class) : null;
			if (custom != null) {
				Rect size = getBounds(i);
				custom.draw(canvas, text.getSpannable(), i, i + 1, (int) left, size.top, (int) right, bottom,
						size.width(), size.height(), paint);
			} else if (c != '\n') {
				canvas.drawText(text.getSpannable(), i, i + 1, left, baseline + paint.baselineShift, paint);
			}
		}
	}

	@Override
	public int hitTest(int x, int y, boolean forPlace) {
		// Returns no hit before build has run or when the line is empty.
		if (charLefts == null || end < start) {
			return -1;
		}
		// When forPlace is true the bounds check is skipped, so any point maps onto this line: a
		// point left of the line gives start, and one right of it gives end.
		if (!forPlace && (y < this.y || y >= this.y + getHeight() || x < charLefts[0] || x >= charLefts[end - start + 1])) {
			return -1;
		}
		// Returns the first character whose right edge lies past x. With edges 0, 10, 20 and 30, x
		// = 15 gives start + 1.
		for (int i = start; i < end; i++) {
			if (x < charLefts[i - start + 1]) {
				return i;
			}
		}
		return end;
	}

	@Override
	public Rect getBounds(int offset) {
		if (charLefts == null || offset < start || offset > end) {
			return null;
		}
		// The character is measured again so the rect has its own height, bottom-aligned to the
		// line. Its width is the slot in charLefts, which includes any justification gap.
		paint.set(config.getPaint());
		Rect size = new Rect();
		HtmlTextUtils.measureCharRect(text.getNodeAt(offset), paint, offset,
				config.getMarginRect().width(), config.getMarginRect().height(), size);
		int bottom = textTop() + measuredHeight;
		return new Rect((int) charLefts[offset - start], bottom - size.height(),
				(int) charLefts[offset - start + 1], bottom);
	}

	/** Reports a tap on a clickable Linkable style to the page's StyleClickListener. */
	@Override
	public boolean onTouch(View v, int x, int y) {
		int offset = hitTest(x, y, false);
		StyleClickListener callback = config.getCallback();
		// hitTest with forPlace false returns -1 outside the line, so taps elsewhere are not
		// consumed.
		if (offset < 0 || callback == null) {
			return false;
		}
		Linkable link = HtmlTextUtils.findLast(text.getNodeAt(offset).getAllStyles(), Linkable.class);
		Rect bounds = getBounds(offset);
		// The tap is passed relative to the character's own rect, so the listener can place it
		// inside that character.
		return link != null && link.isClickable()
				&& callback.onStyleHit(link, new RectF(bounds), x - bounds.left, y - bounds.top);
	}

	@Override
	public boolean isSelectable() {
		return alignment == LINE;
	}

	@Override
	public boolean isClickable() {
		if (text == null || end < start) {
			return false;
		}
		// Only the style on the first character decides.
		Linkable link = HtmlTextUtils.findLast(text.getNodeAt(start).getAllStyles(), Linkable.class);
		return link != null && link.isClickable();
	}

	@Override
	public Rect getTouchBounds() {
		// Text lines take the whole placed width, so taps in the justification or alignment slack
		// still hit them. Floats use their own width.
		return new Rect(x, y, x + (alignment == LINE ? boxWidth : getWidth()), y + getHeight());
	}
}
