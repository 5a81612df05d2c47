/*
 * Runnable that lets BookmarkSyncManager run its blocking pullSystemBookMarks for one user on a
 * separate thread.
 */
package app.bookmark;

class SystemBookmarkPullTask implements Runnable {
    final String userId;
    final BookmarkSyncManager owner;

    @Override
    public void run() {
        owner.pullSystemBookMarks(userId);
    }

    SystemBookmarkPullTask(BookmarkSyncManager owner, String _userId) {
        this.owner = owner;
        userId = _userId;
    }
}
