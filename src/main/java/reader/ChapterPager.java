/*
 * Paginates chapter text on a background queue and draws pages one character at a time onto a
 * Canvas. Each chapter is a ChapterTask. It fetches its text through LayoutCallback, encodes the
 * text to bytes and splits it into pages of measured lines. Every page is stored under a key
 * "chapter_byteStart_byteEnd_charStart_charEnd" that the page-lookup methods parse back. One task
 * is current at a time; when it finishes, or when a page is drawn while none is current, the next
 * index from the preload queue starts. loadChapter pulls the neighbours of the requested chapter
 * to the front of that queue and resets active tasks further away. setChapters must run first, and
 * many public methods return -1 or null, or do nothing, until it has.
 */
package reader;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.util.Log;
import android.util.SparseArray;

import app.io.Logger;

import pool.TaskQueue;

import reader.render.RecycleQueue;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

public class ChapterPager {
	/**
	 * Set once setChapters has built the task list; many readers below return -1 or null while it
	 * is false.
	 */
	private boolean ready;
	/**
	 * The task whose background load and layout is in progress; startTask sets it and onTaskFinish
	 * clears it, and drawPage only starts a preload while it is null.
	 */
	ChapterTask currentTask;
	/** 异步任务 **/
	private TaskQueue taskExecutor;
	/** 章回的集合 **/
	private ArrayList<ChapterTask> chapterTasks;//任务的集合

	/** 分页队列 **/
	private RecycleQueue<Integer> preloadQueue;//预先排序过的任务id列表
	/**
	 * Indices are added for every chapter in setChapters and appendChapters, and onTaskFinish
	 * removes a chapter's index once its task ends.
	 */
	private RecycleQueue<Integer> pendingQueue;//待刷新的任务id
	/**
	 * Indices of tasks that were started and not yet reset; pauseTasks stops these, and
	 * cancelDistantTasks trims the list to the current chapter and its two neighbours.
	 */
	private RecycleQueue<Integer> activeQueue;//正在执行的任务的id
	
	/** 布局器回调 **/
	LayoutCallback callback;

	/**
	 * Holds the exclusive end offset of the span being drawn: a character at or past it sets the
	 * value back to -1.
	 */
	private int styleStart;//当前样式的结束位置，-1表示没有样式
	private CharacterStyle currentStyle;//当前的样式
	protected String encoding = "UTF-8";
	/**
	 * Screen bounds of each character of the page last drawn, keyed by its character offset in the
	 * chapter; drawPage clears it, so hitTest and getCharRect see just that page.
	 */
	private HashMap<Integer, RectF> charRects;//字符的范围	

	public ChapterPager(LayoutCallback callback) {
		ready = false;
		styleStart = -1;
		currentStyle = null;
		charRects = new HashMap<Integer, RectF>();

		this.callback = callback;
		taskExecutor = new TaskQueue();

		chapterTasks = new ArrayList<ChapterTask>();

		preloadQueue = new RecycleQueue<Integer>();
		pendingQueue = new RecycleQueue<Integer>();
		activeQueue = new RecycleQueue<Integer>();
	}
	
	public boolean isReady() {
		return ready;
	}

	/**
	 * Replaces all tasks with count fresh ones, queues up to two neighbours of
	 * positionIndexChapter for preloading and starts that chapter's task at once.
	 * positionIndexChapter must be in [0, count). A count of zero or less leaves everything
	 * unchanged, including ready.
	 */
	public void setChapters(int count, int positionIndexChapter) {
		if (count > 0) {
			chapterTasks.clear();
			preloadQueue.clear();
			pendingQueue.clear();
			activeQueue.clear();
			for (int i = 0; i < count; i++) {
				chapterTasks.add(new ChapterTask(i));
				pendingQueue.add(i);
			}
			queueNeighbors(positionIndexChapter);
			chapterTasks.get(positionIndexChapter).startTask();
			ready = true;
		}
	}

	/**
	 * Adds tasks for count more chapters, numbered on from the current size; size 10 and count 3
	 * gives indices 10 to 12. They are not put in the preload queue, so they are started through
	 * loadChapter, either directly or as a neighbour.
	 */
	public void appendChapters(int count) {
		if (count > 0) {
			for (int i = chapterTasks.size(), j = chapterTasks.size() + count; i < j; i++) {
				chapterTasks.add(new ChapterTask(i));
				pendingQueue.add(i);
			}
		}
	}

	/**
	 * Adds min(3, count) - 1 indices around position to the preload queue, alternating after and
	 * before it: targetIndex goes position+1, position-1, position+2, position-2, skipping values
	 * outside the list. Position 5 of 10 adds 6 then 4. Position 0 of 5 tries 1, -1, 2 and adds 1
	 * and 2. A single chapter adds nothing.
	 */
	private void queueNeighbors(int position) {
		int taskCount = chapterTasks.size();

		int preloadLimit = Math.min(3, taskCount);
		int preloadCount = 0;

		int targetIndex = position + 1;
		while (preloadCount < preloadLimit - 1) {
			if (targetIndex >= 0 && targetIndex < taskCount) {
				preloadQueue.add(targetIndex);
				preloadCount++;
			}
			// Mirrors targetIndex around position: a value below it moves one step further out
			// above, and a value at or above it moves to the same distance below.
			if (targetIndex < position) {
				targetIndex = position * 2 - targetIndex + 1;
			} else {
				targetIndex = position * 2 - targetIndex;
			}
		}
	}

	/**
	 * 重置除当前章节及其相邻章节以外的正在执行的任务
	 */
	private void cancelDistantTasks(int chapterIndex) {
		// The requested chapter is registered as active first, so the loop below keeps it.
		if (!activeQueue.contains(chapterIndex)) {
			activeQueue.add(chapterIndex);
		}
		try {
			// Iterating a copy lets activeQueue.remove run inside the loop without shifting the
			// entries being walked.
			@SuppressWarnings("unchecked")
			RecycleQueue<Integer> cloneQueue = (RecycleQueue<Integer>) activeQueue.clone();
			for (int i = 0; i < cloneQueue.size(); i++) {
				Integer index = cloneQueue.get(i);
				if (index == null) {
					continue;
				}
				// Neighbours within one chapter are kept. Every other active task is stopped, has
				// its data and pages dropped by reset, and is taken off the active list.
				if (index == chapterIndex || index == chapterIndex - 1 || index == chapterIndex + 1) {
					continue;
				}

				ChapterTask task = chapterTasks.get(cloneQueue.get(i));
				task.setRunning(false);
				task.reset();
				activeQueue.remove(index);
			}
		} catch (ConcurrentModificationException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves an unloaded neighbour to the head of the preload queue so it is the next task started.
	 * Chapters with data are left alone, as are the current task, an index already at the head and
	 * out-of-range indices. loadChapter calls this for index - 1 and then index + 1, so the
	 * following chapter ends up ahead of the preceding one when both qualify.
	 */
	private void prioritizeChapter(int chapterIndex) {
		if (chapterIndex < 0 || chapterIndex >= chapterTasks.size()) {
			return;
		}
		ChapterTask chapter = chapterTasks.get(chapterIndex);
		Integer priority = preloadQueue.peekFirst();
		if (priority == null) {
			priority = -1;
		}
		if (chapter.isEmptyChapter() && !chapter.equals(currentTask) && priority != chapterIndex) {
			Logger.debug("--->","reprioritizeChapterTasks chapterIndex = "+chapterIndex);
			preloadQueue.remove(Integer.valueOf(chapterIndex));
			preloadQueue.addFirst(chapterIndex);
		}
	}

	/**
	 * Draws one page line by line from startY, each line lineHeightExtra + lineSpacingExtra below
	 * the last, and returns false without drawing if the page has no lines yet. It keeps two
	 * running offsets for the next character, a byte position and a character position; the
	 * character position keys charRects and the style lookups. Drawing also drives loading: when
	 * no task is current, it starts the next queued preload.
	 */
	public boolean drawPage(Canvas canvas, int chapterIndex, int pageIndex, float startX, float startY, Paint paint,
			float lineHeightExtra, float lineSpacingExtra, float lineWidth) {
		ChapterTask chapter = chapterTasks.get(chapterIndex);

		Vector<String> pageLines = chapter.getPageLines(pageIndex);
		if (pageLines == null || pageLines.size() == 0) {
			return false;
		}
		this.styleStart = -1;
		charRects.clear();

		int pageStart = getPageByteStart(chapterIndex, pageIndex);
		// This takes the character offset (key field 3) of the page start, so chapterStart keys
		// charRects and styles by character position.
		int chapterStart = getPageCharStart(chapterIndex, pageIndex);
		// A span that began on an earlier page and reaches past this page's first character is
		// carried in, so styling continues across the page break. With several such spans, the
		// last one the map yields wins.
		for (Map.Entry<Integer, Integer> offset : chapter.getStyleOffsets().entrySet()) {
			if (offset.getKey() < chapterStart && offset.getValue() > chapterStart) {
				this.styleStart = offset.getValue();
				this.currentStyle = chapter.getStyles().get(offset.getKey());
			}
		}

		for (int j = 0; j < pageLines.size(); j++) {
			String line = pageLines.get(j);
			pageStart = drawChars(canvas, chapter, startX, startY, (TextPaint) paint, line, lineWidth, lineHeightExtra,
					lineSpacingExtra, pageStart, chapterStart);
			// Lines hold no terminators, so adding the line length keeps chapterStart aligned with
			// the character offsets that layout stored.
			chapterStart += line.length();
			startY += lineHeightExtra + lineSpacingExtra;
		}

		if (currentTask != null) {
			return true;
		}

		Integer preloadChapterIndex = preloadQueue.pollFirst();
		if (preloadChapterIndex != null) {
			ChapterTask nextTask = chapterTasks.get(preloadChapterIndex.intValue());
			nextTask.startTask();
		}
		return true;
	}

	/**
	 * Draws one line a character at a time, stores each character's rectangle in charRects and
	 * returns the byte offset after the line. The width left over in the line is spread evenly
	 * between characters, unless it exceeds the width of "WW"; then the line keeps its natural
	 * spacing, as for a paragraph's short last line. Example: lineWidth 300, text width 290 over
	 * 10 characters and "WW" 30 wide gives 1 pixel after each character.
	 */
	private int drawChars(Canvas canvas, ChapterTask chapter, float startX, float startY, TextPaint paint,
			String text, float lineWidth, float lineHeightExtra, float lineSpacingExtra, int pageStart,
			int chapterStart) {
		int bytes;
		float horizontalStart = startX;
		float characterSpacing;

		float horizontalRemainingPadding = lineWidth - paint.measureText(text);
		float whWidth = paint.measureText("WW");
		if (horizontalRemainingPadding > whWidth) {
			characterSpacing = 0f;
		} else {
			characterSpacing = horizontalRemainingPadding / text.length();
		}

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		float textLineHeight = fontMetrics.descent - fontMetrics.top;

		for (int i = 0; i < text.length(); i++) {
			String ch = text.substring(i, i + 1);
			try {
				// Counting each character's bytes under encoding keeps pageStart in step with the
				// byte offsets in the page keys; if the encoding is unsupported, each character
				// counts as one byte.
				bytes = ch.getBytes(this.encoding).length;
			} catch (UnsupportedEncodingException e) {
				bytes = 1;
				e.printStackTrace();
			}
			// The rectangle spans from two thirds of the text height above the baseline to half of
			// it above, shifted by the line extras. Its width includes the spacing share, so
			// neighbouring rectangles touch.
			float textTop = startY - textLineHeight * 2 / 3;
			float textBottom = startY - textLineHeight / 2 - lineSpacingExtra + lineHeightExtra;
			float left = horizontalStart;
			float tempWidth = paint.measureText(ch);
			float right = horizontalStart + tempWidth + characterSpacing;
			RectF rect = new RectF(left, textTop, right, textBottom);

			charRects.put(chapterStart, rect);

			// A span starting at this character takes over. Its end offset is exclusive: a span
			// from 10 to 15 styles characters 10 to 14, and the check at offset 15 switches
			// styling off.
			if (chapter.getStyles().containsKey(chapterStart)) {
				this.styleStart = chapter.getStyleOffsets().get(chapterStart).intValue();
				this.currentStyle = chapter.getStyles().get(chapterStart);
			} else if (chapterStart >= styleStart) {
				styleStart = -1;
			}

			TextPaint charPaint = paint;
			// Styled characters use a copy of the paint so the span's changes do not carry into
			// the paint shared by the rest of the line.
			if (styleStart >= 0) {
				charPaint = new TextPaint();
				charPaint.set(paint);
				currentStyle.updateDrawState(charPaint);
				drawHighlight(canvas, rect, charPaint, lineHeightExtra + lineSpacingExtra);
			}

			canvas.drawText(ch, horizontalStart, startY, charPaint);

			float charWidth = paint.measureText(ch) + characterSpacing;
			horizontalStart += charWidth;

			pageStart += bytes;
			chapterStart++;
		}
		return pageStart;
	}

	/**
	 * Fills the character's rectangle with the paint's background colour, as set by the span,
	 * before the glyph is drawn over it, then restores the paint's text colour.
	 */
	private void drawHighlight(Canvas canvas, RectF rect, TextPaint paint, float lineSpacingTotal) {
		int colorSave = paint.getColor();

		paint.setColor(paint.bgColor);

		int charHeight = (int) rect.height();
		RectF lineRect = new RectF();
		lineRect.set(rect.left, rect.top, rect.right, rect.bottom);

		canvas.drawRect(lineRect, paint);
		paint.setColor(colorSave);
	}

	/**
	 * Records a style span over character offsets start to end in one chapter and asks the
	 * callback to redraw. Nothing happens before setChapters or for an index out of range.
	 */
	public void setSpan(int chapterIndex, Object span, int start, int end, int spanMode) {
		if (!isReady()) {
			return;
		}
		if (chapterIndex < 0 || chapterIndex >= chapterTasks.size()) {
			return;
		}
		ChapterTask chapter = chapterTasks.get(chapterIndex);
		chapter.setSpan(span, start, end, spanMode);
		notifyChanged();
	}

	/**
	 * Drops the span from the chapter and asks for a redraw, with the same guards as setSpan.
	 */
	public void removeSpan(int chapterIndex, Object span) {
		if (!isReady()) {
			return;
		}
		if (chapterIndex < 0 || chapterIndex >= chapterTasks.size()) {
			return;
		}
		ChapterTask chapter = chapterTasks.get(chapterIndex);
		chapter.removeSpan(span);
		notifyChanged();
	}

	/**
	 * Parses the page key into its byte range, fields 1 and 2, both inclusive. Returns null if the
	 * page has no key, the key does not split into five parts, a field is not a number or the key
	 * belongs to another chapter.
	 */
	public int[] getPageSpan(int chapterIndex, int pageIndex) {
		ChapterTask chapter = chapterTasks.get(chapterIndex);
		String key = chapter.getPageKey(pageIndex);
		if (!TextUtils.isEmpty(key)) {
			String[] keyParts = key.split("_");
			if (keyParts != null && keyParts.length == 5) {
				try {
					int pageStart = Integer.valueOf(keyParts[1]).intValue();
					int pageEnd = Integer.valueOf(keyParts[2]).intValue();
					int positionChapterIndex = Integer.valueOf(keyParts[0]).intValue();
					if (positionChapterIndex == chapterIndex) {
						return new int[] { pageStart, pageEnd };
					}
				} catch (NumberFormatException numberFormatException) {
				}
			}
		}
		return null;
	}

	/**
	 * Same as getPageSpan but returns the character range, fields 3 and 4. The end is inclusive
	 * because layout stores one less than the position the next page starts at.
	 */
	public int[] getPageCharSpan(int chapterIndex, int pageIndex) {
		ChapterTask chapter = chapterTasks.get(chapterIndex);
		String key = chapter.getPageKey(pageIndex);
		if (!TextUtils.isEmpty(key)) {
			String[] keyParts = key.split("_");
			if (keyParts != null && keyParts.length == 5) {
				try {
					int pagePos = Integer.valueOf(keyParts[3]).intValue();
					int pageEnd = Integer.valueOf(keyParts[4]).intValue();
					int positionChapterIndex = Integer.valueOf(keyParts[0]).intValue();
					if (positionChapterIndex == chapterIndex) {
						return new int[] { pagePos, pageEnd };
					}
				} catch (NumberFormatException numberFormatException) {
				}
			}
		}
		return null;
	}

	/**
	 * Byte offset where the page starts; -1 before setChapters, for an unknown chapter, or for a
	 * page not yet laid out.
	 */
	public int getPageByteStart(int chapterIndex, int pageIndex) {
		if (!isReady()) {
			return -1;
		}
		if (chapterIndex < 0 || chapterIndex >= chapterTasks.size()) {
			return -1;
		}
		ChapterTask chapter = chapterTasks.get(chapterIndex);
		if (chapter.isPageIndexInvalid(pageIndex)) {
			return -1;
		}
		String key = chapter.getPageKey(pageIndex);
		if (!TextUtils.isEmpty(key)) {
			String[] keyParts = key.split("_");
			if (keyParts != null && keyParts.length == 5) {
				return Integer.parseInt(keyParts[1]);
			}
		}
		return -1;
	}

	/**
	 * Character offset where the page starts, with the same -1 cases as getPageByteStart; drawPage
	 * relies on it to key charRects.
	 */
	public int getPageCharStart(int chapterIndex, int pageIndex) {
		if (!isReady()) {
			return -1;
		}
		if (chapterIndex < 0 || chapterIndex >= chapterTasks.size()) {
			return -1;
		}
		ChapterTask chapter = chapterTasks.get(chapterIndex);
		if (chapter.isPageIndexInvalid(pageIndex)) {
			return -1;
		}
		String key = chapter.getPageKey(pageIndex);
		if (!TextUtils.isEmpty(key)) {
			String[] keyParts = key.split("_");
			if (keyParts != null && keyParts.length == 5) {
				return Integer.parseInt(keyParts[3]);
			}
		}
		return -1;
	}

	/**
	 * Returns the character offset whose rectangle contains (x, y), edges included, or -1. The
	 * search covers charRects, which holds only the last drawn page. Neighbouring rectangles share
	 * an edge, so for a point exactly on it the result depends on HashMap iteration order.
	 */
	public int hitTest(int chapterIndex, int pageIndex, int x, int y, boolean strict) {
		if (!isReady()) {
			return -1;
		}
		for (Map.Entry<Integer, RectF> entry : this.charRects.entrySet()) {
			RectF rect = entry.getValue();
			//如果rect的left小于x值且rect的right大于x值
			if (rect.left <= x && rect.right >= x) {
				//rect的top小于y值且rect的bottom大于y值
				if (rect.top <= y && rect.bottom >= y) {
					return entry.getKey();
				}
			}
		}
		return -1;
	}

	/**
	 * Rectangle of the character at a chapter character offset on the last drawn page; null if
	 * that offset was not drawn, or before setChapters.
	 */
	public RectF getCharRect(int chapterIndex, int pageIndex, int chapterStart) {
		if (!isReady()) {
			return null;
		}
		return this.charRects.get(chapterStart);
	}
	
	/**
	 * Finds the page containing a byte offset from the page keys; findPageIndex holds the
	 * fallbacks.
	 */
	public int getPageIndexOf(int chapterIndex, int chapterStart) {
		if (!isReady()) {
			return -1;
		}
		if (chapterIndex < 0 || chapterIndex >= this.chapterTasks.size()) {
			return -1;
		}
		ChapterTask chapter = chapterTasks.get(chapterIndex);
		int pageIndex = chapter.findPageIndex(chapterStart);
		return pageIndex;
	}

	/**
	 * Like getPageIndexOf, but matches a character offset against fields 3 and 4 of the keys.
	 */
	public int getPageIndexOfAlt(int chapterIndex, int chapterStart) {
		if (!isReady()) {
			return -1;
		}
		if (chapterIndex < 0 || chapterIndex >= this.chapterTasks.size()) {
			return -1;
		}
		ChapterTask chapter = chapterTasks.get(chapterIndex);
		int pageIndex = chapter.findPageIndexAlt(chapterStart);
		return pageIndex;
	}

	/**
	 * The callback always receives a null change from this class.
	 */
	public void notifyChanged() {
		callback.onLayoutChanged(null);
	}
	/**
	 *  刷新界面
	 */
	public void refresh() {
		// Stopping active layouts first means they read as not laid out, and a later loadChapter
		// lays out again any of them that has data.
		pauseTasks();
		callback.onLayoutChanged(null);
	}
	/**
	 *  暂停任务
	 */
	public void pauseTasks() {
		if (!isReady()) {
			return;
		}
		// Setting stopped ends a layout loop between pages. Clearing laidOut makes page counts
		// read -1 and lets layout start over when it runs again.
		for (int i = 0; i < activeQueue.size(); i++) {
			Integer chapterIndex = activeQueue.get(i);
			if (chapterIndex == null) {
				continue;
			}
			ChapterTask chapter = chapterTasks.get(chapterIndex);
			chapter.setStopped(true);
			chapter.setLaidOut(false);
		}
	}

	public int getChapterCount() {
		return this.chapterTasks.size();
	}

	/**
	 * Returns -1 until the chapter's layout has finished, although finished pages can already be
	 * drawn.
	 */
	public int getPageCount(int chapterIndex) {
		if (chapterIndex < 0 || chapterIndex >= chapterTasks.size()) {
			return -1;
		}
		ChapterTask chapter = chapterTasks.get(chapterIndex);
		if (!chapter.isLaidOut()) {
			return -1;
		}
		return chapter.getPageTotal();
	}

	// 返回下一个点的章节节点+节点处数据
	public int[] getNextPosition(int chapterIndex, int pageIndex) {
		if (chapterIndex < 0 || chapterIndex >= chapterTasks.size()) {
			return null;
		}

		ChapterTask chapter = chapterTasks.get(chapterIndex);

		return findNextPosition(chapter, pageIndex);
	}

	/**
	 * Returns {chapter, page} for the page after pageIndex. It gives {-1, -1} when the answer
	 * depends on a load or layout not yet finished, and null at the end of the book or for an
	 * index out of range. The next page of the same chapter is used as soon as it exists, even
	 * mid-layout. A following chapter that is laid out but has no data is passed over by recursing
	 * into it from page 0.
	 */
	private int[] findNextPosition(ChapterTask chapter, int pageIndex) {
		int nextPageIndex = pageIndex + 1;
		boolean isNextPageIndexValid = !chapter.isPageIndexInvalid(nextPageIndex);
		int chapterIndex = chapter.getIndex();

		if (isNextPageIndexValid) {
			return new int[] { chapterIndex, nextPageIndex };
		}

		// The chapter may still gain pages, so the caller has to wait rather than move to the next
		// chapter.
		if (!chapter.isLaidOut()) {
			return new int[] { -1, -1 };
		}

		int nextChapterIndex = chapterIndex + 1;
		if (nextChapterIndex < 0 || nextChapterIndex >= chapterTasks.size()) {
			return null;
		}

		ChapterTask nextChapter = chapterTasks.get(nextChapterIndex);

		if (!nextChapter.isPageIndexInvalid(0)) {
			return new int[] { nextChapterIndex, 0 };
		}

		if (!nextChapter.isLaidOut()) {
			return new int[] { -1, -1 };
		}

		if (nextChapter.hasNoData()) {
			return findNextPosition(nextChapter, 0);
		}

		return null;
	}

	// 返回前个点的章节节点+节点处数据
	public int[] getPrevPosition(int chapterIndex, int pageIndex) {
		if (chapterIndex < 0 || chapterIndex >= chapterTasks.size()) {
			return null;
		}

		ChapterTask chapter = chapterTasks.get(chapterIndex);

		return findPrevPosition(chapter, pageIndex);
	}

	/**
	 * Mirror of findNextPosition for the page before pageIndex. Only page 0 may step back into the
	 * previous chapter; any other invalid index gives null. The previous chapter must be laid out,
	 * else the result is {-1, -1}. An empty one is passed over by recursing, and otherwise its
	 * last page, pageTotal - 1, is returned.
	 */
	private int[] findPrevPosition(ChapterTask chapter, int pageIndex) {
		int nextPageIndex = pageIndex - 1;
		boolean isNextPageIndexValid = !chapter.isPageIndexInvalid(nextPageIndex);
		int chapterIndex = chapter.getIndex();
		if (isNextPageIndexValid) {
			return new int[] { chapterIndex, nextPageIndex };
		}

		if (nextPageIndex != -1) {
			return null;
		}

		int nextChapterIndex = chapterIndex - 1;
		if (nextChapterIndex < 0 || nextChapterIndex >= chapterTasks.size()) {
			return null;
		}

		ChapterTask nextChapter = chapterTasks.get(nextChapterIndex);

		if (!nextChapter.isLaidOut()) {
			return new int[] { -1, -1 };
		}

		if (nextChapter.hasNoData()) {
			return findPrevPosition(nextChapter, 0);
		}

		return new int[] { nextChapterIndex, nextChapter.getPageTotal() - 1 };
	}

	/**
	 * Returns the text between two character offsets, end exclusive, taken from the joined page
	 * lines, so paragraph breaks are absent. The end is clamped to the chapter's text length, and
	 * start must name an existing character. Returns null before setChapters, for a bad chapter or
	 * for an empty or reversed range.
	 */
	public String getTextBetween(int chapterIndex, int chapterStart, int chapterEnd) {
		if (!isReady()) {
			return null;
		}
		if (chapterIndex < 0 || chapterIndex >= chapterTasks.size()) {
			return null;
		}
		ChapterTask chapter = chapterTasks.get(chapterIndex);
		if (chapterStart >= chapterEnd) {
			return null;
		}
		if (chapter.isOutOfRange(chapterStart, chapterStart + 1)) {
			return null;
		}
		if (chapter.getTextLength() < chapterEnd) {
			chapterEnd = chapter.getTextLength();
		}
		return chapter.getText(chapterStart, chapterEnd).toString();
	}

	/**
	 * Byte-offset counterpart: decodes the chapter bytes from start through end, both included, so
	 * terminators are kept. The end is clamped to byteLength.
	 */
	public String getRawTextBetween(int chapterIndex, int chapterStart, int chapterEnd) {
		if (!isReady()) {
			return null;
		}
		if (chapterIndex < 0 || chapterIndex >= chapterTasks.size()) {
			return null;
		}
		ChapterTask chapter = chapterTasks.get(chapterIndex);
		if (chapterStart >= chapterEnd) {
			return null;
		}
		if (chapter.isByteRangeInvalid(chapterStart, chapterStart + 1)) {
			return null;
		}
		if (chapter.getByteLength() < chapterEnd) {
			chapterEnd = chapter.getByteLength();
		}
		return chapter.getTextRange(chapterStart, chapterEnd).toString();
	}

	/**
	 * Returns the page's first line, or "" if its lines are missing; returns null before
	 * setChapters or for an invalid page.
	 */
	public String getPageText(int chapterIndex, int pageIndex) {
		if (!isReady()) {
			return null;
		}
		if (chapterIndex < 0 || chapterIndex >= chapterTasks.size()) {
			return null;
		}
		ChapterTask chapter = chapterTasks.get(chapterIndex);
		if (chapter.isPageIndexInvalid(pageIndex)) {
			return null;
		}
		return chapter.getFirstLine(pageIndex);
	}

	/**
	 * True once the chapter has data, its layout ran to the end and its task finished without
	 * being paused.
	 */
	public boolean isChapterDone(int chapterIndex) {
		ChapterTask chapter = chapterTasks.get(chapterIndex);
		return !chapter.hasNoData() && chapter.isLaidOut() && !chapter.isStarted() && !chapter.isStopped();
	}

	public boolean isChapterEmpty(int chapterIndex) {
		ChapterTask chapter = chapterTasks.get(chapterIndex);
		return chapter.hasNoData();
	}

	/**
	 * Called for the chapter being shown. If it is not done, a chapter without data is taken off
	 * the preload queue and started, unless it is already current or already started; a paused
	 * chapter with data is laid out again. Returns true when the not-done path ran. Unless the
	 * relayout branch was taken, both neighbours then go to the head of the preload queue and
	 * active tasks further away are reset.
	 */
	public synchronized boolean loadChapter(int chapterIndex) {
		boolean reprioritize = true;
		boolean loaded = false;
		if (!isReady() || !isChapterDone(chapterIndex)) {
			ChapterTask chapter = chapterTasks.get(chapterIndex);
			if (chapter.isEmptyChapter()) {
				preloadQueue.remove(Integer.valueOf(chapterIndex));
				if (currentTask == null) {
					reprioritize = true;
					chapter.startTask();
				} else {
					if (currentTask.equals(chapter)) {
						reprioritize = true;
					} else {
						if (chapter.isStarted()) {
							reprioritize = true;
						} else {
							reprioritize = true;
							chapter.startTask();
						}
					}
				}
			} else {
				if (chapter.isStopped()) {
					reprioritize = false;
					chapter.refreshLayout();
				} else {
					reprioritize = true;
				}
			}
			loaded = true;
		}
		if (reprioritize) {
			prioritizeChapter(chapterIndex - 1);
			prioritizeChapter(chapterIndex + 1);
			cancelDistantTasks(chapterIndex);
		}
		return loaded;
	}

	public void release() {

	}

	/**
	 * Holds one chapter's encoded bytes, its pages and its style spans, plus the flags the pager
	 * reads to schedule work. Pages are filled on the executor thread, and storePage, clearCache
	 * and the page getters lock on pageKeys.
	 */
	class ChapterTask {
		int index;
		/**
		 * Length of data; set when the text is fetched, and bounds both layout and byte lookups.
		 */
		int byteLength;
		/**
		 * Number of characters laid out; set only when layout reaches the end.
		 */
		int textLength;
		/**
		 * Joined page text built by getText; held softly so the collector may drop it, after which
		 * it is rebuilt.
		 */
		private SoftReference<String> textCache;
		private SparseArray<String> pageKeys;
		private HashMap<String, Vector<String>> pageLines;
		/**
		 * Chapter text encoded with encoding; null until loaded and again after reset.
		 */
		byte[] data;
		/**
		 * Span start offset to style; a second span at the same start replaces the first.
		 */
		private HashMap<Integer, CharacterStyle> styles;
		/**
		 * Span start offset to its exclusive end offset, kept in step with styles.
		 */
		private HashMap<Integer, Integer> styleOffsets;
		private volatile boolean stopped;
		private boolean laidOut;
		/**
		 * True from startTask until onTaskFinish.
		 */
		boolean started;
		boolean running;
		/**
		 * Byte range of the paragraph readBytes read last; -1 when none.
		 */
		private int cacheEnd;
		private int cacheStart;

		private ChapterTask(int index) {
			this.cacheEnd = -1;
			this.cacheStart = -1;
			this.index = index;
			this.textCache = new SoftReference<String>(null);
			this.pageKeys = new SparseArray<String>();
			this.pageLines = new HashMap<String, Vector<String>>();
			this.styles = new HashMap<Integer, CharacterStyle>();
			this.styleOffsets = new HashMap<Integer, Integer>();
		}

		/**
		 * Makes this the current task and drops any old pages. On the executor it then fetches the
		 * text, encodes it, lays it out and hands on to the next preload. If getTextAt returns
		 * null, data and byteLength keep their previous values.
		 */
		private void startTask() {
			Logger.debug("--->","ChapterTask startTask Index = "+getIndex());
			running = true;
			started = true;
			currentTask = this;
			clearCache();
			if (!activeQueue.contains(getIndex())) {
				activeQueue.add(getIndex());
			}
			taskExecutor.execute(new Runnable() {
				@Override
				public void run() {
					String text = callback.getTextAt(getIndex());
					if (text != null) {
						data = text.getBytes(Charset.forName(encoding));
						byteLength = data.length;
					}
					layout(false);
					onTaskFinish();
				}
			});
		}

		/**
		 * Splits the bytes into pages from offset 0, one layoutLines call per page, each call
		 * starting where the last ended in both bytes and characters. Runs only if the chapter is
		 * not yet laid out or force is set. Because the method is synchronized, a relayout queued
		 * by refreshLayout waits for a running layout of the same chapter to end.
		 */
		private synchronized void layout(boolean force) {
			Logger.debug("--->","ChapterTask layout Index = "+getIndex());
			if (!laidOut || force) {
				laidOut = false;
				// A stopped run left a partial page set, which is dropped before starting again.
				if (stopped) {
					clearCache();
				}
				stopped = false;
				cacheEnd = -1;
				cacheStart = -1;
				int startPosition = 0;
				int lastPosition = 0;
				while (startPosition < byteLength) {
					// stopped is volatile so that pauseTasks on another thread can cut the loop
					// short between pages. laidOut then stays false for a partial layout.
					if (stopped) {
						break;
					}
					Logger.debug("--->","ChapterTask layout Index = "+getIndex()+" startPosition = "+lastPosition);
					int[] results = layoutLines(getIndex(), startPosition, lastPosition);
					startPosition = results[0];
					lastPosition = results[1];
				}
				laidOut = !stopped;
				if (laidOut) {
					textLength = lastPosition;
				}
			}
		}

		/**
		 * Drops the pages and lays the chapter out again on the executor from its existing bytes,
		 * without fetching text or starting the next preload.
		 */
		private void refreshLayout() {
			Logger.debug("--->","ChapterTask refreshLayout Index = "+getIndex());
			clearCache();
			taskExecutor.execute(new Runnable() {
				@Override
				public void run() {
					layout(false);
				}
			});
		}

		private void clearCache() {
			synchronized (pageKeys) {
				pageKeys.clear();
				pageLines.clear();
			}
		}

		/**
		 * Builds one page of up to getLinesPerPage lines and returns {next byte offset, next
		 * character offset}. It reads one paragraph at a time, strips its terminators and cuts it
		 * into lines with measureFitLength. If the page fills mid-paragraph, it rewinds the byte
		 * offset to the unused rest. measureFitLength must return a positive count for a non-empty
		 * string for the inner loop to advance.
		 */
		private int[] layoutLines(int chapterIndex, int startPosition, int lastPosition) {
			Vector<String> pageLines = new Vector<String>();
			int lineLimit = callback.getLinesPerPage();

			int realStartPosition = startPosition;
			int currentPosition = lastPosition;
			int readStartPosition = startPosition;
			while (pageLines.size() < lineLimit) {
				if (readStartPosition >= byteLength) {
					break;
				}
				byte[] temp = readBytes(readStartPosition);
				int readLength = temp.length;
				readStartPosition += readLength;

				int terminatorLen = 0;
				String strParagraph;
				String strTerminator;
				try {
					strParagraph = new String(temp, encoding);
					// "\r\n" is tested first so a CRLF ending counts as two terminator bytes.
					// Every occurrence is removed, so character offsets count text only.
					if (strParagraph.indexOf("\r\n") != -1) {
						strTerminator = "\r\n";
						terminatorLen = strTerminator.getBytes(encoding).length;
						strParagraph = strParagraph.replaceAll(strTerminator, "");
					} else if (strParagraph.indexOf("\n") != -1) {
						strTerminator = "\n";
						terminatorLen = strTerminator.getBytes(encoding).length;
						strParagraph = strParagraph.replaceAll(strTerminator, "");
					} else if (strParagraph.indexOf("\r") != -1) {
						strTerminator = "\r";
						terminatorLen = strTerminator.getBytes(encoding).length;
						strParagraph = strParagraph.replaceAll(strTerminator, "");
					}
				} catch (UnsupportedEncodingException e) {
					break;
				}

				Log.i("Log", "strParagraph:" + strParagraph);
				while (strParagraph.length() > 0) {
					//算出一行能装下多少个字
					int nSize = callback.measureFitLength(strParagraph);
					currentPosition += nSize;
					pageLines.add(strParagraph.substring(0, nSize));
					strParagraph = strParagraph.substring(nSize);
					if (pageLines.size() >= lineLimit) {
						break;
					}
				}
				// Example in UTF-8: "abcdefgh\n" is read as 9 bytes and the page fills after
				// "abcd". The rest, "efgh", is 4 bytes plus 1 terminator byte, so
				// readStartPosition goes from 9 back to 4, where the next page resumes.
				if (strParagraph.length() != 0) {
					try {
						readStartPosition -= (terminatorLen + strParagraph.getBytes(encoding).length);
					} catch (UnsupportedEncodingException e) {
						break;
					}
				}
			}
			// Stored ends are inclusive: one less than the offsets the next page starts at.
			storePage(pageLines, chapterIndex, realStartPosition, readStartPosition - 1, lastPosition, currentPosition - 1);
			return new int[] { readStartPosition, currentPosition };
		}

		/**
		 * Appends a non-empty page under the next page index; empty pages are not stored, so page
		 * indices stay dense.
		 */
		private void storePage(Vector<String> pageLines, int chapterIndex, int startPosition, int byteEnd,
				int lastPosition, int currentPosition) {
			if (pageLines.size() > 0 && this.pageLines != null) {
				synchronized (pageKeys) {
					int pageIndex = this.pageLines.size();
					String key = pageKey(chapterIndex, startPosition, byteEnd, lastPosition, currentPosition);
					pageKeys.put(pageIndex, key);
					this.pageLines.put(key, pageLines);
				}
			}
		}

		/**
		 * Returns the bytes from position through the next '\n', or up to the end of data. When
		 * position lies strictly inside the last paragraph read, as after layoutLines rewinds, the
		 * cached end is reused instead of scanning again.
		 */
		protected byte[] readBytes(int position) {
			int readStartPosition = position;
			int readEndPosition;
			if (position <= cacheStart || position >= cacheEnd) {
				readEndPosition = position;
				while (true) {
					if (readEndPosition >= byteLength || readByte(readEndPosition++) == '\n') {
						break;
					}
				}
				this.cacheStart = readStartPosition;
			} else {
				readEndPosition = cacheEnd;
			}
			this.cacheEnd = readEndPosition;
			byte[] temp = new byte[readEndPosition - readStartPosition];
			for (int i = 0; i < temp.length; i++) {
				temp[i] = readByte(readStartPosition + i);
			}
			return temp;
		}

		/**
		 * Past byteLength, or without data, it yields '\n', which ends the paragraph scan in
		 * readBytes.
		 */
		public byte readByte(int i) {
			if (data != null && data.length > 0 && i < byteLength) {
				return data[i];
			}
			return '\n';
		}

		/**
		 * Builds the five-field key the pager splits on '_'; chapter 2 with bytes 0 to 511 and
		 * characters 0 to 170 gives "2_0_511_0_170".
		 */
		private String pageKey(int chapterIndex, int startPosition, int byteEnd, int lastPosition, int currentPosition) {
			return String.valueOf(chapterIndex) + "_" + startPosition + "_" + byteEnd + "_" + lastPosition + "_"
					+ currentPosition;
		}
		
		/**
		 * Runs on the executor after layout. It clears currentTask and starts the next index
		 * polled from the preload queue, unless that index is this chapter. started is cleared
		 * last, so isChapterDone stays false until here.
		 */
		final void onTaskFinish() {
			Logger.debug("--->","onTaskFinish index = "+index);
			if(pendingQueue.contains(index)){
				pendingQueue.remove(Integer.valueOf(index));
			}
			currentTask = null;
			Integer chapterIndex = preloadQueue.pollFirst();
			if (chapterIndex != null) {
				ChapterTask chapter = chapterTasks.get(chapterIndex);
				if(chapter != null){
					if(chapterIndex.intValue() != getIndex()){
						chapter.startTask();
					}
				}
			}
			started = false;
		}

		private HashMap<Integer, CharacterStyle> getStyles() {
			return this.styles;
		}

		private HashMap<Integer, Integer> getStyleOffsets() {
			return this.styleOffsets;
		}

		/**
		 * Moves a span already stored under another start: the old entry is found by identity and
		 * removed before the new start is stored. The loop breaks right after removing so the
		 * keySet iterator is not used after the map changes.
		 */
		public void setSpan(Object span, int start, int end, int spanMode) {
			if (this.styles.containsValue(span)) {
				for (Integer key : this.styles.keySet()) {
					if (this.styles.get(key) == span) {
						this.styles.remove(key);
						this.styleOffsets.remove(key);
						break;
					}
				}
			}
			this.styles.put(start, (CharacterStyle) span);
			this.styleOffsets.put(start, end);
		}

		/**
		 * Removes the first entry holding this exact span object, along with its end offset.
		 */
		public void removeSpan(Object span) {
			if (this.styles.containsValue(span)) {
				for (Integer key : this.styles.keySet()) {
					if (this.styles.get(key) == span) {
						this.styles.remove(key);
						this.styleOffsets.remove(key);
						break;
					}
				}
			}
		}

		private int getPageTotal() {
			synchronized (pageKeys) {
				return pageLines != null ? pageLines.size() : 0;
			}
		}

		private HashMap<String, Vector<String>> getPages() {
			return pageLines != null ? this.pageLines : null;
		}

		/**
		 * Lines of the page, or null if no pages exist; an index without a key looks up a null key
		 * and gives null.
		 */
		private Vector<String> getPageLines(int pageIndex) {
			synchronized (pageKeys) {
				if (pageLines != null && pageLines.size() > 0) {
					String key = pageKeys.get(pageIndex);
					return pageLines.get(key);
				}
				return null;
			}
		}

		private String getPageKey(int pageIndex) {
			synchronized (pageKeys) {
				return pageIndex < pageKeys.size() ? pageKeys.get(pageIndex) : null;
			}
		}

		/**
		 * Character range from the joined page text, built and cached on first use. An endPosition
		 * at or past the text length returns everything from startPosition on. Returns "" when the
		 * chapter has no data.
		 */
		public String getText(int startPosition, int endPosition) {
			if (this.data != null && this.data.length > 0) {
				String text;
				int textLength;
				if (!TextUtils.isEmpty(textCache.get())) {
					text = textCache.get();
				} else {
					text = buildText();
					textCache = new SoftReference<String>(text);
				}
				textLength = text.length();
				if (textLength > 0 && endPosition < textLength) {
					return text.subSequence(startPosition, endPosition).toString();
				}
				return text.substring(startPosition).toString();

			} else {
				return "";
			}
		}

		/**
		 * Joins all stored page lines in page order. Lines carry no terminators, so offsets into
		 * this string match the character offsets in the keys.
		 */
		private String buildText() {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < this.pageKeys.size(); i++) {
				for (String line : getPageLines(i)) {
					buffer.append(line);
				}
			}
			return buffer.toString();
		}

		/**
		 * Decodes end - start + 1 bytes, so both ends are inclusive: 0 to 3 reads 4 bytes. Bytes
		 * past byteLength come from readByte as '\n'.
		 */
		public String getTextRange(int start, int end) {
			try {
				if (this.data != null && this.data.length > 0) {
					byte[] temp = new byte[(end - start) + 1];
					for (int i = 0; i < temp.length; i++) {
						temp[i] = readByte(start + i);
					}
					return new String(temp, encoding);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return "";
		}

		private String getFirstLine(int pageIndex) {
			Vector<String> lines = getPageLines(pageIndex);
			return lines != null && lines.size() > 0 ? lines.get(0) : "";
		}

		/**
		 * Returns the first page whose inclusive byte range, key fields 1 and 2, holds position.
		 * Past the stored pages it gives the last page once layout is complete, else -1 because
		 * the page may still come. A negative position gives page 0, or -1 when there are no
		 * pages.
		 */
		private int findPageIndex(int position) {
			if (position >= 0) {
				for (int i = 0; i < this.pageKeys.size(); i++) {
					String key = getPageKey(i);
					if (!TextUtils.isEmpty(key)) {
						String[] keyParts = key.split("_");
						if (Integer.parseInt(keyParts[1]) <= position && Integer.parseInt(keyParts[2]) >= position) {
							return i;
						}
					}
				}

				return this.laidOut ? getPageTotal() - 1 : -1;
			}
			return getPageTotal() <= 0 ? -1 : 0;
		}

		/**
		 * Same search over the character range, key fields 3 and 4.
		 */
		private int findPageIndexAlt(int position) {
			if (position >= 0) {
				for (int i = 0; i < this.pageKeys.size(); i++) {
					String key = getPageKey(i);
					if (!TextUtils.isEmpty(key)) {
						String[] keyParts = key.split("_");
						if (Integer.parseInt(keyParts[3]) <= position && Integer.parseInt(keyParts[4]) >= position) {
							return i;
						}
					}
				}

				return this.laidOut ? getPageTotal() - 1 : -1;
			}
			return getPageTotal() <= 0 ? -1 : 0;
		}

		/**
		 * Prefers the cached joined text's length, falling back to the count stored at the end of
		 * layout.
		 */
		private int getTextLength() {
			return !TextUtils.isEmpty(this.textCache.get()) ? this.textCache.get().length() : this.textLength;
		}

		private int getByteLength() {
			return this.byteLength;
		}

		/**
		 * True when data is missing, the range is empty or negative, or end passes the text
		 * length. The pager calls it with end = start + 1 to check that start is a real character.
		 */
		private boolean isOutOfRange(int start, int end) {
			int textLength = !TextUtils.isEmpty(this.textCache.get()) ? this.textCache.get().length() : this.textLength;
			return this.data == null || start >= end || start < 0 || end <= 0 || textLength < end;
		}

		private boolean isByteRangeInvalid(int start, int end) {
			return this.data == null || start >= end || start < 0 || end <= 0 || this.byteLength < end;
		}

		private boolean isPageIndexInvalid(int pageIndex) {
			return pageIndex < 0 || pageIndex >= getPageTotal();
		}

		private boolean isEmptyChapter() {
			return data == null || data.length == 0;
		}

		private boolean hasNoData() {
			return data == null || data.length == 0;
		}

		private void setLaidOut(boolean laidOut) {
			this.laidOut = laidOut;
		}

		private boolean isStarted() {
			return started;
		}

		private boolean isLaidOut() {
			return laidOut;
		}

		private void setRunning(boolean running) {
			this.running = running;
		}

		private boolean isStopped() {
			return stopped;
		}

		private void setStopped(boolean stopped) {
			this.stopped = stopped;
		}

		final int getIndex() {
			return this.index;
		}

		/**
		 * Returns the task to its unloaded state. It drops data, pages and cached text, clears the
		 * read cache and flags, and sets stopped so a layout in progress ends at its next page.
		 */
		private void reset() {
			this.cacheEnd = -1;
			this.cacheStart = -1;
			this.running = false;
			this.stopped = true;
			this.laidOut = false;
			this.started = false;
			this.data = null;
			clearCache();
			this.textCache = new SoftReference<String>(null);
		}
	}

	/**
	 * Supplies text and metrics to the pager. getTextAt is called on the executor thread with a
	 * chapter index and may return null.
	 */
	public interface LayoutCallback {
		int getLinesPerPage();
		//估算一行可以装的下的字数
		int measureFitLength(String str);
		
		String getTextAt(int position);

		void onLayoutChanged(String change);
	}
}
