/*
 * Calls ChapterLayout.notifyFinish for the parent's chapter task. TaskFinishRunnable posts it to
 * the layout handler only when the chapter was laid out.
 */
package reader.render;

class TaskFinishNotifier implements Runnable {

    final TaskFinishRunnable parent;
    private final LayoutTask.CancelToken token;

    TaskFinishNotifier(TaskFinishRunnable parent, LayoutTask.CancelToken token) {
        this.parent = parent;
        this.token = token;
    }

    @Override
    public void run() {
        LayoutTask.ChapterLayout.notifyFinish(parent.task, token);
    }
}
