package reader.render;

import com.quavivex.lereader.core.bookformats.ChapterRef;
import reader.layout.TextLayouter;
import app.io.Logger;
import text.style.css.HtmlParseState;

/**
 * Background work item that parses chapter HTML and pushes the result back to the renderer.
 */
class ChapterParseTask implements Runnable {

    final LayoutTask.ChapterLayout task;
    private final LayoutTask.CancelToken token;
    private final HtmlParseState parser;
    private final TextLayouter layouter;

    ChapterParseTask(LayoutTask.ChapterLayout task, HtmlParseState parser,
                     LayoutTask.CancelToken token, TextLayouter layouter) {
        this.task = task;
        this.parser = parser;
        this.token = token;
        this.layouter = layouter;
    }

    @Override
    public void run() {
        // Stays false unless the layouter ran; finishTask receives it as the laid-out flag, so
        // the parse-error path reports no layout.
        boolean laidOut = false;
        try {
            long startTime = System.currentTimeMillis();

            String rawText = task.layout.source.getChapterText(task.index);
            parser.parse(HtmlTextUtils.collapseSpaces(rawText));

            // A cancelled parse stops here, before the layouter or finishTask can act on a result
            // nobody waits for.
            if (token.isCancelled()) {
                return;
            }

            if (layouter != null) {
                // Lays out the whole parsed text; an empty result gives the range 0 to -1.
                layouter.layoutRange(0, parser.getResult().getTextLength() - 1);
                laidOut = true;
                // The listener is cleared only after layout returns.
                layouter.setListener(null);
            } else if (task.deferred && !task.finished) {
                // Only deferred tasks that have not finished yet are prepared; a finished task is
                // skipped.
                LayoutTask.ChapterLayout.prepareTask(task, token);
            }

            if (!token.isCancelled()) {
                // Adds this run's elapsed milliseconds to the total, so runs that were retried add
                // up.
                task.runTime = task.runTime + (System.currentTimeMillis() - startTime);
                LayoutTask.ChapterLayout.finishTask(task, token, parser.getResult(), laidOut);
            }
        } catch (Exception e) {
            // Everything in this block only builds a log line; a null info still logs the
            // exception alone.
            ChapterRef info = task.layout.source.getParseExceptionInfo();
            StringBuilder builder = new StringBuilder();
            if (info != null) {
                // Log labels: book id, book name, chapter count, chapter.
                builder.append("书籍id= " + info.getLabel());
                builder.append(";书籍名称= " + info.getUrl());
                builder.append(";章节数= " + info.getIndex());
                builder.append(";章节= " + task.index);
            }
            Logger.info("解析异常", builder.toString() + e);
            // Report the task as finished even after a parse failure.
            LayoutTask.ChapterLayout.finishTask(task, token, parser.getResult(), laidOut);
        }
    }
}
