package quavivex.android.yuedunovel.library.reader.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.icu.text.Transliterator;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.quavivex.lereader.core.bookformats.ChapterRef;
import com.quavivex.lereader.core.bookformats.EpubBook;
import com.quavivex.lereader.core.bookformats.TocNode;
import com.quavivex.lereader.core.text.style.BaseCustomSpan;
import com.quavivex.lereader.core.text.style.CachedImageSpan;
import com.quavivex.lereader.core.text.style.Linkable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import app.catalog.CatalogItem;
import app.catalog.CatalogItemImpl;
import app.catalog.CatalogLoader;
import app.io.AppConfig;
import app.io.Logger;
import event.ReaderEvents;
import http.HttpClient;
import io.IoUtil;
import okhttp3.Response;
import page.curl.PageView;
import quavivex.android.yuedunovel.library.bean.BookMark;
import quavivex.android.yuedunovel.library.reader.ReaderBookInfo;
import quavivex.android.yuedunovel.library.reader.ReaderSettings;
import quavivex.android.yuedunovel.library.reader.widgets.VideoPlayer;
import quavivex.android.yuedunovel.library.reader.widgets.VideoWindow;
import reader.layout.LayoutLine;
import reader.layout.ReaderPage;
import reader.render.LayoutTask;
import reader.render.PageConfig;
import reader.render.StyleClickListener;
import reader.render.TextNode;
import text.style.css.CssStyleResolver;
import text.style.css.SpanSource;
import theme.ReaderTheme;

/**
 * 阅读视图：把书的章节交给排版引擎 LayoutTask 分页，显示当前页，仿真翻页，记住阅读位置。
 * 章节来自下载好的 EPUB 文件；没有文件时来自服务端的目录，每章是一个小 EPUB。
 * 交给 PageView 的页号是相对的：0 上一页，1 当前页，2 下一页。
 */
public class ReadView extends PageView implements PageView.PageSource, LayoutTask.LayoutSource,
		CssStyleResolver.CssSourceLoader, SharedPreferences.OnSharedPreferenceChangeListener, SpanSource,
		StyleClickListener, VideoPlayer.DataSource {

	/** What the reading view needs from its host besides the reading events. */
	public interface ReadViewListener extends ReaderEvents.ReaderEventListener {
		/** The chapter list is ready. */
		void showCatalog(ArrayList<CatalogItem> data);

		boolean isVipBook();

		/** A locked chapter of a VIP book was chosen. */
		void showVipRecharge();
	}

	private static final String TAG = "ReadView";
	private final ReaderBookInfo book;
	private final ReadViewListener listener;
	private final ReaderSettings settings;
	private final float density;
	private final int touchSlop;
	private final TextPaint infoPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
	private TextPaint paint;
	/** The downloaded book, or null when the chapters come from the server one by one. */
	private EpubBook epub;
	private ArrayList<CatalogItem> chapters;
	/** Sequences of the chapters bought while reading. */
	private final Set<Integer> unlocked = new HashSet<Integer>();
	/** The EPUB files of the chapters read from the server, by chapter. */
	private final Map<Integer, File> chapterFiles = new ConcurrentHashMap<Integer, File>();
	private boolean allUnlocked;
	private LayoutTask layout;
	/** The chapter file being parsed; its style sheets are relative to it. */
	private String cssBase;
	private int chapter;
	private int page;
	/** The position waited for until its chapter is laid out that far; -1 when none. */
	private int targetChapter = -1;
	private int targetOffset;
	private int returnChapter = -1;
	private int returnOffset;
	private int layoutDone;
	private int layoutTotal;
	private boolean turning;
	private boolean dragging;
	private float downX;
	private float downY;
	/** Plays the sound or video of a media item tapped on the page; made on the first such tap. */
	private VideoWindow videoWindow;
	/** Moves the curl on every frame while a page turns, whether or not the view is drawn. */
	private final Runnable turnFrame = new Runnable() {
		@Override
		public void run() {
			if (turning) {
				computeScroll();
				postOnAnimation(this);
			}
		}
	};

	public ReadView(Context context, ReaderBookInfo book, ReadViewListener listener) {
		super(context);
		this.book = book;
		this.listener = listener;
		settings = ReaderSettings.getInstance(context);
		density = context.getResources().getDisplayMetrics().density;
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		infoPaint.setTextSize(12 * density);
		setPageSource(this);
		VideoPlayer.init(this);
		setCurrentPage(1);
		settings.registerListener(this);
	}

	/**
	 * Reads the book, off the main thread: its EPUB file when it was downloaded, else the
	 * catalogue on the server. Returns the chapter it opens at (the one given, kept in range, with
	 * offset in it), or -1 when the book cannot be read.
	 */
	public int loadBook(String userId, int chapterIndex, int offset) {
		try {
			File file = new File(book.getPath() != null ? book.getPath() : AppConfig.BOOK_DIR + book.getBookId() + ".epub");
			if (file.exists()) {
				epub = new EpubBook(file);
				chapters = CatalogItemImpl.createFromFormats(tocOf(epub), book);
			} else {
				chapters = CatalogItemImpl.createFromCatalogs(
						new CatalogLoader(book).fetchCatalogs(userId, CatalogLoader.PAGE_SIZE), book);
			}
		} catch (IOException e) {
			Logger.error(TAG, e);
		}
		if (chapters == null) {
			return -1;
		}
		targetChapter = Math.max(0, Math.min(chapterIndex, getChapterCount() - 1));
		targetOffset = offset;
		return targetChapter;
	}

	/** The table of contents, or one entry per chapter when the book has none. */
	private static ArrayList<TocNode> tocOf(EpubBook epub) {
		ArrayList<TocNode> toc = epub.getToc();
		if (toc.isEmpty()) {
			for (ChapterRef ref : epub.getChapters()) {
				TocNode node = new TocNode();
				node.setIndex(ref.getIndex());
				node.setTitle(ref.getUrl());
				node.setId(ref.getLabel());
				toc.add(node);
			}
		}
		return toc;
	}

	/** Shows the book from where loadBook put it, as soon as the view has a size. */
	public void open() {
		listener.showCatalog(chapters);
		listener.showLoading(0);
		if (getWidth() > 0 && getHeight() > 0) {
			startLayout();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (w > 0 && h > 0 && chapters != null && (layout != null || targetChapter >= 0)) {
			startLayout();
		}
	}

	/** Lays the book out anew for the view size and the font settings, keeping the position. */
	private void startLayout() {
		int ch = targetChapter >= 0 ? targetChapter : chapter;
		int offset = targetChapter >= 0 ? targetOffset : getCurPageStartIndex();
		if (layout != null) {
			layout.release();
		}
		paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize((12 + 2 * settings.getFontSizeLevel()) * getResources().getDisplayMetrics().scaledDensity);
		applyTheme();
		int margin = (int) (16 * density);
		int infoHeight = (int) (32 * density);
		PageConfig config = new PageConfig(book.getBookName(), paint,
				new Rect(margin, infoHeight, getWidth() - margin, getHeight() - infoHeight),
				new Rect(0, 0, getWidth(), getHeight()), (int) (paint.getTextSize() / 2), 1, this);
		layout = new LayoutTask(this, config, epub != null ? new CssStyleResolver(this) : null, null, this);
		layoutDone = 0;
		chapter = ch;
		page = 0;
		targetChapter = ch;
		targetOffset = offset;
		listener.showLoading(0);
		layout.start(getChapterCount(), ch);
	}

	private void applyTheme() {
		int color = ReaderTheme.getTextColor(settings.getThemeMode());
		paint.setColor(color);
		infoPaint.setColor(color);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		if (ReaderSettings.KEY_THEME_MODE.equals(key) && paint != null) {
			applyTheme();
			invalidate();
		} else if ((ReaderSettings.KEY_FONT_SIZE_LEVEL.equals(key) || ReaderSettings.KEY_SIMPLIFIED_CHINESE.equals(key))
				&& layout != null) {
			startLayout();
		}
	}

	private int getChapterCount() {
		return epub != null ? epub.getChapters().size() : chapters.size();
	}

	private String getChapterTitle(int index) {
		String title = epub != null ? epub.getChapters().get(index).getLabel() : chapters.get(index).getName();
		return TextUtils.isEmpty(title) ? book.getBookName() : title;
	}

	/** Whether a chapter must be bought, or read as a VIP, before it is shown. */
	private boolean isLocked(int index) {
		if (epub != null || allUnlocked || book.isOrder()) {
			return false;
		}
		CatalogItem item = chapters.get(index);
		return item.isCalpoint() && !unlocked.contains(item.getSequence());
	}

	private void askAccess(int index) {
		if (listener.isVipBook()) {
			listener.showVipRecharge();
		} else {
			listener.onChapterSelected(index, true);
		}
	}

	// ---- LayoutSource: called by the layout engine ----

	@Override
	public String getChapterText(int index) {
		String html = null;
		try {
			if (epub != null) {
				cssBase = epub.getChapters().get(index).getUrl();
				html = epub.getChapterText(index);
			} else {
				html = fetchChapter(chapters.get(index).getPath(), index);
				if (html == null) {
					// a chapter the server withholds must be bought or ordered, as a paid one
					chapters.get(index).setCalpoint(true);
				}
			}
		} catch (IOException e) {
			Logger.error(TAG, e);
		}
		if (TextUtils.isEmpty(html)) {
			// a chapter that cannot be read shows its title
			html = "<h1>" + TextUtils.htmlEncode(String.valueOf(getChapterTitle(index))) + "</h1>";
		}
		return settings.isSimplifiedChinese() ? html : Transliterator.getInstance("Hans-Hant").transliterate(html);
	}

	/**
	 * The text of the one chapter in the EPUB at url; null when the server does not give it. The
	 * file stays while the book is open, for the chapter's media items.
	 */
	private String fetchChapter(String url, int index) throws IOException {
		if (TextUtils.isEmpty(url)) {
			return null;
		}
		Response response = HttpClient.get(url).execute();
		File file = File.createTempFile("chapter", ".epub", getContext().getCacheDir());
		try {
			if (!response.isSuccessful()) {
				return null;
			}
			OutputStream out = new FileOutputStream(file);
			try {
				IoUtil.copy(response.body().byteStream(), out);
			} finally {
				out.close();
			}
			EpubBook chapterBook = new EpubBook(file);
			try {
				cssBase = chapterBook.getChapters().get(0).getUrl();
				file = chapterFiles.put(index, file);
				return chapterBook.getChapterText(0);
			} finally {
				chapterBook.close();
			}
		} finally {
			response.close();
			if (file != null) {
				// the download the server refused, or the chapter's earlier file
				file.delete();
			}
		}
	}

	@Override
	public String loadCss(String source) {
		try {
			return epub.readText(EpubBook.resolve(cssBase, source));
		} catch (IOException e) {
			return "";
		}
	}

	/** Images are not shown. */
	@Override
	public BaseCustomSpan createImageSpan(String src, int width, int height) {
		return null;
	}

	/** A media item of the chapter, in the file the chapter was read from. */
	@Override
	public BaseCustomSpan createMediaSpan(String src, int width, int height) {
		return new CachedImageSpan(getContext(), null, EpubBook.resolve(cssBase, src), width, height);
	}

	/** The media item's file in the book, or in the EPUB of the chapter shown, for the player. */
	@Override
	public InputStream open(String key) throws IOException {
		if (epub != null) {
			return epub.openStream(key);
		}
		final EpubBook chapterBook = new EpubBook(chapterFiles.get(chapter));
		return new FilterInputStream(chapterBook.openStream(key)) {
			@Override
			public void close() throws IOException {
				super.close();
				chapterBook.close();
			}
		};
	}

	/** A tapped media item plays over its place on the page. */
	@Override
	public boolean onStyleHit(Linkable style, RectF location, int x, int y) {
		if (!(style instanceof CachedImageSpan)) {
			return false;
		}
		if (videoWindow == null) {
			videoWindow = new VideoWindow((Activity) getContext());
		}
		int[] at = new int[2];
		getLocationInWindow(at);
		location.offset(at[0], at[1]);
		videoWindow.showVideoAt((CachedImageSpan) style, location);
		return true;
	}

	@Override
	public ChapterRef getParseExceptionInfo() {
		// logged as book id, book name and chapter count
		return new ChapterRef(book.getBookId(), book.getBookName(), getChapterCount());
	}

	@Override
	public void onPageAdded(int chapterIndex, int pageIndex, int startOffset, int textLength, int bottom, int endOffset) {
		if (chapterIndex == targetChapter && endOffset >= targetOffset) {
			show(chapterIndex, pageIndex);
		} else if (chapterIndex == chapter) {
			// the page count in the footer grew
			invalidate();
		}
	}

	@Override
	public void onChapterFinished(int chapterIndex, int pageCount) {
		if (chapterIndex == targetChapter) {
			show(chapterIndex, Math.max(pageCount - 1, 0));
		}
	}

	@Override
	public void onInitProgress(int chapterIndex, int done, int total) {
		layoutDone = done;
		layoutTotal = total;
		listener.updateMenuProgress(done, total);
	}

	// ---- pages ----

	/** Page of a chapter holding offset, its last page when offset lies past them; -1 while it is not laid out that far. */
	private int findPage(int chapterIndex, int offset) {
		List<ReaderPage> pages = layout.getPages(chapterIndex);
		for (int i = 0; i < pages.size(); i++) {
			if (pages.get(i).getEndOffset() >= offset) {
				return i;
			}
		}
		return layout.isFinished(chapterIndex) ? Math.max(pages.size() - 1, 0) : -1;
	}

	/** Shows the page holding offset now, or once its chapter is laid out that far. */
	private void moveTo(int chapterIndex, int offset) {
		if (layout == null) {
			return;
		}
		if (isLocked(chapterIndex)) {
			askAccess(chapterIndex);
			return;
		}
		int found = findPage(chapterIndex, offset);
		if (found >= 0) {
			show(chapterIndex, found);
			return;
		}
		targetChapter = chapterIndex;
		targetOffset = offset;
		listener.showLoading(0);
		layout.layoutChapter(chapterIndex);
	}

	private void show(int chapterIndex, int pageIndex) {
		chapter = chapterIndex;
		page = pageIndex;
		if (targetChapter >= 0) {
			targetChapter = -1;
			listener.hideLoading();
		}
		// keeps the chapter's text for read-aloud and marks when it is still being laid out
		layout.layoutChapter(chapterIndex);
		invalidate();
		if (isLocked(chapterIndex) || listener.shouldBlockPage(chapterIndex, getCurPageStartIndex(), getCurPageLastIndex())) {
			askAccess(chapterIndex);
		}
		listener.onPageChange(chapterIndex, pageIndex);
		listener.onPageTimeChanged(getCurReadProgress(), getMaxReadProgress());
		listener.onPageTextUpdate(getCurPageContent());
	}

	/** Chapter and page of a page relative to the shown one; null when that one is not laid out. */
	private int[] locate(int relative) {
		if (layout == null) {
			return null;
		}
		int ch = chapter;
		int p = page + relative - 1;
		if (relative == 1) {
			return new int[] { ch, p };
		}
		if (targetChapter >= 0) {
			return null;
		}
		if (p < 0) {
			ch--;
			if (ch < 0 || !layout.isFinished(ch) || isLocked(ch)) {
				return null;
			}
			p = layout.getPages(ch).size() - 1;
		} else if (p >= layout.getPages(ch).size()) {
			ch++;
			if (!layout.isFinished(chapter) || ch >= getChapterCount() || isLocked(ch) || layout.getPages(ch).isEmpty()) {
				return null;
			}
			p = 0;
		}
		return p < 0 ? null : new int[] { ch, p };
	}

	@Override
	public int getPageBackgroundColor() {
		return ReaderTheme.getPageColor(settings.getThemeMode());
	}

	@Override
	public void drawPageContent(Canvas canvas, int relative) {
		canvas.drawColor(getPageBackgroundColor());
		int[] at = locate(relative);
		if (at == null) {
			return;
		}
		List<ReaderPage> pages = layout.getPages(at[0]);
		if (at[1] < pages.size()) {
			pages.get(at[1]).draw(canvas);
		}
		float margin = 16 * density;
		String title = getChapterTitle(at[0]);
		if (title != null) {
			canvas.drawText(title, margin, 20 * density, infoPaint);
		}
		canvas.drawText((at[1] + 1) + "/" + pages.size(), margin, getHeight() - 12 * density, infoPaint);
	}

	@Override
	public boolean hasPage(int relative) {
		return locate(relative) != null;
	}

	@Override
	public void onPageChanged(int relative) {
		turning = false;
		int[] at = locate(relative);
		setCurrentPage(1);
		if (relative != 1 && at != null) {
			show(at[0], at[1]);
		}
	}

	/**
	 * Turns one page with the curl. Where that page is not laid out yet it is waited for; at the
	 * ends of the book the host is told.
	 */
	@Override
	public boolean turnPage(boolean next) {
		if (turning || isLoading() || layout == null) {
			return false;
		}
		if (super.turnPage(next)) {
			turning = true;
			postOnAnimation(turnFrame);
			return true;
		}
		List<ReaderPage> pages = layout.getPages(chapter);
		if (next && !layout.isFinished(chapter)) {
			moveTo(chapter, page < pages.size() ? pages.get(page).getEndOffset() + 1 : 0);
			return true;
		}
		int ch = chapter + (next ? 1 : -1);
		if (ch < 0) {
			listener.showFirstPageTip();
		} else if (ch >= getChapterCount()) {
			listener.onReachLastPage();
		} else {
			moveTo(ch, next ? 0 : Integer.MAX_VALUE);
			return true;
		}
		return false;
	}

	/** Turns forward for read-aloud, without the curl while the screen is not seen. */
	public void turnReadPage(boolean animate) {
		int[] next = animate ? null : locate(2);
		if (next != null) {
			show(next[0], next[1]);
		} else {
			turnPage(true);
		}
	}

	/** Goes to a page counted over the whole book; remember keeps this page for returnToPrePage. */
	public void jumpToPage(int index, boolean remember) {
		if (layout == null) {
			return;
		}
		if (remember) {
			rememberPosition();
		}
		int ch = 0;
		while (ch < getChapterCount() - 1 && index >= layout.getPages(ch).size()) {
			index -= layout.getPages(ch).size();
			ch++;
		}
		List<ReaderPage> pages = layout.getPages(ch);
		moveTo(ch, pages.isEmpty() ? 0 : pages.get(Math.min(index, pages.size() - 1)).getStartOffset());
	}

	/** Goes back to the page a jump left, and remembers this one instead. */
	public void returnToPrePage() {
		if (returnChapter < 0) {
			return;
		}
		int ch = returnChapter;
		int offset = returnOffset;
		rememberPosition();
		moveTo(ch, offset);
	}

	private void rememberPosition() {
		returnChapter = chapter;
		returnOffset = getCurPageStartIndex();
	}

	/** Opens an entry of the chapter list; remember keeps this page for returnToPrePage. */
	public void openChapter(CatalogItem item, boolean remember) {
		int index = epub != null ? item.getSequence() : chapters.indexOf(item);
		if (index < 0 || index >= getChapterCount()) {
			return;
		}
		if (remember) {
			rememberPosition();
		}
		moveTo(index, 0);
	}

	/** Shows the page of a bookmark; this page is kept for returnToPrePage. */
	public void openBookMark(BookMark bookmark) {
		rememberPosition();
		moveTo(bookmark.getChapterID(), bookmark.getPosition());
	}

	/**
	 * Makes chapters readable: those with these sequences, or all of them for null. reload lays
	 * the book out again, for chapters whose text was locked.
	 */
	public void setChapterFilter(List<Integer> sequences, boolean reload) {
		if (sequences == null) {
			allUnlocked = true;
		} else {
			unlocked.addAll(sequences);
		}
		if (reload && layout != null) {
			startLayout();
		}
	}

	public ArrayList<CatalogItem> getChapterList() {
		return chapters;
	}

	/** Whether the page to show waits for its chapter to be laid out. */
	public boolean isLoading() {
		return targetChapter >= 0;
	}

	public int getCurChapterIndex() {
		return chapter;
	}

	private ReaderPage getCurPage() {
		if (layout == null) {
			return null;
		}
		List<ReaderPage> pages = layout.getPages(chapter);
		return page < pages.size() ? pages.get(page) : null;
	}

	/** Offset in its chapter of the first character of the page shown. */
	public int getCurPageStartIndex() {
		ReaderPage current = getCurPage();
		return current != null ? Math.max(current.getStartOffset(), 0) : 0;
	}

	public int getCurPageLastIndex() {
		ReaderPage current = getCurPage();
		return current != null ? Math.max(current.getEndOffset(), 0) : 0;
	}

	/** The text of the page shown; empty when the chapter's text is no longer kept. */
	public String getCurPageContent() {
		ReaderPage current = getCurPage();
		TextNode text = layout != null ? layout.getText(chapter) : null;
		if (current == null || text == null || current.getStartOffset() < 0) {
			return "";
		}
		int end = Math.min(current.getEndOffset() + 1, text.getTextLength());
		return text.getSpannable().subSequence(current.getStartOffset(), end).toString();
	}

	/** Pages of the whole book laid out so far. */
	public int getMaxReadProgress() {
		int count = 0;
		for (int i = 0; layout != null && i < getChapterCount(); i++) {
			count += layout.getPages(i).size();
		}
		return count;
	}

	/** Index of the page shown among the pages of the whole book. */
	public int getCurReadProgress() {
		int index = page;
		for (int i = 0; layout != null && i < chapter; i++) {
			index += layout.getPages(i).size();
		}
		return index;
	}

	/** Chapters the first layout pass has done. */
	public int getLayoutChapterProgress() {
		return layoutDone;
	}

	public int getLayoutChapterMax() {
		return layoutTotal;
	}

	/** Marks characters start to end of the chapter shown with span, such as the passage read aloud. */
	public void applySpan(Object span, int start, int end) {
		TextNode text = layout != null ? layout.getText(chapter) : null;
		if (text == null) {
			return;
		}
		int length = text.getTextLength();
		text.getSpannable().setSpan(span, Math.min(start, length), Math.min(end, length), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		invalidate();
	}

	/** Takes the span of a passage read aloud off the text again. */
	public void setSpeakSpan(Object span) {
		for (int i = 0; layout != null && i < getChapterCount(); i++) {
			TextNode text = layout.getText(i);
			if (text != null) {
				text.getSpannable().removeSpan(span);
			}
		}
		invalidate();
	}

	/** Writes the position shown into the shelf bookmark; before the book is read it keeps its own. */
	public void setBookMark(BookMark bookmark) {
		if (chapters == null) {
			return;
		}
		bookmark.setChapterID(isLoading() ? targetChapter : chapter);
		bookmark.setPosition(isLoading() ? targetOffset : getCurPageStartIndex());
	}

	/** A bookmark on the page shown, named after its first words, with its chapter's title. */
	public BookMark createBookMark(String userId) {
		BookMark bookmark = BookMark.getStruct(userId, book, chapter, getCurPageStartIndex(), "readerco");
		bookmark.setChapterName(getChapterTitle(chapter));
		String content = getCurPageContent().trim();
		bookmark.setBookmarkName(content.length() > 30 ? content.substring(0, 30) : content);
		return bookmark;
	}

	public boolean isNightMode() {
		return settings.getThemeMode() == 1;
	}

	/** The reader turns pages only when asked. */
	public boolean isAutoPageTurn() {
		return false;
	}

	/** Stops the sound or video of the book that plays. */
	public void stopVoice() {
		VideoPlayer player = VideoPlayer.getInstance();
		if (player != null) {
			player.stop();
		}
	}

	public void showBookTitle() {
		Toast.makeText(getContext(), getChapterTitle(chapter), Toast.LENGTH_SHORT).show();
	}

	// ---- input: the host passes its touches and keys here first ----

	/** Touches that come while the curl turns belong to it, not to the menu or a tap. */
	public boolean isMenuTouch(MotionEvent event) {
		return turning && !dragging;
	}

	/** Turns the page under a finger that drags; returns whether the event went to the curl. */
	public boolean handleTouch(MotionEvent ev, Activity activity) {
		if (videoWindow != null && videoWindow.dispatchTouch(ev)) {
			return true;
		}
		int[] location = new int[2];
		getLocationInWindow(location);
		MotionEvent event = MotionEvent.obtain(ev);
		event.offsetLocation(-location[0], -location[1]);
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			dragging = false;
		}
		boolean wasDragging = dragging;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			downY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!dragging && !turning && !isLoading() && layout != null
					&& Math.hypot(event.getX() - downX, event.getY() - downY) > touchSlop
					&& hasPage(downX > getWidth() / 2f ? 2 : 0)) {
				MotionEvent down = MotionEvent.obtain(event);
				down.setAction(MotionEvent.ACTION_DOWN);
				down.setLocation(downX, downY);
				super.onTouchEvent(down);
				down.recycle();
				dragging = true;
				turning = true;
				postOnAnimation(turnFrame);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			break;
		default:
			break;
		}
		boolean used = dragging || wasDragging;
		if (used) {
			super.onTouchEvent(event);
		} else if (event.getActionMasked() == MotionEvent.ACTION_UP && !turning && getCurPage() != null) {
			// a tap on a clickable style of the page, such as a media item
			for (LayoutLine line : getCurPage().getLines()) {
				used = used || line.onTouch(this, (int) event.getX(), (int) event.getY());
			}
		}
		event.recycle();
		return used;
	}

	/** Touches nothing else took: kept while a page turns. */
	public boolean handleTouchEvent(MotionEvent event) {
		return turning;
	}

	/** The curl is driven through handleTouch only, so that taps can open the menu. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return false;
	}

	/** The left and right keys turn pages. */
	public boolean onKeyEvent(KeyEvent event) {
		if (videoWindow != null && videoWindow.dispatchKey(event)) {
			return true;
		}
		int code = event.getKeyCode();
		if (code != KeyEvent.KEYCODE_DPAD_LEFT && code != KeyEvent.KEYCODE_DPAD_RIGHT) {
			return false;
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			turnPage(code == KeyEvent.KEYCODE_DPAD_RIGHT);
		}
		return true;
	}

	public void release() {
		settings.unregisterListener(this);
		if (videoWindow != null && VideoPlayer.getInstance() != null) {
			VideoPlayer.getInstance().removeCallback(videoWindow);
		}
		if (layout != null) {
			layout.release();
		}
		for (File file : chapterFiles.values()) {
			file.delete();
		}
		if (epub != null) {
			try {
				epub.close();
			} catch (IOException e) {
				Logger.error(TAG, e);
			}
		}
	}
}
