/*
 * Collects the lines and floats of one page while layout runs, then turns them into a drawable
 * page. locate finds free room below cursorY that avoids floats. appendLine records a placed line,
 * either advancing cursorY or keeping the rect of a float. build measures every line and returns
 * the borrowed rects to the layouter. After build the page only draws and hit-tests, and its start
 * and end offsets span all its lines.
 */
package reader.layout;

import android.graphics.Canvas;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import reader.render.PageConfig;
import reader.render.TextNode;

/**
 * One laid-out page: lines stack down from the top of the margin rect and floats sit beside
 * them. Once built it draws itself and finds characters by position.
 */
public class ReaderPage {
	private final PageConfig config;
	private final int index;
	private final List<LayoutLine> lines = new ArrayList<LayoutLine>();
	private final List<Rect> floats = new ArrayList<Rect>();
	private final Rect bounds = new Rect();
	/**
	 * The bottom of the lowest text line so far, starting at the margin top. Floats never move it.
	 */
	private int cursorY;
	private int start = -1;
	private int end = -1;
	/**
	 * Set by bind and cleared by build, which uses it for a scratch rect and to return the float
	 * rects.
	 */
	private TextLayouter layouter;

	public ReaderPage(PageConfig config, int index) {
		this.config = config;
		this.index = index;
		this.cursorY = config.getMarginRect().top;
	}

	public int getIndex() {
		return index;
	}

	/**
	 * Finds room for a box of the given size below the lines placed so far, moving down past
	 * floats when it does not fit beside them. The rect returned spans the free width and
	 * reaches the page bottom. Returns null when the box does not fit above the bottom; a page
	 * with no line yet takes any box.
	 */
	public Rect locate(int width, int height, Rect out, LayoutLine line) {
		Rect area = config.getMarginRect();
		int top = cursorY;
		int left;
		int right;
		while (true) {
			left = area.left;
			right = area.right;
			int below = Integer.MAX_VALUE;
			for (Rect f : floats) {
				// A float blocks the band when it overlaps [top, top + height). Floats left of the
				// margin centre push the left edge in, and the others push the right edge in.
				if (f.top < top + height && f.bottom > top) {
					if (f.centerX() < area.centerX()) {
						left = Math.max(left, f.right);
					} else {
						right = Math.min(right, f.left);
					}
					below = Math.min(below, f.bottom);
				}
			}
			// The loop stops when the band is wide enough or nothing overlapped. Otherwise it
			// jumps to the highest float bottom in the band and tries again. For example, a
			// 350-wide box beside a float that leaves 300 px and ends at y 400 retries at top 400.
			if (right - left >= width || below == Integer.MAX_VALUE) {
				break;
			}
			top = below;
		}
		// A page with no lines yet accepts even a box taller than the space left.
		if (top + height > area.bottom && !lines.isEmpty()) {
			return null;
		}
		out.set(left, top, right, Math.max(area.bottom, top + height));
		return out;
	}

	public void appendLine(LayoutLine line, TextLayouter layouter, TextNode node) {
		lines.add(line);
		// A float keeps the borrowed rect in floats until build recycles it. A text line returns
		// its rect at once.
		Rect box = layouter.obtainRect();
		box.set(line.getX(), line.getY(), line.getX() + line.getWidth(), line.getY() + line.getHeight());
		bounds.union(box);
		if (line.getAlignment() == LayoutLine.LINE) {
			cursorY = Math.max(cursorY, box.bottom);
			layouter.recycleRect(box);
		} else {
			floats.add(box);
		}
		// start keeps the smallest offset seen, with -1 meaning none yet.
		start = start < 0 ? line.getStart() : Math.min(start, line.getStart());
		end = Math.max(end, line.getEnd());
	}

	public void bind(TextLayouter layouter) {
		this.layouter = layouter;
	}

	/**
	 * Measures the characters of every line; the page takes no more lines after this.
	 */
	public void build(TextNode text) {
		Rect charRect = layouter.obtainRect();
		for (LayoutLine line : lines) {
			line.build(text, charRect);
		}
		layouter.recycleRect(charRect);
		// After this the float rects belong to the layouter again, so locate must not be called
		// afterwards.
		layouter.recycleRects(floats);
		// build needs bind to have been called and can run only once, because the layouter is
		// dropped here.
		layouter = null;
	}

	/** Offset of the first character, or -1 for an empty page. */
	public int getStartOffset() {
		return start;
	}

	/** Offset of the last character, or -1 for an empty page. */
	public int getEndOffset() {
		return end;
	}

	public Rect getBounds() {
		return bounds;
	}

	public List<LayoutLine> getLines() {
		return lines;
	}

	public void draw(Canvas canvas) {
		for (LayoutLine line : lines) {
			line.draw(canvas);
		}
	}

	/** Offset of the character at x, y, or -1 when there is none. */
	public int hitTest(int x, int y) {
		// Lines are tried in the order they were added, and the first hit wins.
		for (LayoutLine line : lines) {
			int offset = line.hitTest(x, y, false);
			if (offset >= 0) {
				return offset;
			}
		}
		return -1;
	}
}
