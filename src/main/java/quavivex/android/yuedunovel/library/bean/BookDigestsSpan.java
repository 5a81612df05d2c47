/*
 * Its own span type lets these highlights be found by class, apart from other background spans.
 */
package quavivex.android.yuedunovel.library.bean;

import android.text.style.BackgroundColorSpan;

/**
 * 批注与朗读时文字的背景高亮
 */
public class BookDigestsSpan extends BackgroundColorSpan {

    public BookDigestsSpan(int color) {
        super(color);
    }
}
