/*
 * Relays synthesizer playback events to the owning player's callback. It sets the player's shared
 * state field to paused (2) or playing (1) as the engine reports them. Buffer progress and generic
 * events are dropped.
 */
package app.speech;

import android.os.Bundle;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SynthesizerListener;

class PlayerSynthesizerListener implements SynthesizerListener {
    final SpeechPlayer player;

    PlayerSynthesizerListener(SpeechPlayer player) {
        this.player = player;
    }

    @Override
    public void onSpeakBegin() {
        // The offset is the summed byte count of the sentences before the current one, and the
        // length is the byte count of the current one; e.g. sentences "ab," and "c" in a one-byte
        // charset give offset 3 and length 1 for the second.
        player.listener.onSpeakBegin(player.countBytesUpTo(player.getCurrentIndex()),
                player.countBytes(player.sentences[player.getCurrentIndex()]));
    }

    @Override
    public void onSpeakPaused() {
        player.state = 2; // 暂停
        if (player.listener != null) {
            player.listener.onPaused();
        }
    }

    @Override
    public void onSpeakResumed() {
        player.state = 1; // 播放中
        if (player.listener != null) {
            player.listener.onResumed();
        }
    }

    @Override
    public void onBufferProgress(int progress, int beginPos, int endPos,
            String info) {
    }

    @Override
    public void onSpeakProgress(int progress, int beginPos, int endPos) {
        // 播放进度
        player.listener.onSpeakProgress(progress, beginPos, endPos);
    }

    @Override
    public void onCompleted(SpeechError error) {
        if (player.listener != null) {
            player.listener.onCompleted(error);
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
    }
}
