/*
 * Lays out a TextNode character by character into ReaderPage chunks and hands each finished chunk
 * to a BlockListener. doLayout drives layoutChar, which measures each character and grows
 * pendingLine. The line is committed to currentChunk on a line break, at a block end or when it
 * overflows the width, and a new chunk is started when the current one has no room. Float spans
 * become separate segments, placed at once or queued in pendingSegments. The queue is flushed
 * after each committed line; queued segments that still don't fit go to pooled pages, which are
 * emitted when doLayout finishes. busy stops a second layout from starting while one runs.
 */
package reader.layout;

import android.graphics.Rect;
import android.text.TextPaint;
import android.text.style.CharacterStyle;

import com.quavivex.lereader.core.text.style.FloatSpan;
import com.quavivex.lereader.core.text.style.SimpleStyleSpan;

import reader.render.HtmlTextUtils;
import reader.render.LayoutTask;
import reader.render.PageConfig;
import reader.render.RecycleQueue;
import reader.render.TextNode;

import android.util.LongSparseArray;

import java.util.List;

public class TextLayouter {
	private static final String TAG = TextLayouter.class.getSimpleName();
	private PageConfig config;
	private TextPaint paint;
	private ReaderPage currentChunk;
	private Rect viewBounds;
	private int chunkCount;
	private BlockListener listener;
	private TextNode text;
	private RecycleQueue<ReaderPage> chunkPool;
	private RecycleQueue<LayoutLine> pendingSegments;
	private LayoutLine pendingLine;
	private Rect tmpRect;
	private Rect tmpCharRect;
	private Rect[] rectPool;
	private int rectPoolSize;
	private LayoutTask.CancelToken cancelToken;
	/**
	 * Maps a block parent's hashCode to a key built from page index and top. It decides whether
	 * the parent's top margin and first-line indent apply.
	 */
	private LongSparseArray<Long> lastTops;
	private LayoutLine lastLine;
	/**
	 * Set when a line was committed because it overflowed the width, so a punctuation mark that
	 * follows can pull back a character from lastLine.
	 */
	private boolean wrapped;
	private int chunkSeq;
	/**
	 * In prefetch mode the last 500 characters are held back. pauseLayout clears this flag so a
	 * running loop goes on to finish the text.
	 */
	private volatile boolean prefetching;
	private volatile boolean busy;

	public TextLayouter(TextNode aText, PageConfig config, BlockListener listener, LayoutTask.CancelToken cancelToken) {
		this.config = config;
		this.viewBounds = config.getMarginRect();
		this.listener = listener;
		this.cancelToken = cancelToken;
		this.paint = new TextPaint();
		this.tmpRect = new Rect();
		this.tmpCharRect = new Rect();
		this.rectPool = new Rect[10];
		this.rectPoolSize = 0;
		this.lastTops = new LongSparseArray<Long>();
		this.chunkSeq = 0;
		this.bindText(aText);
	}

	public void setListener(BlockListener listener) {
		this.listener = listener;
	}

	private void bindText(TextNode aText) {
		this.text = aText;
		this.chunkSeq = 0;
		if (this.chunkPool == null) {
			this.chunkPool = new RecycleQueue<ReaderPage>();
		} else {
			this.chunkPool.clear();
		}
		if (this.pendingSegments == null) {
			this.pendingSegments = new RecycleQueue<LayoutLine>();
		} else {
			this.pendingSegments.clear();
		}
		if (this.lastTops == null) {
			this.lastTops = new LongSparseArray<Long>();
		} else {
			this.lastTops.clear();
		}
		if (this.tmpCharRect == null) {
			this.tmpCharRect = new Rect();
		}
		if (this.tmpRect == null) {
			this.tmpRect = new Rect();
		}
		if (this.rectPool == null) {
			this.rectPool = new Rect[10];
			this.rectPoolSize = 0;
		}
	}

	/**
	 * Lays out from start up to end, inclusive, stopping early at the text's end. It does nothing
	 * while another layout is running.
	 */
	public void layoutRange(int start, int end) {
		if (this.busy) {
			return;
		} else {
			this.prefetching = false;
			this.doLayout(start, end);
		}
	}

	public void startLayout() {
		if (this.busy) {
			return;
		} else {
			this.prefetching = true;
			// An end of -1 means no upper bound, so the loop stops only at the text's end once
			// prefetching is off, or on cancellation.
			this.doLayout(0, -1);
		}
	}

	public void pauseLayout() {
		this.prefetching = false;
	}

	/**
	 * The busy check in the callers happens outside this lock, so two callers can both pass it.
	 * The second one then waits here.
	 */
	private synchronized void doLayout(int start, int end) {
		if (text == null) {
			return;
		}
		chunkCount = 0;
		this.busy = true;
		if (currentChunk == null) {
			currentChunk = obtainChunk();
		}
		while(end == -1 || start <= end) {
			if (this.cancelToken.isCancelled()) {
				return;
			} else if (this.prefetching) {                //预加载时末尾500字先不排版, 等待预加载结束
				// Example: with a text length of 2000, characters up to 1499 are laid out. At 1500
				// the loop sleeps 50 ms per pass until pauseLayout or cancellation.
				if (start < text.getTextLength() - 500) {
					start = layoutChar(start);
				} else {
					throttle();
				}
			} else {
				// 加载完全部
				if (start >= text.getTextLength()) {
					break;
				}
				start = layoutChar(start);
			}
		}
		// The last open line has no following break to commit it, so it is placed here before the
		// queued floats are flushed and every chunk is emitted.
		if(pendingLine != null && currentChunk != null){
			TextNode node = text.getNodeAt(pendingLine.getEnd());
			Rect rect = locateRect(pendingLine.getWidth(), pendingLine.getHeight(), tmpRect, pendingLine, node);
			placeLine(pendingLine, rect, node);
			pendingLine = null;
		}
		flushPending();
		emitChunk(currentChunk);
		for (ReaderPage chunk : chunkPool) {
			emitChunk(chunk);
		}
		busy = false;
	}

	/**
	 * Lays out one character and returns the index to continue from. This is usually index + 1,
	 * but it can be an earlier index (the pending line's or segment's start, or a character pulled
	 * back from the previous line) when layout must resume on a new chunk or rewrap. A '\0' is
	 * skipped without being measured.
	 */
	private final int layoutChar(int index) {
		char ch = text.charAt(index);
		int nextOffs;
		if (ch == '\0') {
			nextOffs = index + 1;
		} else {
			TextNode aNode = text.getNodeAt(index);
			// charRect is the shared tmpCharRect, so its values must be read before the next
			// measureChar call overwrites it.
			Rect charRect = measureChar(index, aNode);
			FloatSpan floatSpan = aNode.getFloatSpan();
			boolean newBlock = aNode.startsAtBlockParent(index);
			boolean endBlock = aNode.endsAtBlockParent(index);
			boolean lineBreak = ch == '\n' || ch == '\u2029';
			Rect segmentRect = null;
			if (floatSpan != null) {
				LayoutLine segment = newSegment();
				// 1: 靠左浮动, 2: 靠右浮动
				segment.setAlignment(floatSpan.getFloatType() == 0 ? LayoutLine.FLOAT_LEFT : LayoutLine.FLOAT_RIGHT);
				segment.setRange(aNode.getStart(), aNode.getEnd());
				if (newBlock) {
					segment.setBlockInfo(aNode.getBlockParentStart(), aNode.getBlockType());
				}
				int charRight = charRect.right;
				int charBottom = charRect.bottom;
				// The whole float node is measured as one segment. Widths are summed from the
				// rects' right edges, and the height is the largest bottom.
				for (int i = index + 1; i <= segment.getEnd(); ++i) {
					TextNode fn = text.getNodeAt(i);
					Rect fr = measureChar(i, fn);
					charRight += fr.right;
					charBottom = Math.max(charBottom, fr.bottom);
				}
				segment.setMeasuredSize(charRight, charBottom);
				segmentRect = locateRect(segment.getWidth(), segment.getHeight(), tmpRect, segment, aNode);
				// No room for the float on this page: the page is emitted. Layout then restarts
				// from the open line's start, dropping that line so it is rebuilt, or else from
				// the float's start.
				if (segmentRect == null) {
					emitChunk(currentChunk);
					currentChunk = obtainChunk();
					if (this.pendingLine != null) {
						nextOffs = this.pendingLine.getStart();
						this.pendingLine = null;
					} else {
						nextOffs = segment.getStart();
					}
				} else {
					if (pendingSegments.size() > 0 ||
							pendingLine != null && segmentRect.width() - pendingLine.getWidth() < segment.getWidth()) {
						pendingSegments.add(segment);
					} else {
						placeLine(segment, segmentRect, aNode);
					}
					nextOffs = segment.getEnd() + 1;
				}
				return nextOffs;
			}
			if (pendingLine != null) {
				int pendingWidth = pendingLine.getWidth();
				segmentRect = locateRect(pendingWidth, pendingLine.getHeight(), tmpRect, pendingLine, aNode);
				// A break or a new block commits the open line before the current character is
				// handled. The current character then starts a fresh line further down.
				if (lineBreak || newBlock) {
					this.placeLine(pendingLine, segmentRect, aNode);
					lastLine = pendingLine;
					this.wrapped = false;
					this.pendingLine = null;
					this.flushPending();
				} else {
					int nextWidth = pendingLine.getRight() + charRect.right;
					int nextRight = pendingWidth + charRect.right;
					int maxBottom = Math.max(pendingLine.getMaxCharBottom(), charRect.bottom);
					int nextBottom = pendingLine.getPaddingTop() + maxBottom + pendingLine.getPaddingBottom();
					// The line with this character would be taller than the space found, or no
					// space was found. A new chunk is started and the line's start is returned so
					// layout resumes from there.
					if (segmentRect == null || segmentRect.height() < nextBottom) {
						emitChunk(currentChunk);
						currentChunk = obtainChunk();
						return pendingLine.getStart();
					}
					// Width overflow commits the line without this character. Control falls
					// through, and the character opens the next line.
					if (segmentRect.width() < nextRight) {
						placeLine(pendingLine, segmentRect, aNode);
						lastLine = pendingLine;
						this.pendingLine = null;
						wrapped = true;
						this.flushPending();
					} else {
						pendingLine.setRange(pendingLine.getStart(), index);
						pendingLine.setMeasuredSize(nextWidth, maxBottom);
					}
				}
			}
			if (this.pendingLine == null) {
				// 避免新行以标点开头: 把上一行末尾的字符移到新行
				if (wrapped && HtmlTextUtils.isPunctuation(ch) && lastLine != null) {
					if (index > 10) {
						this.wrapped = false;
					}
					int lastStart = lastLine.start;
                    int lastEnd = lastLine.end;
					for (int i = lastEnd; i > lastStart; --i) {
						char pch = text.charAt(i);
						if (!HtmlTextUtils.isPunctuation(pch)) {
							int delta = measureSegment(lastLine, i);
							lastLine.setAdvance(i - 1, delta);
							nextOffs = i;
							return nextOffs;
						}
					}
				}
				this.pendingLine = this.newSegment();
				pendingLine.setRange(index, index);
				pendingLine.setBlockInfo(aNode.getBlockParentStart(), aNode.getBlockType());
				pendingLine.setMeasuredSize(charRect.right, charRect.bottom);
				// A block that starts with a space or carries a SimpleStyleSpan gets no indent.
				if (newBlock) {
					SimpleStyleSpan block = HtmlTextUtils.findFirst(aNode.getAllStyles(), SimpleStyleSpan.class);
					if (" ".indexOf(ch) != -1 || block != null) {
						pendingLine.setIndent(0);
					}
				}
				int nextWidth = pendingLine.getWidth();
				int nextBottom = pendingLine.getHeight();
				segmentRect = locateRect(nextWidth, nextBottom, tmpRect, pendingLine, aNode);
				if(segmentRect == null){
					// Pages are emitted until a new chunk has room for a one-character line.
					do{
						emitChunk(currentChunk);
						currentChunk = obtainChunk();
						segmentRect = locateRect(nextWidth, nextBottom, tmpRect, pendingLine, aNode);
						if(segmentRect != null){
							pendingLine.setPosition(segmentRect.left, segmentRect.top);
						}
					}while(segmentRect == null);
				}
				// A line break character forms its own line and is committed at once.
				if(lineBreak){
					placeLine(pendingLine, segmentRect, aNode);
					this.flushPending();
					lastLine = null;
					wrapped = false;
					pendingLine = null;
				}
			}
			// At a block end the open line is committed, so the next block starts on a new line.
			if (endBlock && pendingLine != null) {
				this.placeLine(pendingLine, segmentRect, aNode);
				flushPending();
				lastLine = null;
				wrapped = false;
				pendingLine = null;
			}
			nextOffs = index + 1;
		}
		return nextOffs;
	}

	/**
	 * Sums the widths of the characters from advanceTo to the segment's end. For plain LINE
	 * segments, characters styled with FloatSpan are skipped. Any exception stops the sum, and the
	 * partial total is returned.
	 */
	private int measureSegment(LayoutLine segment, int advanceTo) {
		int delta = 0;
		try {
			for(int pos = advanceTo; pos <= segment.getEnd(); ++pos) {
				TextNode nn = text.getNodeAt(pos);
				CharacterStyle[] styles = nn.getAllStyles();
				if (segment.getAlignment() != LayoutLine.LINE ||
						HtmlTextUtils.findLast(styles, FloatSpan.class) == null) {
					Rect rr = measureChar(pos, nn);
					delta += rr.width();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return delta;
	}

	private Rect locateRect(int width, int height, Rect rect, LayoutLine segment, TextNode aNode){
		return locateRectIn(currentChunk, width, height, rect, segment, aNode);
	}
	
	// 按块级父节点的边距调整可用区域
	private Rect locateRectIn(ReaderPage chunk, int width, int height, Rect rect, LayoutLine segment, TextNode aNode) {
		Rect bounds = chunk.locate(width, height, rect, segment);
		TextNode parent = aNode.getBlockParent();
		if (parent != null && bounds != null) {
			Long lastTop = this.lastTops.get(parent.hashCode());
            // Page index in the high 32 bits plus top gives an ordering key across pages.
            // For example, page 2 at top 40 gives (2 << 32) + 40.
            long br = bounds.top + ((long) chunk.getIndex() << 32);
			int paddingTop = 0;
			int offsetTop = 0;
			// Margin and indent apply at the parent's first segment, when no top has been
			// recorded, or when the stored key is not below the new one. Example: with (2 << 32) +
			// 40 stored, page 2 at top 40 gives a difference of 0, so the margin applies; page 2
			// at top 60 gives -20, so it does not.
			if (parent.getStart() == segment.getStart() || lastTop == null || lastTop - br > -1) {
                this.lastTops.put(parent.hashCode(), br);
				paddingTop = parent.getMarginTop();
				offsetTop = parent.getIndentFirst();
			}
			int paddingLeft = 0;
			int insetLeft = 0;
			// Side spacing and padding are added only where the found space touches the view's
			// edge, not beside a float.
			if (bounds.left == viewBounds.left) {
				paddingLeft = parent.getSpacingBefore();
				insetLeft = parent.getPaddingLeft();
			}
			int paddingRight = 0;
			int insetRight = 0;
			if (bounds.right == viewBounds.right) {
				paddingRight = parent.getSpacingAfter();
				insetRight = parent.getPaddingRight();
			}

			segment.setPadding(paddingLeft, paddingTop, paddingRight, segment.getPaddingBottom());
			// The page is asked again for a larger area, and the result is shrunk by the insets
			// and pushed down by the indent.
			if (offsetTop != 0 || insetLeft != 0 || insetRight != 0) {
				bounds = chunk.locate(
						insetLeft + insetRight + width,
						height + offsetTop, rect, segment);
				if (bounds != null) {
					bounds.left += insetLeft;
					bounds.right -= insetRight;
					bounds.top += offsetTop;
				}
			}
		}
		return bounds;
	}

	private final void flushPending() {
		// Each queued float is tried on the current chunk first. Otherwise it goes to a pooled
		// page, or to a new one.
		for (LayoutLine pendingSegment : this.pendingSegments) {
			int pw = pendingSegment.getWidth();
			int ph = pendingSegment.getHeight();
			TextNode nn = text.getNodeAt(pendingSegment.getEnd());
			Rect rect = locateRect(pw, ph, tmpRect, pendingSegment, nn);
			if (rect != null) {
				placeLine(pendingSegment, rect, nn);
			} else {
				placeSegment(pendingSegment, nn);
			}
		}
		this.pendingSegments.clear();
	}

	private final void placeSegment(LayoutLine segment, TextNode aNode) {
		boolean done = false;
		// Pooled pages are tried in order, and the float goes on the first page with room.
		// Otherwise it is placed on a new page added to the pool, which obtainChunk later hands
		// out as currentChunk.
		for (ReaderPage chunk : chunkPool) {
			int pw = segment.getWidth();
			int ph = segment.getHeight();
			Rect rect = locateRectIn(chunk, pw, ph, tmpRect, segment, aNode);
			if (rect != null) {
				done = true;
				applyPlacement(chunk, segment, rect, aNode);
				break;
			}
		}
		if (!done) {
			ReaderPage chunk = new ReaderPage(config, chunkSeq++);
			final Rect segmentRect = locateRectIn(chunk, segment.getWidth(), segment.getHeight(), tmpRect, segment, aNode);
			applyPlacement(chunk, segment, segmentRect, aNode);
			chunkPool.add(chunk);
		}
	}

	private final void placeLine(LayoutLine segment, Rect rect, TextNode aNode) {
		applyPlacement(currentChunk, segment, rect, aNode);
	}

	private final void applyPlacement(ReaderPage chunk, LayoutLine segment, Rect rect, TextNode aNode) {
		// A segment that closes its block parent records the block's end and takes the parent's
		// bottom margin as its bottom padding.
		if (aNode.endsAtBlockParent(segment.getEnd())) {
			segment.setBlockParentEnd(aNode.getBlockParentEnd());
			segment.setPadding(segment.getPaddingLeft(),
					segment.getPaddingTop(),
					segment.getPaddingRight(),
					aNode.getBlockParent().getMarginBottom());
		}
		// Floats keep their measured size, pinned to the rect's right or left edge. Lines take the
		// whole rect.
		if (segment.getAlignment() == LayoutLine.FLOAT_RIGHT) {
			segment.setPosition(rect.right - segment.getWidth(), rect.top);
			segment.setSize(segment.getWidth(), segment.getHeight());
		} else if (segment.getAlignment() == LayoutLine.FLOAT_LEFT) {
			segment.setPosition(rect.left, rect.top);
			segment.setSize(segment.getWidth(), segment.getHeight());
		} else {
			segment.setPosition(rect.left, rect.top);
			segment.setSize(rect.width(), rect.height());
		}
		chunk.appendLine(segment, this, aNode);
	}

	private void emitChunk(ReaderPage chunk) {
		if (cancelToken.isCancelled()) {
			return;
		}
		// bind runs before the offset checks, so dropped chunks are bound too.
		chunk.bind(this);
		// Negative offsets mean nothing was laid out. A chunk of one or two characters that are
		// all space, newline or tab is dropped without being built, counted or reported.
		if (chunk.getStartOffset() < 0 || chunk.getEndOffset() < 0) {
			return;
		} else {
			if (chunk.getEndOffset() == chunk.getStartOffset()) {
				char ch = text.charAt(chunk.getStartOffset());
				if (ch == ' ' || ch == '\n' || ch == '\t') {
					return;
				}
			} else if (chunk.getEndOffset() - chunk.getStartOffset() == 1) {
				char ch = text.charAt(chunk.getStartOffset());
				if (ch == ' ' || ch == '\n' || ch == '\t') {
					ch = text.charAt(chunk.getEndOffset());
					if (ch == ' ' || ch == '\n' || ch == '\t') {
						return;
					}
				}
			}
		}
		chunk.build(this.text);
		++chunkCount;
		if (listener != null) {
			listener.onChunkReady(cancelToken, chunk, text.getTextLength());
		}
	}

	private final ReaderPage obtainChunk() {
		if (chunkPool.size() > 0) {
			// Pages that already hold floats are reused first, in pool order. New pages get the
			// next sequence index.
			return chunkPool.pollFirst();
		} else {
			return new ReaderPage(config, chunkSeq++);
		}
	}

	private final Rect measureChar(int at, TextNode aNode) {
		// The paint is reset from config on every call, so style changes from the previous
		// character don't carry over.
		paint.set(config.getPaint());
		HtmlTextUtils.measureCharRect(
				aNode, paint, at,
				viewBounds.width(), viewBounds.height(),
				tmpCharRect);
		return tmpCharRect;
	}

	final void recycleRects(List<Rect> rects) {
		for (Rect r : rects) {
			recycleRect(r);
		}
		rects.clear();
	}

	final void recycleRect(Rect rect) {
		// The pool holds at most 10 rects. Extra recycled rects are not kept.
		if (rectPoolSize < rectPool.length) {
			rectPool[rectPoolSize] = rect;
			++rectPoolSize;
		}
	}

	final Rect obtainRect() {
		Rect pooled;
		// Rects are handed out in last-in, first-out order, or newly allocated when the pool is
		// empty.
		if (rectPoolSize > 0) {
			--rectPoolSize;
			pooled = rectPool[rectPoolSize];
		} else {
			pooled = new Rect();
		}
		return pooled;
	}

	private LayoutLine newSegment() {
		return new LayoutLine(this.config);
	}

	private final void throttle() {
		try {
			// An interrupt is ignored, and the prefetch loop keeps polling.
			Thread.sleep(50);
		} catch (InterruptedException e) {
		}
	}
	
	/**
	 * Called once for each emitted chunk with the task's cancel token and the total text length.
	 */
	public interface BlockListener{
		void onChunkReady(LayoutTask.CancelToken cancelToken, ReaderPage chunk, int srcLen);
	}
}
