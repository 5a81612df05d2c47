/*
 * Splits each chapter's raw bytes into pages of display lines and draws those pages character by
 * character, with justified spacing and highlight spans. There is one ChapterTask per chapter,
 * holding its bytes, its page table and its spans. initChapters starts the requested chapter and
 * queues its neighbours in priorityQueue; after that, onTaskFinish or drawPage starts the head of
 * the queue, and layingTask tracks the task started last. Each page is stored under a key that
 * joins the chapter index, first and last byte offset, and first and last char offset, and every
 * lookup parses those fields back. updateChapterLayout pulls a needed chapter's neighbours forward
 * and resets chapters farther away.
 */
package quavivex.android.yuedunovel.library.reader.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.util.Log;
import android.util.SparseArray;

import app.io.Logger;
import task.TaskQueue;
import reader.render.RecycleQueue;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.ConcurrentModificationException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class ChapterPager {

    /**
     * Gates the stack-trace print when getRawText fails to decode.
     */
    private static final boolean debugEnabled = true;
    /**
     * Set by initChapters once chapter tasks exist; until then most public lookups return -1 or
     * null, or do nothing.
     */
    private boolean ready = false;
    /**
     * Char offset at which the span being drawn ends (exclusive), or -1 when no span applies;
     * drawPage resets it for each page and drawLine moves it for each char.
     */
    private int styleIndex = -1;
    /**
     * Style of the span tracked by styleIndex; it is only read while styleIndex is 0 or more.
     */
    private CharacterStyle currentStyle = null;
    private TaskQueue taskQueue;
    /**
     * Maps each char offset to the hit box of that char on the page drawn last; drawPage clears
     * it, so findCharAt and getCharBounds only see that page, whatever indexes they receive.
     */
    private Map<Integer, RectF> charBounds;
    /**
     * Chapter indexes waiting for layout; onTaskFinish or drawPage starts the head, and
     * reprioritizeChapter pushes entries to the front.
     */
    private List<Integer> priorityQueue;

    protected String charset = "UTF-8";//编码格式
    /**
     * Height in pixels given to a paragraph gap line in drawPage, used in place of lineHeight.
     */
    private int paragraphGap = 10;
    /**
     * Task started last by ChapterTask.start; onTaskFinish clears it, and drawPage only starts a
     * queued chapter while it is null.
     */
    ChapterTask layingTask;
    /**
     * Chapters whose pages are kept; releaseDistantChapters resets every entry more than one away
     * from the chapter being read, and invalidateActiveChapters marks each entry stale.
     */
    private List<Integer> activeChapters;
    /**
     * One task per chapter; a task's position in this list equals its chapterIndex, which every
     * get(index) relies on.
     */
    private List<ChapterTask> chapterTasks;
    /**
     * Chapters whose layout has not finished; initChapters and appendChapters fill it, and
     * onTaskFinish drains it.
     */
    private List<Integer> chaptersToLoad;
    LayoutCallback callback;

    /**
     * Supplies page capacity and line measuring to the layout, and receives setText(null) from
     * notifyUpdate.
     */
    public interface LayoutCallback {
        /**
         * Page capacity in display lines; paragraph gap lines count toward it.
         */
        int getLinesPerPage();

        String getChapterText(int chapterIndex);

        /**
         * Number of leading chars of str that fit on one display line; layoutPages uses it as a
         * substring length, so it must be positive and at most str.length() for the split loop to
         * progress.
         */
        int measureLength(String str);

        void setText(String text);
    }

    /**
     * Per-chapter state: the raw bytes, the page table built by layout, a cache of the joined page
     * text, and the highlight spans.
     */
    class ChapterTask {

        /**
         * Count of content bytes that layout walks; byteAt treats offsets at or past it as
         * newline.
         */
        int byteLength;

        byte[] content;

        private boolean laidOut;

        /**
         * Volatile because other threads raise it while the page loop in layout polls it between
         * pages.
         */
        private volatile boolean cancelled;

        /**
         * Soft cache of the text joined by buildText; reset drops it, the garbage collector may
         * clear it, and getText then rebuilds it.
         */
        private SoftReference<String> cachedText;

        /**
         * True from start until onTaskFinish or reset; isStarted reports this flag, not started.
         */
        boolean active;

        boolean started;

        int textLength;

        /**
         * Together with decodedStart, bounds the line that readLineBytes scanned last; -1 forces a
         * rescan.
         */
        private int decodedEnd = -1;

        private int decodedStart = -1;

        int chapterIndex;

        /**
         * Maps page index to page key; keys are added in layout order, so index i is the i-th
         * page.
         */
        private SparseArray<String> pageKeys;

        /**
         * Maps page key to its display lines; it is guarded by the pageKeys lock and cleared
         * together with pageKeys.
         */
        private HashMap<String, Vector<String>> pageLines;

        /**
         * Maps span start char offset to its style, so there is one span per start offset.
         */
        private HashMap<Integer, CharacterStyle> spans;

        /**
         * Maps span start char offset to the span's exclusive end char offset; the flags passed to
         * setSpan are not kept.
         */
        private HashMap<Integer, Integer> spanFlags;

        private ChapterTask(int chapterIndex) {
            this.chapterIndex = chapterIndex;
            // An empty soft reference, so cachedText.get() is null until getText builds the text.
            this.cachedText = new SoftReference<String>(null);
            this.pageKeys = new SparseArray<String>();
            this.pageLines = new HashMap<String, Vector<String>>();
            this.spans = new HashMap<Integer, CharacterStyle>();
            this.spanFlags = new HashMap<Integer, Integer>();
        }

        /**
         * Marks this task as the laying one, drops its old pages, records it as active and queues
         * a LayoutTask for it on taskQueue. Because layingTask is set here, onTaskFinish must
         * clear it before starting the next chapter.
         */
        private void start() {
            started = true;
            active = true;
            layingTask = ChapterTask.this;
            synchronized (pageKeys) {
                pageKeys.clear();
                pageLines.clear();
            }

            if (!activeChapters.contains(getIndex())) {
                activeChapters.add(getIndex());
            }

            taskQueue.execute(new LayoutTask(ChapterTask.this));
        }

        /**
         * Drops the page table and queues a RefreshTask; unlike start, it leaves layingTask and
         * active unchanged.
         */
        private void refreshLayout() {
            Logger.debug("--->", "ChapterTask refreshLayout Index = " + getIndex());
            clearCache();
            taskQueue.execute(new RefreshTask(ChapterTask.this));
        }

        private void clearCache() {
            synchronized (pageKeys) {
                pageKeys.clear();
                pageLines.clear();
            }
        }

        /**
         * Returns the task to its initial state: content and caches are dropped, and cancelled is
         * raised so a layout loop running elsewhere stops after its current page.
         */
        private void reset() {
            decodedEnd = -1;
            decodedStart = -1;
            started = false;
            cancelled = true;
            laidOut = false;
            active = false;
            content = null;
            synchronized (pageKeys) {
                pageLines.clear();
                pageKeys.clear();
            }
            cachedText = new SoftReference<String>(null);
        }

        /**
         * Builds every page from byte 0, one page at a time, feeding each call's next byte and
         * char offsets into the next call. It does nothing if the chapter is already laid out,
         * unless refresh is true; synchronized so two layouts of one chapter cannot interleave.
         */
        private synchronized void layout(boolean refresh) {
            int currentPosition = 0;
            Logger.debug("--->", "ChapterTask layout Index = " + getIndex());

            if ((!laidOut) || refresh) {
                laidOut = false;
                // A cancelled task may hold pages built for an older geometry, so they are dropped
                // before rebuilding.
                if (cancelled) {
                    clearCache();
                }
                cancelled = false;
                // Invalidates the line cache so readLineBytes rescans from the new positions.
                decodedEnd = -1;
                decodedStart = -1;
                int startPosition = 0;
                while (startPosition < byteLength) {
                    // Lets reset or invalidateActiveChapters stop the loop between pages; laidOut
                    // is still set true afterwards.
                    if (cancelled) {
                        break;
                    }
                    Logger.debug("--->", "ChapterTask layout Index = " + getIndex()
                            + " startPosition = " + currentPosition);
                    int[] pageLayoutResult = layoutPages(getIndex(), startPosition, currentPosition);
                    startPosition = pageLayoutResult[0];
                    currentPosition = pageLayoutResult[1];
                }
                laidOut = true;
            }
        }

        /**
         * Fills one page starting at byte startPosition and char offset currentPosition, stores
         * it, and returns the next page's starting byte and char offsets. Odd steps read one
         * source line and split it into display lines; even steps add a "\r\n" gap line without
         * consuming bytes, so paragraphs and gap lines alternate. Example: with 3 lines per page,
         * a paragraph that splits into 2 display lines plus its gap line fills the page.
         */
        private int[] layoutPages(int chapterIndex, int startPosition, int currentPosition) {
            Vector<String> pageLines = new Vector<String>();
            int linesPerPage = callback.getLinesPerPage();
            int line = 1;
            // Char cursor; only text lines advance it, gap lines do not.
            int end = currentPosition;
            boolean isFirst = true;
            int readPosition = startPosition;
            while (true) {
                if (pageLines.size() >= linesPerPage || readPosition >= byteLength) {
                    break;
                }
                // Even steps also read bytes, but they ignore the buffer and leave readPosition
                // where it is.
                byte[] buffer = readLineBytes(readPosition);
                if (line % 2 != 0) {
                    readPosition += buffer.length;
                }
                int lineBytesLength = 0;
                String sub;
                try {
                    // Only the page's first line is kept exactly as decoded, since it may be the
                    // tail of a paragraph split by the previous page; every later paragraph has
                    // its full-width indents removed and exactly one two-char indent put in front.
                    if (!isFirst) {
//处理行首缩进
                        sub = new String(buffer, charset).replace("　　", "");
                        sub = "　　" + sub;
                    } else {

                        sub = new String(buffer, charset);
                        isFirst = false;
                    }
                    if (line % 2 == 0) {
                        sub = "\r\n";
                    } else {
                        // Strips the terminator and remembers its byte size, so the rollback below
                        // can step back over it.
                        if (sub.indexOf("\r\n") != -1) {
                            lineBytesLength = "\r\n".getBytes(charset).length;
                            sub = sub.replaceAll("\r\n", "");
                        } else if (sub.indexOf("\n") != -1) {
                            lineBytesLength = "\n".getBytes(charset).length;
                            sub = sub.replaceAll("\n", "");
                        } else if (sub.indexOf("\r") != -1) {
                            lineBytesLength = "\r".getBytes(charset).length;
                            sub = sub.replaceAll("\r", "");
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    break;
                }
                // Cuts the paragraph into display lines as wide as measureLength allows, stopping
                // early when the page fills.
                while (sub.length() > 0) {
                    int increment = callback.measureLength(sub);
                    Log.e("------", sub + ":" + increment);
                    if (line % 2 != 0) {
                        // Example: a 30-char paragraph with 12 chars fitting per line adds 12, 12
                        // and 6 to end.
                        end += increment;
                    }
                    pageLines.add(sub.substring(0, increment));
                    sub = sub.substring(increment);
                    if (pageLines.size() >= linesPerPage) {
                        break;
                    }
                }
                // Leftover text means the page filled mid-paragraph. readPosition had already
                // moved past the whole line, so it steps back by the leftover's bytes plus the
                // terminator's bytes and lands on the first unplaced byte. Example: a 40-byte line
                // ending in "\n" with 15 bytes left over moves back 16 bytes.
                if (sub.length() != 0) {
                    try {
                        if (line % 2 != 0) {
                            lineBytesLength += sub.getBytes(charset).length;
                            readPosition = readPosition - lineBytesLength;
                        }
                    } catch (UnsupportedEncodingException e) {
                        break;
                    }
                }
                line++;
            }
            // End offsets are stored inclusive, hence the -1 on both.
            storePage(pageLines, chapterIndex, startPosition, readPosition - 1, currentPosition, end - 1);

            int[] result = {readPosition, end};
            return result;
        }

        /**
         * Records a non-empty page under the next index; the index is taken from the map size, so
         * pages are numbered in the order they are stored.
         */
        private void storePage(Vector<String> lines, int chapterIndex, int startPosition, int endPosition, int lineStart, int lineEnd) {
            synchronized (pageKeys) {
                if (lines.size() > 0 && pageLines != null) {
                    int pageIndex = pageLines.size();
                    String pageKey = buildPageKey(chapterIndex, startPosition, endPosition, lineStart, lineEnd);
                    pageKeys.put(pageIndex, pageKey);
                    pageLines.put(pageKey, lines);
                }
            }
        }

        /**
         * 从某个点开始读取一行
         *
         * @return 那一行
         */
        protected byte[] readLineBytes(int currentPosition) {
            // Rescans unless the position lies strictly inside the line scanned last, which lets
            // layoutPages resume mid-line after a rollback and still read up to that line's end.
            // Example: for content "ab\ncd" read from 0, the scan stops after the newline,
            // decodedEnd becomes 3 and 3 bytes are returned; a later call from 1 returns 2 bytes
            // without rescanning.
            if (currentPosition <= decodedStart || currentPosition >= decodedEnd) {
                int rp = currentPosition;
                // The newline is included in the line, and because byteAt returns newline past the
                // end, the scan also stops at byteLength.
                while (rp < byteLength) {
                    byte b = byteAt(rp++);
                    if (b == '\n') {
                        break;
                    }
                }
                decodedEnd = rp;
                decodedStart = currentPosition;
            }
            int length = decodedEnd - currentPosition;
            byte[] cacheBuffer = new byte[length];
            for (int i = 0; i < length; i++) {
                cacheBuffer[i] = byteAt(currentPosition + i);
            }
            return cacheBuffer;
        }

        /**
         * Out-of-range offsets, or a missing content array, read as newline; this ends line scans
         * and pads raw reads.
         */
        public byte byteAt(int offset) {
            if (content != null && content.length > 0 && offset < byteLength) {
                return content[offset];
            }
            return '\n';
        }

        /**
         * Fields in order are chapter, first byte, last byte, first char and last char, joined by
         * underscores; lookups split on "_" and read the fields by position.
         */
        private String buildPageKey(int chapterIndex, int startPosition, int endPosition, int lineStart, int lineEnd) {
            return chapterIndex + "_" + startPosition + "_" + endPosition + "_" + lineStart + "_" + lineEnd;
        }

        /**
         * Runs when this chapter's layout finishes: drops the chapter from chaptersToLoad, clears
         * layingTask, and starts the head of the queue unless the head is this chapter. layingTask
         * must be cleared first, because start sets it to the next task.
         */
        final void onTaskFinish() {
            Logger.debug("--->", "onTaskFinish index = " + chapterIndex);
            if (chaptersToLoad.contains(chapterIndex)) {
                chaptersToLoad.remove(Integer.valueOf(chapterIndex));
            }
            layingTask = null;

            if (!priorityQueue.isEmpty()) {
                Integer index = priorityQueue.remove(0);
                if (index != null) {
                    ChapterTask chapterTask = chapterTasks.get(index);
                    if (chapterTask != null) {
                        if (index != getIndex()) {
                            chapterTask.start();
                        }
                    }
                }
            }
            active = false;
        }

        private HashMap<Integer, CharacterStyle> getSpans() {
            return spans;
        }

        private HashMap<Integer, Integer> getSpanFlags() {
            return spanFlags;
        }

        /**
         * Attaches a style from char offset start up to end. A style object that is already
         * attached is first detached from its old start, so each object has at most one range; a
         * later span with the same start replaces the earlier one. Breaking right after the
         * removal stops the keySet iteration over the modified map.
         */
        public void setSpan(Object what, int start, int end, int flags) {
            if (spans.containsValue(what)) {
                for (Integer key : spans.keySet()) {
                    if (spans.get(key) == what) {
                        int oldKey = key.intValue();
                        spans.remove(oldKey);
                        spanFlags.remove(oldKey);
                        break;
                    }
                }
            }
            spans.put(start, (CharacterStyle) what);
            spanFlags.put(start, end);
        }

        /**
         * Removes the entry for this style object, matched by identity, from both maps.
         */
        public void removeSpan(Object what) {
            if (spans.containsValue(what)) {
                for (Integer key : spans.keySet()) {
                    if (spans.get(key) == what) {
                        spans.remove(key);
                        spanFlags.remove(key);
                        break;
                    }
                }
            }
        }

        private int getPageCount() {
            synchronized (pageKeys) {
                return pageLines != null ? pageLines.size() : 0;
            }
        }

        private HashMap<String, Vector<String>> getPageMap() {
            return pageLines;
        }

        /**
         * Returns null while no page exists or when the index has no key.
         */
        private Vector<String> getPageLines(int pageIndex) {
            Vector<String> lines = null;
            synchronized (pageKeys) {
                if (pageLines != null && pageLines.size() > 0) {
                    String pageKey = pageKeys.get(pageIndex);
                    lines = pageLines.get(pageKey);
                }
            }
            return lines;
        }

        private String getPageKey(int pageIndex) {
            synchronized (pageKeys) {
                if (pageIndex < pageKeys.size()) {
                    return pageKeys.get(pageIndex);
                }
                return null;
            }
        }

        /**
         * Slices the chapter text joined from all page lines, which is cached softly and includes
         * the indents and gap lines added by layout. pend is exclusive; when pend is at or past
         * the text length, the tail from pstart is returned instead.
         */
        public String getText(int pstart, int pend) {
            if (content != null && content.length > 0) {
                String content;
                if (!TextUtils.isEmpty(cachedText.get())) {
                    content = cachedText.get();
                } else {
                    content = buildText();
                    cachedText = new SoftReference<String>(content);
                }
                int length = content.length();
                if (length > 0 && pend < length) {
                    return content.subSequence(pstart, pend).toString();
                }
                return content.substring(pstart).toString();
            }
            return "";
        }

        /**
         * Joins every display line of every page in page order, gap lines included.
         */
        private String buildText() {
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < pageKeys.size(); i++) {
                Vector<String> lines = getPageLines(i);
                for (String str : lines) {
                    sb.append(str);
                }
            }
            return sb.toString();
        }

        /**
         * Decodes the bytes from ppstart to ppend, both inclusive; for example, 10 and 19 decode
         * 10 bytes. Returns an empty string when there is no content or the charset is
         * unsupported.
         */
        public String getRawText(int ppstart, int ppend) {
            if (content != null && content.length > 0) {
                int length = ppend - ppstart + 1;
                try {
                    byte[] cacheBuffer = new byte[length];
                    for (int i = 0; i < length; i++) {
                        cacheBuffer[i] = byteAt(ppstart + i);
                    }
                    return new String(cacheBuffer, charset);
                } catch (UnsupportedEncodingException e) {
                    if (debugEnabled) {
                        e.printStackTrace();
                    }
                }
            }
            return "";
        }

        private String getFirstLine(int index) {
            Vector<String> lines = this.getPageLines(index);
            if (lines != null && lines.size() > 0) {
                return lines.get(0);
            }
            return "";
        }

        /**
         * Finds the page whose inclusive byte range holds offset. Negative offsets map to page 0.
         * An offset past every page maps to the last page once layout has finished, and to -1
         * before that, since the page may not exist yet.
         */
        private int findPageForOffset(int offset) {
            if (offset < 0) {
                if (getPageCount() > 0) {
                    return 0;
                }
                return -1;
            } else {
                for (int i = 0; i < pageKeys.size(); i++) {
                    String pageKey = getPageKey(i);
                    if (!TextUtils.isEmpty(pageKey)) {
                        String[] keyParts = pageKey.split("_");
                        if ((Integer.parseInt(keyParts[1]) <= offset) && (Integer.parseInt(keyParts[2]) >= offset)) {
                            return i;
                        }
                    }
                }
                if (laidOut) {
                    return getPageCount() - 1;
                }
                return -1;
            }
        }

        /**
         * Same search as findPageForOffset, but over each page's inclusive char range.
         */
        private int findPageForEndOffset(int offset) {
            if (offset < 0) {
                if (getPageCount() > 0) {
                    return 0;
                }
                return -1;
            } else {
                for (int i = 0; i < pageKeys.size(); i++) {
                    String pageKey = getPageKey(i);
                    if (!TextUtils.isEmpty(pageKey)) {
                        String[] keyParts = pageKey.split("_");
                        if ((Integer.parseInt(keyParts[3]) <= offset) && (Integer.parseInt(keyParts[4]) >= offset)) {
                            return i;
                        }
                    }
                }
                if (laidOut) {
                    return getPageCount() - 1;
                }
                return -1;
            }
        }

        /**
         * Uses the cached joined text's length when it is available, and textLength otherwise.
         */
        private int getTextLength() {
            return !TextUtils.isEmpty(cachedText.get()) ? cachedText.get().length()
                    : textLength;
        }

        private int getByteLength() {
            return byteLength;
        }

        /**
         * True when there is no content, or the char range [pstart, pend) is empty, negative or
         * past the text length.
         */
        private boolean isRangeInvalid(int pstart, int pend) {
            int length = !TextUtils.isEmpty(cachedText.get()) ? cachedText.get().length()
                    : textLength;
            return (content == null || pstart >= pend || pstart < 0 || pend <= 0 || length < pend);
        }

        /**
         * Byte counterpart of isRangeInvalid, checked against byteLength.
         */
        private boolean isByteRangeInvalid(int pstart, int pend) {
            return (content == null || pstart >= pend || pstart < 0 || pend <= 0 || byteLength < pend);
        }

        private boolean isOutOfPages(int pageIndex) {
            return pageIndex < 0 || pageIndex >= getPageCount();
        }

        private boolean isEmptyContent() {
            return content == null || content.length == 0;
        }

        private boolean hasNoContent() {
            return content == null || content.length == 0;
        }

        private void setLaidOut(boolean layout) {
            laidOut = layout;
        }

        private boolean isStarted() {
            return active;
        }

        private boolean isLaidOut() {
            return laidOut;
        }

        private void setStarted(boolean started) {
            this.started = started;
        }

        private boolean isCancelled() {
            return cancelled;
        }

        private void setCancelled(boolean cancelled) {
            this.cancelled = cancelled;
        }

        final int getIndex() {
            return chapterIndex;
        }
    }

    /**
     * Each shared list and map is wrapped as synchronized; that makes single calls atomic, but not
     * iteration or check-then-act sequences.
     */
    public ChapterPager(LayoutCallback callback) {
        this.callback = callback;
        this.taskQueue = new TaskQueue();
        this.chapterTasks = Collections.synchronizedList(new ArrayList<ChapterTask>());
        this.charBounds = Collections.synchronizedMap(new HashMap<Integer, RectF>());
        this.chaptersToLoad = Collections.synchronizedList(new RecycleQueue<Integer>());
        this.activeChapters = Collections.synchronizedList(new RecycleQueue<Integer>());
        this.priorityQueue = Collections.synchronizedList(new RecycleQueue<Integer>());
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Replaces all chapters with count fresh tasks, queues the neighbours of index, and starts
     * laying out index itself; index must be in [0, count). A count of 0 or less changes nothing
     * and leaves ready as it was.
     */
    public void initChapters(int count, int index) {
        if (count > 0) {
            chapterTasks.clear();
            priorityQueue.clear();
            chaptersToLoad.clear();
            activeChapters.clear();
            for (int i = 0; i < count; i++) {
                chapterTasks.add(new ChapterTask(i));
                chaptersToLoad.add(i);
            }

            queueNearbyChapters(index);

            chapterTasks.get(index).start();
            ready = true;
        }
    }

    /**
     * Adds tasks for count new chapters after the existing ones, numbered from the current size so
     * list position keeps matching chapterIndex; nothing is started.
     */
    public void appendChapters(int count) {
        if (count > 0) {
            int size = chapterTasks.size();
            for (int i = size; i < size + count; i++) {
                chapterTasks.add(new ChapterTask(i));
                chaptersToLoad.add(i);
            }
        }
    }

    /**
     * Queues up to two chapters next to the given one, trying after, before, after and so on, and
     * skipping indexes outside the book. Example: index 5 of 10 queues 6 then 4; index 0 queues 1
     * then 2; index 9 queues 8 then 7; a one-chapter book queues nothing.
     */
    private void queueNearbyChapters(int zeroBasedIndex) {

        int total = chapterTasks.size();
        int min = Math.min(3, total);

        int idx = zeroBasedIndex + 1;
        for (int running = 0; running < min - 1; ) {
            if (idx >= 0 && idx < total) {
                priorityQueue.add(idx);
                running++;
            }
            if (idx < zeroBasedIndex) {
                idx = (zeroBasedIndex * 2) - idx + 1;
            } else {
                idx = (zeroBasedIndex * 2) - idx;
            }
        }
    }

    /**
     * Keeps only the chapter and its immediate neighbours active; every other active chapter is
     * reset, which frees its bytes and pages. It iterates a copy because entries are removed from
     * activeChapters during the loop.
     */
    private void releaseDistantChapters(int chapterIndex) {
        if (!activeChapters.contains(chapterIndex)) {
            activeChapters.add(chapterIndex);
        }
        try {
            List<Integer> toRemove = copyList(activeChapters);

            for (int i = 0; i < toRemove.size(); i++) {
                Integer oldIndex = toRemove.get(i);
                if (oldIndex != null && oldIndex != chapterIndex
                        && oldIndex != chapterIndex - 1
                        && oldIndex != chapterIndex + 1) {
                    ChapterTask task = chapterTasks.get(toRemove.get(i));
                    task.setStarted(false);
                    task.reset();
                    activeChapters.remove(oldIndex);
                }
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
    }

    private RecycleQueue<Integer> copyList(List<Integer> originalList) {
        RecycleQueue<Integer> list = new RecycleQueue<Integer>();
        for (Integer index : originalList) {
            list.add(index);
        }
        return list;
    }

    /**
     * Moves a chapter without content to the front of the queue so it is laid out next, unless it
     * is the laying task or already at the front. The value -1 stands for an empty queue because
     * it matches no valid index.
     */
    private void reprioritizeChapter(int chapterIndex) {
        if (chapterIndex >= 0 && chapterIndex < chapterTasks.size()) {
            ChapterTask task = this.chapterTasks.get(chapterIndex);

            Integer next = null;
            if (!priorityQueue.isEmpty()) {
                next = priorityQueue.get(0);
            }
            if (next == null) {
                next = -1;
            }

            if (task.isEmptyContent() && (!task.equals(this.layingTask))
                    && (next != chapterIndex)) {
                Logger.debug("--->", "reprioritizeChapterTasks chapterIndex = " + chapterIndex);
                priorityQueue.remove(Integer.valueOf(chapterIndex));

                priorityQueue.add(0, chapterIndex);
            }
        }
    }

    /**
     * Draws one page line by line, returning false when the page has no lines yet. Before drawing,
     * a span that began before the page's first char and runs past it is carried in, so
     * highlighting continues across the page break. After drawing, a queued chapter is started if
     * none is being laid out, so drawing also drives background layout.
     */
    public boolean drawPage(Canvas canvas, int chapterIndex, int pageIndex,
                            float pageStartX, float pageStartY, Paint paint, float lineHeight,
                            float lineSpace, float pageWidth) {
        ChapterTask chapterTask = this.chapterTasks.get(chapterIndex);
        Vector<String> pageLines = chapterTask.getPageLines(pageIndex);
        if (pageLines == null || pageLines.size() == 0) {
            return false;
        } else {
            this.styleIndex = -1;
            this.charBounds.clear();
            String str;

            TextPaint textPaint = (TextPaint) paint;

            // startIndex is the page's first byte offset and endIndex its first char offset, both
            // read from the page key; drawLine advances the first and this loop advances the
            // second.
            int startIndex = this.getPageStart(chapterIndex, pageIndex);
            int endIndex = this.getPageEnd(chapterIndex, pageIndex);
            for (Map.Entry<Integer, Integer> span : chapterTask.getSpanFlags().entrySet()) {
                // Picks up a span started on an earlier page that still covers this page's first
                // char.
                if (span.getKey() < endIndex && span.getValue() > endIndex) {
                    this.styleIndex = span.getValue();
                    this.currentStyle = chapterTask.getSpans().get(span.getKey());
                }
            }
            for (int i = 0; i < pageLines.size(); i++) {
                str = pageLines.get(i);
                //段落间的时候
                if (str.equals("\r\n")) {
                    startIndex = drawLine(canvas, chapterTask, pageStartX, pageStartY,
                            textPaint, str, pageWidth, paragraphGap,
                            lineSpace, startIndex, endIndex);
                    // Gap lines do not advance the char cursor, as layoutPages does not count
                    // them.
                    pageStartY += paragraphGap + lineSpace;
                    //每行的时候
                } else {
                    startIndex = drawLine(canvas, chapterTask, pageStartX, pageStartY,
                            textPaint, str, pageWidth, lineHeight,
                            lineSpace, startIndex, endIndex);
                    // drawLine advances only its own copy of the char cursor, so the caller adds
                    // the line's length here.
                    endIndex += str.length();
                    pageStartY += lineHeight + lineSpace;
                }
            }
            if (layingTask == null && !priorityQueue.isEmpty()) {
                Integer index = priorityQueue.remove(0);
                if (index != null) {
                    chapterTasks.get(index).start();
                }
            }
            return true;
        }
    }

    /**
     * 每一行绘制
     *
     * @param pageStartX  此行开始绘制的X坐标
     * @param pageStartY  此行开始绘制的Y坐标
     * @param line        此行的文字内容
     * @param pageWidth   此行的宽度
     * @param lineHeight  此行的高度
     * @param lineSpace   此行的行距
     * @param startIndex  此行开始的byte偏移值
     * @param endIndex    此行开始的char位置
     * @return 此行结束后的byte偏移值
     */
    private int drawLine(Canvas canvas, ChapterTask chapterTask,
                         float pageStartX, float pageStartY, TextPaint textPaint, String line,
                         float pageWidth, float lineHeight, float lineSpace,
                         int startIndex, int endIndex) {
        int pstart = startIndex;
        float px = pageStartX;
        String str = line;
        // Leftover width on the line. When it is no more than the width of "WW", the line counts
        // as full and the leftover is spread evenly after every char to justify it. Example: page
        // 300, text 290 and "WW" 30 give a leftover of 10, which is at most 30, so each of 20
        // chars gets 0.5 extra.
        float lineWidth = pageWidth - textPaint.measureText(str);
        float wordSpaceWidth;
        if (lineWidth > textPaint.measureText("WW")) {
            wordSpaceWidth = 0;
        } else {
            wordSpaceWidth = lineWidth / str.length();
        }
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();        // 得到字体属性

        // Used for the hit box, which runs from two thirds of this height above the baseline down
        // to half of it above the baseline, plus lineHeight and minus lineSpace.
        float defaultBaseLine = fontMetrics.descent - fontMetrics.top;        // 字体高度

        Logger.debug((Object) str);

        // Blank lines, gap lines included, draw nothing, record no hit boxes and leave the byte
        // cursor unchanged.
        if (!TextUtils.isEmpty(str.trim()) && str.trim() != null) {
            Logger.debug((Object) "不为空");
            for (int j = 0; j < str.length(); j++) {// 输出每一个字符，并得到每一个字符的外框;
                String tmp = str.substring(j, j + 1);

                int newStart;
                try {
                    // Byte size of this char in charset, used to advance the byte cursor; it falls
                    // back to 1 if the charset is unsupported.
                    newStart = tmp.getBytes(charset).length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    newStart = 1;
                }

                // 要得到每一个字所占据的范围
                RectF rectf;
                if (TextUtils.isEmpty(str.trim())) {// 如果此行为空
                    rectf = new RectF(px, pageStartY - defaultBaseLine * 2 / 3, px
                            + textPaint.measureText(tmp) + wordSpaceWidth, pageStartY - defaultBaseLine * 1 / 2
                            - lineSpace + lineHeight
                    );
                    Logger.debug((Object) (pageStartY - defaultBaseLine * 2 / 3 + "&"
                            + (pageStartY - defaultBaseLine * 1 / 2
                            - lineSpace + lineHeight) + "&" + lineHeight));

                } else {
                    rectf = new RectF(px, pageStartY - defaultBaseLine * 2 / 3, px
                            + textPaint.measureText(tmp) + wordSpaceWidth, pageStartY - defaultBaseLine * 1 / 2
                            - lineSpace + lineHeight
                    );
                }
                // Boxes are keyed by char offset, and each box covers the char's advance including
                // its justification spacing, so neighbouring boxes touch.
                charBounds.put(endIndex, rectf);

                // A span starting at this char takes over; otherwise an active span ends once the
                // cursor reaches its exclusive end. While styleIndex is -1, the check just keeps
                // it at -1.
                if (chapterTask.getSpans().containsKey(endIndex)){
                    styleIndex = chapterTask.getSpanFlags().get(endIndex);
                    currentStyle = chapterTask.getSpans().get(endIndex);
                }else {
                    if (endIndex>=styleIndex){
                        styleIndex = -1;
                    }
                }

                TextPaint drawPaint = textPaint;
                if (styleIndex >= 0) {

                    // The span updates a copy of the shared paint, so the chars drawn after it
                    // keep the plain style.
                    drawPaint = new TextPaint(textPaint);
                    currentStyle.updateDrawState(drawPaint);
                    // The background is painted before the glyph so the text stays on top.
                    drawHighlight(canvas, rectf, drawPaint, lineHeight + lineSpace);
                }
                canvas.drawText(tmp, px, pageStartY, drawPaint);

                px += textPaint.measureText(tmp) + wordSpaceWidth;
                pstart += newStart;
                endIndex++;

            }
        }
        // Byte offset just after the line's last char, or the starting offset for blank lines.
        return pstart;
    }

    /**
     * Fills rect with the paint's background colour, then restores the paint's colour for the
     * glyph drawn next.
     */
    private void drawHighlight(Canvas canvas, RectF rect,
                               TextPaint workingPaint, float lineWidth) {
        int oldColor = workingPaint.getColor();
        workingPaint.setColor(workingPaint.bgColor);

        RectF h = new RectF();
        h.set(rect.left, rect.top, rect.right, rect.bottom);

        canvas.drawRect(h, workingPaint);

        workingPaint.setColor(oldColor);
    }

    /**
     * Attaches a style to a chapter and calls notifyUpdate; it is ignored before initChapters or
     * for an out-of-range index.
     */
    public void setSpan(int index, Object what, int start, int end, int flags) {
        if (isReady()) {
            if (index >= 0 && index < chapterTasks.size()) {
                this.chapterTasks.get(index).setSpan(what, start, end, flags);
                this.notifyUpdate();
            }
        }
    }

    public void removeSpan(int index, Object what) {
        if (isReady()) {
            if (index >= 0 && index < chapterTasks.size()) {
                this.chapterTasks.get(index).removeSpan(what);
                this.notifyUpdate();
            }
        }
    }

    /**
     * Returns a page's first and last byte offsets, both inclusive, or null if the page has no key
     * yet or the key belongs to another chapter.
     */
    public int[] getPageOffsets(int chapterIndex, int pageIndex) {
        String pageKey = this.chapterTasks.get(chapterIndex).getPageKey(pageIndex);
        if (!TextUtils.isEmpty(pageKey)) {
            String[] parts = pageKey.split("_");
            if (parts != null && parts.length == 5) {
                try {
                    int start = Integer.valueOf(parts[1]);
                    int end = Integer.valueOf(parts[2]);
                    int page = Integer.valueOf(parts[0]);
                    if (page == chapterIndex) {
                        return new int[]{start, end};
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return null;
    }

    /**
     * Same as getPageOffsets, but returns the page's first and last char offsets.
     */
    public int[] getPageIndexes(int chapterIndex, int pageIndex) {
        String pageKey = this.chapterTasks.get(chapterIndex).getPageKey(pageIndex);
        if (!TextUtils.isEmpty(pageKey)) {
            String[] parts = pageKey.split("_");
            if (parts != null && parts.length == 5) {
                try {
                    int start = Integer.valueOf(parts[3]);
                    int end = Integer.valueOf(parts[4]);
                    int page = Integer.valueOf(parts[0]);
                    if (page == chapterIndex) {
                        return new int[]{start, end};
                    }
                } catch (NumberFormatException e) {
                }
            }
        }
        return null;
    }

    /**
     * First byte offset of a page, or -1 when not ready or out of range.
     */
    public int getPageStart(int index, int pageIndex) {
        if (!isReady()) {
            return -1;
        }
        if (index >= 0 && index < chapterTasks.size()) {
            ChapterTask chapterTask = this.chapterTasks.get(index);
            if (!chapterTask.isOutOfPages(pageIndex)) {
                String pageKey = chapterTask.getPageKey(pageIndex);
                if (!TextUtils.isEmpty(pageKey)) {
                    String[] parts = pageKey.split("_");
                    if (parts != null && parts.length == 5) {
                        return Integer.parseInt(parts[1]);
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Returns the key's fourth field, which is the page's first char offset rather than an end
     * offset; -1 when not ready or out of range.
     */
    public int getPageEnd(int index, int pageIndex) {
        if (!isReady()) {
            return -1;
        }
        if (index >= 0 && index < chapterTasks.size()) {
            ChapterTask chapterTask = this.chapterTasks.get(index);
            if (!chapterTask.isOutOfPages(pageIndex)) {
                String pageKey = chapterTask.getPageKey(pageIndex);
                if (!TextUtils.isEmpty(pageKey)) {
                    String[] parts = pageKey.split("_");
                    if (parts != null && parts.length == 5) {
                        return Integer.parseInt(parts[3]);
                    }
                }
            }
        }
        return -1;
    }

    /**
     * Hit-tests the boxes of the page drawn last; index, pageIndex and fuzzy do not affect the
     * result. Returns the char offset of a box that contains the point, or -1. Where boxes share
     * an edge, the map's iteration order decides which one wins.
     */
    public int findCharAt(int index, int pageIndex, int x, int y, boolean fuzzy) {
        if (!this.isReady()) {
            return -1;
        }

        Set<Map.Entry<Integer, RectF>> entries = charBounds.entrySet();
        for (Map.Entry<Integer, RectF> entry : entries) {
            RectF val = entry.getValue();
            if ((val.left <= x && val.right >= x && val.top <= y && val.bottom >= y)) {
                return entry.getKey();
            }
        }
        return -1;
    }

    public RectF getCharBounds(int index, int pageIndex, int offset) {
        if (!this.isReady()) {
            return null;
        }
        return this.charBounds.get(offset);
    }

    public int findPageForOffset(int index, int offset) {
        if (isReady()) {
            if (index >= 0 && index < chapterTasks.size())
                return this.chapterTasks.get(index).findPageForOffset(offset);
        }
        return -1;
    }

    public int findPageForEndOffset(int index, int offset) {
        if (isReady()) {
            if (index >= 0 && index < chapterTasks.size())
                return this.chapterTasks.get(index).findPageForEndOffset(offset);
        }
        return -1;
    }

    /**
     * Signals the callback through setText(null); no text is passed.
     */
    public void notifyUpdate() {
        this.callback.setText(null);
    }

    public void clear() {
    }

    /**
     * Marks the kept chapters stale without freeing them; for a chapter with bytes, the next
     * updateChapterLayout call sees the cancelled flag and lays it out again.
     */
    public void refreshLayout() {
        // 不需要额外去做释放，只需要对所有已分页过的章节标记为未有效
        this.invalidateActiveChapters();
        this.notifyUpdate();
    }

    /**
     * Raising cancelled stops any running layout loop after its current page and makes the next
     * layout drop the old pages; with laidOut false, page counts read -1 until then.
     */
    public void invalidateActiveChapters() {
        if (isReady()) {
            for (int i = 0; i < activeChapters.size(); i++) {
                Integer index = activeChapters.get(i);
                if (index != null) {
                    ChapterTask chapterTask = chapterTasks.get(index);
                    chapterTask.setCancelled(true);
                    chapterTask.setLaidOut(false);
                }
            }
        }
    }

    public int getChapterCount() {
        return chapterTasks.size();
    }

    /**
     * 获取指定章节的页面数
     */
    public int getPageCount(int chapterIndex) {
        // Returns -1 unless the chapter is marked laid out.
        if (chapterIndex >= 0 && chapterIndex < chapterTasks.size()) {
            ChapterTask chapterTask = chapterTasks.get(chapterIndex);
            if (chapterTask.isLaidOut()) {
                return chapterTask.getPageCount();
            }
        }
        return -1;
    }

    public int[] getNextPosition(int chapterIndex, int pageIndex) {

        if (chapterIndex >= 0 && chapterIndex < chapterTasks.size()) {
            ChapterTask chapterTask = chapterTasks.get(chapterIndex);
            return nextPosition(chapterTask, pageIndex);
        }
        return null;
    }

    /**
     * Returns {chapter, page} for the page after pageIndex. At a chapter's end it moves to the
     * next chapter's first page, recursing past laid-out chapters that have no bytes. {-1, -1}
     * means a needed chapter is not laid out yet, and null means no next page is known, for
     * example after the last chapter.
     */
    private int[] nextPosition(ChapterTask chapterTask, int pageIndex) {
        int[] result = null;
        int nextPage = pageIndex + 1;
        int chapter = chapterTask.getIndex();
        if (!chapterTask.isOutOfPages(nextPage)) {
            result = new int[]{chapter, nextPage};
        } else if (chapterTask.isLaidOut()) {
            nextChapter:
            {
                chapter++;
                if (chapter >= 0 && chapter < chapterTasks.size()) {
                    chapterTask = chapterTasks.get(chapter);
                    if (!chapterTask.isOutOfPages(0)) {
                        result = new int[]{chapter, 0};
                    } else if (!chapterTask.isLaidOut()) {
                        result = new int[]{-1, -1};
                    } else if (chapterTask.hasNoContent()) {
                        result = nextPosition(chapterTask, 0);
                    }
                }
            }
        } else {
            result = new int[]{-1, -1};
        }
        return result;
    }

    public int[] getPreviousPosition(int chapterIndex, int pageIndex) {
        if (chapterIndex >= 0 && chapterIndex < chapterTasks.size()) {
            ChapterTask chapterTask = chapterTasks.get(chapterIndex);
            return previousPosition(chapterTask, pageIndex);
        }
        return null;
    }

    /**
     * Returns {chapter, page} for the page before pageIndex; only from page 0 does it step back to
     * the previous chapter's last page, recursing past laid-out chapters that have no bytes. {-1,
     * -1} means that chapter is not laid out yet; null means there is no earlier chapter, or
     * pageIndex - 1 is neither a page nor -1.
     */
    private int[] previousPosition(ChapterTask chapterTask, int pageIndex) {
        int[] result = null;
        int previousPage = pageIndex - 1;
        int chapter = chapterTask.getIndex();
        if (!chapterTask.isOutOfPages(previousPage)) {
            result = new int[]{chapter, previousPage};
        } else if (previousPage == -1) {
            previousChapter:
            {
                chapter--;
                if (chapter >= 0 && chapter < chapterTasks.size()) {
                    chapterTask = chapterTasks.get(chapter);
                    if (!chapterTask.isLaidOut()) {
                        result = new int[]{-1, -1};
                    } else if (chapterTask.hasNoContent()) {
                        result = previousPosition(chapterTask, 0);
                    } else {
                        result = new int[]{chapter, chapterTask.getPageCount() - 1};
                    }
                }
            }
        }
        return result;
    }

    public String getPageText(int chapterIndex, int startOffset, int endOffset) {
        if (isReady()) {
            if (chapterIndex >= 0 && chapterIndex < chapterTasks.size()) {
                ChapterTask chapterTask = chapterTasks.get(chapterIndex);
                // Requires the start to be a valid char and clamps the exclusive end to the text
                // length. Example: start 100 and end 500 on a 320-char text return chars 100 to
                // 319.
                if (startOffset < endOffset && !chapterTask.isRangeInvalid(startOffset, startOffset + 1)) {
                    int end = chapterTask.getTextLength() < endOffset ? chapterTask.getTextLength() : endOffset;
                    return chapterTask.getText(startOffset, end).toString();
                }
            }
        }
        return null;
    }

    public String getPageTextTail(int chapterIndex, int startOffset, int endOffset) {
        if (isReady()) {
            if (chapterIndex >= 0 && chapterIndex < chapterTasks.size()) {
                ChapterTask chapterTask = chapterTasks.get(chapterIndex);
                // Byte version: checks the start against byteLength and clamps the end to it, then
                // reads inclusively through getRawText.
                if (startOffset < endOffset && !chapterTask.isByteRangeInvalid(startOffset, startOffset + 1)) {
                    int end = chapterTask.getByteLength() < endOffset ? chapterTask
                            .getByteLength() : endOffset;
                    return chapterTask.getRawText(startOffset, end).toString();
                }
            }
        }
        return null;
    }

    public int getLastPageIndex(int chapterIndex) {
        if (chapterIndex >= 0 && chapterIndex < chapterTasks.size()) {
            ChapterTask chapterTask = chapterTasks.get(chapterIndex);
            if (chapterTask.isLaidOut()) {
                return chapterTask.getPageCount() - 1;
            }
        }
        return -1;
    }

    /**
     * lineIndex selects a page, and that page's first display line is returned; null when not
     * ready or when the page does not exist.
     */
    public String getChapterLine(int chapterIndex, int lineIndex) {
        String result = null;
        if (this.isReady()) {
            if (chapterIndex >= 0 && chapterIndex < chapterTasks.size()) {
                ChapterTask chapterTask = chapterTasks.get(chapterIndex);
                if (!chapterTask.isOutOfPages(lineIndex)) {
                    result = chapterTask.getFirstLine(lineIndex);
                }
            }
        }
        return result;
    }

    /**
     * True when the chapter has bytes, has finished layout, is not active and is not stale, so
     * there is nothing to do.
     */
    public boolean isPrefetchable(int chapterIndex) {
        ChapterTask chapterTask = this.chapterTasks.get(chapterIndex);
        return !chapterTask.hasNoContent() && chapterTask.isLaidOut()
                && !chapterTask.isStarted() && !chapterTask.isCancelled();
    }

    public boolean isChapterEmpty(int chapterIndex) {
        ChapterTask chapterTask = this.chapterTasks.get(chapterIndex);
        return chapterTask.hasNoContent();
    }

    /**
     * Makes sure a chapter the reader needs gets laid out, returning false only when it already
     * is. A chapter without bytes is started now, unless it is the laying task or is already
     * active while another task lays out; its neighbours then move up the queue and distant
     * chapters are released. A chapter with bytes but stale pages is laid out again in place.
     */
    synchronized public boolean updateChapterLayout(int chapterIndex) {
        boolean success;
        boolean refreshText = false;

        if (isReady() && isPrefetchable(chapterIndex)) {
            success = false;
        } else {
            ChapterTask chapterTask = this.chapterTasks.get(chapterIndex);
            if (chapterTask.isEmptyContent()) {
                // Removed from the queue so it is not started a second time from there.
                priorityQueue.remove(Integer.valueOf(chapterIndex));
                if (layingTask == null) {
                    chapterTask.start();
                } else if (!layingTask.equals(chapterTask) && !chapterTask.isStarted()) {
                    chapterTask.start();
                }
                refreshText = true;
            } else {
                if (chapterTask.isCancelled()) {
                    chapterTask.refreshLayout();
                }
            }
            success = true;
        }

        if (refreshText) {
            // The +1 neighbour is pushed second, so when both qualify it ends up ahead of the -1
            // neighbour at the front of the queue.
            reprioritizeChapter(chapterIndex - 1);
            reprioritizeChapter(chapterIndex + 1);
            releaseDistantChapters(chapterIndex);
        }
        return success;
    }
}
