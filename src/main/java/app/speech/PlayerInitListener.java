/*
 * Forwards a failed synthesizer initialisation, meaning any nonzero code, to the player's callback
 * through onSegmentStart when a callback is set.
 */
package app.speech;

import com.iflytek.cloud.InitListener;

class PlayerInitListener implements InitListener {
    final SpeechPlayer player;

    PlayerInitListener(SpeechPlayer player) {
        this.player = player;
    }

    @Override
    public void onInit(int code) {
        // 初始化失败时通知回调
        if (player.listener != null && code != 0) {
            player.listener.onSegmentStart(code);
        }
    }
}
