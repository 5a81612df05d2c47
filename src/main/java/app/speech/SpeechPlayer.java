/*
 * Splits text into sentences at punctuation and speaks them one at a time through the iFlytek
 * cloud synthesizer, using a voice and speed read from private preferences. Callers load text,
 * then call speakNext for each sentence. The two listener classes share the sentences, callback
 * and state fields to report back. Byte counts in a chosen charset give each sentence's offset and
 * length.
 */
package app.speech;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class SpeechPlayer {
    // 播放器状态
    private static final int STATE_IDLE = 0; // 空闲
    private static final int STATE_PLAYING = 1; // 播放中
    private static final int STATE_PAUSED = 2;// 暂停
    private SpeechSynthesizer synthesizer;
    private Activity activity;
    private SharedPreferences preferences;
    private static final String PREFS_NAME = "read_setting_prefs";
    private static final String SPEAKER_KEY = "speaker";
    String[] sentences;
    SpeechCallback listener;
    private String charsetName;
    /**
     * Index of the next sentence to speak; speakNext moves it past the sentence it takes.
     */
    private int sentenceIndex = 0;
    int state = STATE_IDLE;

    private SynthesizerListener synthesizerListener = new PlayerSynthesizerListener(this);
    private InitListener initListener = new PlayerInitListener(this);

    public SpeechPlayer(Context context) {
        // The context must be an Activity, since it is cast directly.
        this.activity = (Activity) context;
        this.preferences = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        initSynthesizer();
    }

    private void initSynthesizer() {
        synthesizer = SpeechSynthesizer.createSynthesizer(activity, initListener);
        applySettings();
    }

    public void setListener(SpeechCallback listener) {
        this.listener = listener;
    }

    /**
     * 开始播放下一个句子。
     *
     * @return 成功播放true,没有下一句，或者正在播放false。
     */
    public synchronized boolean speakNext() {
        // loadText must have succeeded first because sentences is read here; while the synthesizer
        // is speaking the call is refused and the index stays put.
        if (sentenceIndex >= sentences.length || synthesizer.isSpeaking()) {
            return false;
        }

        state = STATE_PLAYING;
        String sentence = sentences[sentenceIndex++];
        // An empty sentence still uses up its index, but nothing is sent to the synthesizer.
        if (!TextUtils.isEmpty(sentence)) {
            synthesizer.startSpeaking(sentence, synthesizerListener);
        }
        // After the increment the index is at most the length, so this is true whenever a sentence
        // was taken.
        return sentenceIndex <= sentences.length;
    }

    public void markPlaying() {
        state = STATE_PLAYING;
    }

    /**
     * 停止播放
     */
    public void stop() {
        synthesizer.stopSpeaking();
        state = STATE_IDLE;
        if (listener != null) {
            listener.onCompleted(null);
        }
    }

    /**
     * 暂停播放
     */
    public void pause() {
        synthesizer.pauseSpeaking();
        state = STATE_PAUSED;
    }

    /**
     * 继续播放
     */
    public void resume() {
        synthesizer.resumeSpeaking();
        state = STATE_PLAYING;
    }

    public boolean isActive() {
        return state != STATE_IDLE;
    }

    public void setSpeed(int speed) {
        synthesizer.setParameter("speed", "" + speed);
    }

    public String getLocalSpeakers() {
        return synthesizer.getParameter("local_speakers");
    }

    public void setVoiceName(String voiceName) {
        synthesizer.setParameter("voice_name", voiceName);
    }

    /**
     * 关闭播放器。
     */
    public void shutdown() {
        state = STATE_IDLE;
        synthesizer.stopSpeaking();
        synthesizer.destroy();
    }

    public int getCurrentIndex() {
        // Index of the sentence last taken by speakNext, or 0 before any; e.g. after two calls the
        // index is 2 and this returns 1.
        return Math.max(0, sentenceIndex - 1);
    }

    /**
     * 应用用户配置参数。
     */
    private void applySettings() {
        // 设置使用云端引擎
        synthesizer.setParameter("engine_type", "cloud");
        // 设置发音人
        synthesizer.setParameter("voice_name", getVoiceName());
        // 设置合成语速
        synthesizer.setParameter("speed", String.valueOf(getSpeed()));
    }

    public int getSpeed() {
        return preferences.getInt("SETTING_TYPE_VOICE_READ_SPEED", 50);
    }

    public String getVoiceName() {
        return preferences.getString("SETTING_TYPE_VOICE_READER", "xiaoyan");
    }

    public boolean loadText(String text, String charsetName) {
        // The charset is stored even when the text is rejected, so later byte counts use it.
        this.charsetName = charsetName;
        if (TextUtils.isEmpty(text)) {
            return false;
        }

        // Windows line breaks become commas so they split sentences like punctuation does.
        text = text.replaceAll("\r\n", ",");

        ArrayList<String> sentenceArray = new ArrayList<String>();
        int startIndex = 0;
        int i = 0;
        for (; i < text.length(); i++) {
            // Each Chinese or ASCII mark ends a sentence and stays with it; e.g. "你好，世界。ok" gives
            // "你好，" and "世界。", with the remainder "ok" added below.
            if (text.substring(i, i + 1).matches("[。，：；？.,:;?]")) {
                sentenceArray.add(text.substring(startIndex, i + 1));
                startIndex = i + 1;
            }
        }

        if (startIndex < i) {
            sentenceArray.add(text.substring(startIndex, text.length()));
        }

        if (sentenceArray.size() > 0) {
            sentences = new String[sentenceArray.size()];
            sentenceArray.toArray(sentences);
            sentenceIndex = 0;
            return true;
        }

        return false;
    }

    int countBytesUpTo(int currentIndex) {
        int sum = 0;
        if (sentences != null && sentences.length > 0) {
            // Sums the byte lengths of the sentences before currentIndex, capped at the array
            // length.
            for (int i = 0; i < sentences.length && i < currentIndex; i++) {
                sum += countBytes(sentences[i]);
            }
        }
        return sum;
    }

    int countBytes(String string) {
        if (string == null) {
            return 0;
        }

        // With no charset the length in chars is used; otherwise each char is encoded alone, e.g.
        // UTF-8 "你a" counts 3 + 1 = 4.
        int count = string.length();
        if (!TextUtils.isEmpty(charsetName)) {
            count = 0;
            for (int i = 0; i < string.length(); i++) {
                String charString = string.substring(i, i + 1);
                // 编码不支持时按一个字节计算
                int byteCount = 1;
                try {
                    byteCount = charString.getBytes(charsetName).length;
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                count += byteCount;
            }
        }
        return count;
    }

    public void destroy() {
        // stop runs first, so a set callback gets onCompleted(null) before the synthesizer is
        // destroyed.
        stop();
        synthesizer.destroy();
    }
}
