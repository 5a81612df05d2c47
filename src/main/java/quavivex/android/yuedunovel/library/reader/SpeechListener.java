/*
 * Receives speech engine events for ReaderActivity. onSpeakBegin moves the highlight onto the text
 * now being spoken, and onCompleted either speaks the next part or turns the page once speakNext
 * returns false. Errors from the engine are shown as short toasts.
 */
package quavivex.android.yuedunovel.library.reader;

import com.iflytek.cloud.SpeechError;

import app.speech.SpeechCallback;
import app.speech.SpeechPlayer;
import theme.ReaderTheme;

import quavivex.android.yuedunovel.library.bean.BookDigestsSpan;

class SpeechListener implements SpeechCallback {
    final ReaderActivity activity;

    SpeechListener(ReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSegmentStart(int retCode) {
        // retCode is shown to the user in an initialisation-failure toast.
        ReaderUtils.showShortToast(activity, "初始化失败,错误码：" + retCode);
    }

    @Override
    public void onSpeakBegin(final int relStartIndex, final int len) {
        // applySpeakSpan runs before a new span is created. onVoiceClose calls the same method
        // when it stops speech.
        activity.applySpeakSpan();
        synchronized (SpeechPlayer.class) {
            // highlight the text being spoken
            activity.speakSpan = new BookDigestsSpan(ReaderTheme.speakColor);
            if (activity.mReadView != null) {
                // Offsets from the engine are relative to the start of the current page. For
                // example, a page start of 500 with an offset of 20 and a length of 10 highlights
                // 520 to 530.
                int startIndex = activity.mReadView.getCurPageStartIndex() + relStartIndex;
                int endIndex = startIndex + len;
                activity.mReadView.applySpan(activity.speakSpan, startIndex, endIndex);
            }
        }
    }

    @Override
    public void onSpeakProgress(int percent, int beginpos, int endpos) {
    }

    @Override
    public void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {
    }

    @Override
    public void onCompleted(SpeechError error) {
        if (error != null) {
            ReaderUtils.showShortToast(activity, error.getPlainDescription(true));
        } else {
            // The page turns only while speech is active and speakNext returns false. The argument
            // to turnReadPage depends on whether the activity is paused.
            if (activity.mSpeechManage.isActive() && !activity.mSpeechManage.speakNext()) {
                if (activity.isOnPause) {
                    activity.mReadView.turnReadPage(false);
                } else {
                    activity.mReadView.turnReadPage(true);
                }
            }
        }
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void onResumed() {
    }
}
