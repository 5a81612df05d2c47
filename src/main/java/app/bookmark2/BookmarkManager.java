/*
 * Keeps one book's bookmarks for one user in memory, mirrors every add and remove into
 * BookmarkStore, and answers whether a text range is bookmarked. isMarked caches its answer per
 * chapter-start-end key, and any add or remove clears that cache. indexOfBookmark reuses a cached
 * range whose start equals the bookmark's position, so a remove after isMarked searches the same
 * range the page was checked with. loadBookmarks must run before any lookup can return true.
 */
package app.bookmark2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.bookmark.store.BookmarkStore;
import quavivex.android.yuedunovel.library.base.App;
import quavivex.android.yuedunovel.library.bean.BookMark;

public class BookmarkManager {
	private static BookmarkManager instance;
	
	/**
	 * Looked up once when the singleton is built; release sets it to null, so that instance can no
	 * longer reach storage.
	 */
	private BookmarkStore database = BookmarkStore.getInstance(App.getInstance());
	private List<BookMark> bookmarks;
	/**
	 * Maps "chapterId-start-end" keys to the last computed marked state.
	 */
	private HashMap<String, Boolean> cache = new HashMap<String, Boolean>();
	
	public static BookmarkManager getInstance() {
		if(instance == null) {
			instance = new BookmarkManager();
		}
		return instance;
	}
	
	private BookmarkManager() {
	}
	
	/**
	 * Drops the singleton, so the next getInstance builds a new manager with a fresh store and an
	 * empty cache; the loaded list goes away with it.
	 */
	public void release() {
		database = null;
		cache.clear();
		cache = null;
		instance = null;
	}
	
	public List<BookMark> getBookmarks() {
		return bookmarks;
	}
	
	/**
	 * A null contentId leaves the current list in place.
	 */
	public void loadBookmarks(String userId, String contentId) {
		if (null != contentId) {
			bookmarks = database.queryBookmarks(userId, contentId);
		}
	}
	
	public BookMark getBookmark(int index) {
		if (bookmarks != null && bookmarks.size() > index) {
			return bookmarks.get(index);
		}
		return null;
	}
	
	private String buildKey(int chapterId, int start, int end) {
		return chapterId + "-" + start + "-" + end;
	}
	
	/**
	 * Scans the cache for a key that starts with "chapterId-start-" and returns its end, or start
	 * when no key matches. With "12-300-800" cached, (12, 300) returns 800. If several ends share
	 * the prefix, HashMap iteration order decides which one is returned.
	 */
	private int findCachedPosition(int chapterId, int start) {
		int end = start;
		String prefix = chapterId + "-" + start + "-";
		for(Map.Entry<String, Boolean> entry : cache.entrySet()) {
			String k = entry.getKey();
			if(k.startsWith(prefix)) {
				String savedEnd = k.substring(prefix.length());
				try {
					end = Integer.parseInt(savedEnd);
					break;
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}
		return end;
	}
	
	public boolean isMarked(int chapterId, int start, int end) {
		String key = buildKey(chapterId, start, end);
		boolean marked = false;
		if(cache.containsKey(key)) {
			marked = cache.get(key).booleanValue();
		} else {
			int index = findBookmarkIndex(chapterId, start, end);
			marked = (index != -1);
			cache.put(key, Boolean.valueOf(marked));
		}
		return marked;
	}
	
	/**
	 * Returns the first bookmark in the chapter whose position lies in [start, end); end itself is
	 * excluded.
	 */
	private int findBookmarkIndex(int chapterId, int start, int end) {
		if (bookmarks != null && bookmarks.size() > 0) {
			BookMark bookmark;
			int position;
			for (int i = 0; i < bookmarks.size(); i++) {
				bookmark = bookmarks.get(i);
				if(bookmark.getChapterID() == chapterId) {
					position = bookmark.getPosition();
					if(position >= start && position < end) {
						return i;
					}
				}
			}
		}
		return -1;
	}
	
	public boolean addBookmark(BookMark bookmark) {
		if(bookmark == null) {
			return false;
		}
		if(bookmarks == null) {
			bookmarks = new ArrayList<BookMark>();
		}
		cache.clear();
		bookmarks.add(bookmark);
		// Status -1 is the value stored with the new row; UploadBookmarksTask sets 1 after a
		// successful upload.
		bookmark.setStatus(-1);
		database.insert(bookmark);
		return true;
	}
	
	public boolean removeBookmark(BookMark bookmark) {
		if (bookmarks == null || bookmark == null) {
			return false;
		}
		int index = indexOfBookmark(bookmark);
		return removeBookmarkAt(index);
	}
	
	/**
	 * An index of -1 returns false, and any other index outside the list throws from remove. The
	 * cache is cleared even when nothing is removed.
	 */
	public boolean removeBookmarkAt(int index) {
		cache.clear();
		if (index != -1) {
			BookMark b = bookmarks.remove(index);
			database.delete(b);
			return true;
		}
		return false;
	}
	
	public int indexOfBookmark(BookMark bookmark) {
		if (bookmark == null || bookmarks == null || bookmarks.size() == 0) {
			return -1;
		}
		int startPosition = bookmark.getPosition();
		int chapterId = bookmark.getChapterID();
		int chapterPosition = bookmark.getPosition();
		int endPosition = findCachedPosition(chapterId, chapterPosition);
		// Searches [position, end), with end taken from the cache but at least position + 1. A
		// bookmark at 300 in chapter 12 with "12-300-800" cached searches [300, 800); with no
		// cached key it searches only [300, 301), an exact position match.
		int index = findBookmarkIndex(chapterId, startPosition, Math.max(endPosition, startPosition + 1));
		return index;
	}
}
