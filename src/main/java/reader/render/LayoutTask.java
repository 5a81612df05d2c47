/*
 * Runs chapter layout on a single task queue and reports the results on the main looper. start
 * builds one ChapterLayout per chapter, queues the rest in alternating order around the first
 * chapter, and starts the first. layoutChapter lets the reader move a chapter to the front. Each
 * ChapterLayout hands a parse task to the executor with a fresh cancel token. Pages and completion
 * are posted back through the handler, so LayoutSource sees them on the main thread. currentTask
 * marks the one chapter in progress, and a finished or running chapter is never restarted.
 */
package reader.render;

import android.os.Handler;
import android.os.Looper;

import com.quavivex.lereader.core.bookformats.ChapterRef;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pool.TaskQueue;
import reader.layout.ReaderPage;
import reader.layout.TextLayouter;
import text.style.css.HtmlParseState;
import text.style.css.ResourceProvider;
import text.style.css.SpanSource;
import text.style.css.StyleRegistry;
import text.style.css.StyleSheetSource;

/**
 * Lays out the chapters of a book into pages, one chapter at a time on a worker thread. Pages
 * and progress reach the source on the main thread. The chapter opened first goes first and the
 * others follow, nearest first.
 */
public class LayoutTask {
	public static final String TAG = LayoutTask.class.getSimpleName();

	/** Supplies the chapters and receives their pages; it is called on the main thread, except getChapterText. */
	public interface LayoutSource {
		/** Returns the HTML of a chapter; called on the worker thread. */
		String getChapterText(int chapter);

		/** Describes the book for the log when a chapter fails; may return null. */
		ChapterRef getParseExceptionInfo();

		/**
		 * @param page       index of the page within its chapter
		 * @param textLength length of the chapter text
		 * @param bottom     bottom of the page content in px
		 */
		void onPageAdded(int chapter, int page, int startOffset, int textLength, int bottom, int endOffset);

		/** A chapter of the first pass is done; done of total chapters are. */
		void onInitProgress(int chapter, int done, int total);

		/** All pages of a chapter are added. */
		void onChapterFinished(int chapter, int pageCount);
	}

	/** Tells a chapter's work whether it is still wanted. */
	public interface CancelToken {
		boolean isCancelled();
	}

	final LayoutSource source;
	/**
	 * Every callback to the source goes through this main-looper handler.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	/** Pages added since the first pass began; totalRunTime takes them when it ends. */
	int pagesAdded;
	Integer totalRunTime;
	/** Chapters the first pass has not finished. */
	final Set<Integer> pendingIndexes = new HashSet<Integer>();
	/**
	 * Indexed by chapter number, so tasks.get(i) is chapter i.
	 */
	final List<ChapterLayout> tasks = new ArrayList<ChapterLayout>();
	/**
	 * At most one chapter runs at a time. The field is null when nothing has started.
	 */
	ChapterLayout currentTask;
	/** Chapters waiting to start, in order. */
	final RecycleQueue<Integer> queue = new RecycleQueue<Integer>();
	private final PageConfig config;
	private final StyleSheetSource styleSheets;
	private final ResourceProvider resources;
	private final SpanSource spanSource;
	private final StyleRegistry registry;
	private final TaskQueue executor = new TaskQueue();

	/**
	 * @param styleSheets, resources, spanSource may be null: no CSS, no resource checks, no images
	 */
	public LayoutTask(LayoutSource source, PageConfig config, StyleSheetSource styleSheets,
			ResourceProvider resources, SpanSource spanSource) {
		this.source = source;
		this.config = config;
		this.styleSheets = styleSheets;
		this.resources = resources;
		this.spanSource = spanSource;
		this.registry = new StyleRegistry(config.getPaint().getTextSize());
	}

	/**
	 * Queues every chapter and starts with first; the others follow in the order first + 1,
	 * first - 1, first + 2 and so on.
	 */
	public void start(int chapterCount, int first) {
		for (int i = 0; i < chapterCount; i++) {
			tasks.add(new ChapterLayout(this, i));
			pendingIndexes.add(i);
		}
		// step counts from 1 to 2n - 1. Odd steps go forward by (step + 1) / 2 and even steps go
		// back by step / 2, and indexes off either end are skipped. With 5 chapters and first = 1
		// the queue is 2, 0, 3, 4.
		for (int step = 1; step < chapterCount * 2; step++) {
			int index = step % 2 == 1 ? first + (step + 1) / 2 : first - step / 2;
			if (index >= 0 && index < chapterCount) {
				queue.add(index);
			}
		}
		// The first chapter is never queued. It is started here directly.
		layoutChapter(first);
	}

	/**
	 * Starts a chapter now if nothing runs, or else next; its text is kept once laid out.
	 */
	public void layoutChapter(int chapter) {
		ChapterLayout task = tasks.get(chapter);
		// Asking for a chapter always marks its text to be kept, even when the chapter is already
		// done or running.
		task.bind = true;
		if (task.finished || task == currentTask) {
			return;
		}
		// remove(Object) removes the chapter number itself, not the element at that index. The
		// chapter is then started, or put at the head of the queue so it runs next.
		queue.remove(Integer.valueOf(chapter));
		if (currentTask == null) {
			task.start();
		} else {
			queue.addFirst(chapter);
		}
	}

	public List<ReaderPage> getPages(int chapter) {
		return tasks.get(chapter).pages;
	}

	public boolean isFinished(int chapter) {
		return tasks.get(chapter).finished;
	}

	/** The parsed text of a chapter, or null when it is not laid out or was dropped. */
	public TextNode getText(int chapter) {
		ChapterLayout task = tasks.get(chapter);
		// The strong reference wins. Otherwise the soft cache is used, which the garbage collector
		// may already have cleared.
		return task.text != null ? task.text : task.cache != null ? task.cache.get() : null;
	}

	/** Stops all work; the pages laid out so far stay readable. */
	public void release() {
		queue.clear();
		if (currentTask != null) {
			// Only the running chapter has a token to cancel. Queued chapters are dropped by
			// clearing the queue.
			currentTask.token.cancelled = true;
		}
		executor.release();
	}

	private static final class Token implements CancelToken {
		/**
		 * Declared volatile because the worker thread reads it while the main thread sets it.
		 */
		volatile boolean cancelled;

		@Override
		public boolean isCancelled() {
			return cancelled;
		}
	}

	/**
	 * The layout of one chapter: it parses the chapter on the worker thread and hands each page
	 * to the main thread as soon as it is ready.
	 */
	public static class ChapterLayout implements TextLayouter.BlockListener {
		final LayoutTask layout;
		final int index;
		/** Parse without layout and keep the text for a later layout. */
		boolean deferred;
		boolean finished;
		/** Keep the parsed text once done. */
		boolean bind;
		long runTime;
		final List<ReaderPage> pages = new ArrayList<ReaderPage>();
		TextNode text;
		SoftReference<TextNode> cache;
		private Token token = new Token();

		ChapterLayout(LayoutTask layout, int index) {
			this.layout = layout;
			this.index = index;
		}

		/**
		 * Claims currentTask before the work is queued and drops any old pages. A fresh token is
		 * shared by the parser, the layouter and the task, which keeps this run apart from any
		 * earlier run of the chapter.
		 */
		void start() {
			layout.currentTask = this;
			pages.clear();
			token = new Token();
			HtmlParseState parser = HtmlParseState.create(layout.styleSheets, layout.resources, token,
					layout.registry, layout.spanSource);
			TextLayouter layouter = deferred ? null : new TextLayouter(parser.getResult(), layout.config, this, token);
			layout.executor.execute(new ChapterParseTask(this, parser, token, layouter));
		}

		@Override
		public void onChunkReady(CancelToken cancelToken, ReaderPage chunk, int srcLen) {
			// Called on the worker thread for each page. The page moves to the main thread
			// together with the token of the run that made it.
			layout.handler.post(new PageAddTask(this, cancelToken, chunk, srcLen));
		}

		/** A deferred chapter keeps its parsed text for the layout that follows. */
		static void prepareTask(ChapterLayout task, CancelToken token) {
			// Only sets bind. The token is not read.
			task.bind = true;
		}

		static void finishTask(ChapterLayout task, CancelToken token, TextNode text, boolean laidOut) {
			task.layout.handler.post(new TaskFinishRunnable(task, token, laidOut, text));
		}

		static void notifyFinish(ChapterLayout task, CancelToken token) {
			// A cancelled run reports no completion.
			if (!token.isCancelled()) {
				task.layout.source.onChapterFinished(task.index, task.pages.size());
			}
		}
	}
}
