/*
 * Completes a chapter layout task once parsing ends, unless its token is cancelled. It posts a
 * finish notice when layout ran and marks the task finished. It stores the parsed text strongly or
 * only softly depending on bind and updates initial-load progress. Finally it clears currentTask
 * and starts the chapter whose index is first in the queue.
 */
package reader.render;

import java.lang.ref.SoftReference;

import app.io.Logger;

class TaskFinishRunnable implements Runnable {

    final LayoutTask.ChapterLayout task;
    private final TextNode text;
    private final LayoutTask.CancelToken token;
    private final boolean laidOut;

    TaskFinishRunnable(LayoutTask.ChapterLayout task, LayoutTask.CancelToken token, boolean laidOut, TextNode text) {
        this.task = task;
        this.token = token;
        this.laidOut = laidOut;
        this.text = text;
    }

    @Override
    public void run() {
        if (token.isCancelled()) {
            return;
        }
        if (laidOut) {
            task.layout.handler.post(new TaskFinishNotifier(this, token));
        }
        Logger.debug(LayoutTask.TAG, "OnTaskFinish index=" + task.index + " styleText=" + text
                + " isBind=" + task.bind + " mRunTime=" + task.runTime);
        task.finished = true;
        if (task.bind) {
            // A bound task holds the text both strongly and through a soft reference to the same
            // object.
            task.text = text;
            task.cache = new SoftReference<>(task.text);
        } else {
            // unbound: only the soft reference keeps the text, for a page opened here later
            task.text = null;
            task.cache = new SoftReference<>(text);
        }
        // Only chapters still listed as pending count toward initial-load progress. When the last
        // one is removed, pagesAdded is added to totalRunTime (or becomes its first value) and
        // then reset to zero.
        if (task.layout.pendingIndexes.contains(Integer.valueOf(task.index))) {
            task.layout.pendingIndexes.remove(Integer.valueOf(task.index));
            if (task.layout.pendingIndexes.size() == 0) {
                if (task.layout.totalRunTime != null) {
                    task.layout.totalRunTime = Integer.valueOf(task.layout.totalRunTime.intValue() + task.layout.pagesAdded);
                } else {
                    task.layout.totalRunTime = Integer.valueOf(task.layout.pagesAdded);
                }
                task.layout.pagesAdded = 0;
                Logger.info(LayoutTask.TAG, "init end");
            }
            // Progress is reported as tasks minus pending out of tasks; with 5 tasks and 2 still
            // pending it reports 3 of 5.
            task.layout.source.onInitProgress(task.index, task.layout.tasks.size() - task.layout.pendingIndexes.size(), task.layout.tasks.size());
        }
        task.layout.currentTask = null;
        Integer queuedIndex = task.layout.queue.pollFirst();
        if (queuedIndex != null) {
            task.layout.tasks.get(queuedIndex).start();
        }
    }
}
