/*
 * Appends one laid-out page to a chapter layout, reports the page to the layout source and counts
 * it in pagesAdded. A cancelled token makes the whole step do nothing.
 */
package reader.render;

import android.graphics.Rect;

import reader.layout.ReaderPage;

class PageAddTask implements Runnable {

    final LayoutTask.ChapterLayout task;
    private final LayoutTask.CancelToken token;
    private final ReaderPage page;
    private final int index;

    PageAddTask(LayoutTask.ChapterLayout task, LayoutTask.CancelToken token, ReaderPage page, int index) {
        this.task = task;
        this.token = token;
        this.page = page;
        this.index = index;
    }

    @Override
    public void run() {
        if (token.isCancelled()) {
            return;
        }
        task.pages.add(page);
        Rect rect = page.getBounds();
        // The page's position is read as size minus one after the add, so the first page of a
        // chapter is reported as 0.
        task.layout.source.onPageAdded(task.index, task.pages.size() - 1, page.getStartOffset(), index, rect.bottom, page.getEndOffset());
        task.layout.pagesAdded++;
    }
}
