// Stand-in for the iFlytek speech synthesizer (com.iflytek.cloud.SpeechSynthesizer): it makes no
// sound. The text given to startSpeaking is walked one character per step on the main thread, a
// step lasting 200 ms at the default speed 50 ("speed" runs 0..100), and the listener hears
// buffering, begin, progress and completion as from the real engine; stopSpeaking reports nothing.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class SpeechSynthesizer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<String, String> parameters = new HashMap<String, String>();
    private String text;
    private SynthesizerListener listener;
    /** Characters spoken so far. */
    private int position;
    private boolean speaking;
    private boolean paused;

    private final Runnable beginTask = new Runnable() {
        @Override
        public void run() {
            listener.onBufferProgress(100, 0, text.length(), null);
            listener.onSpeakBegin();
            if (!paused) {
                handler.postDelayed(stepTask, stepDelay());
            }
        }
    };

    private final Runnable stepTask = new Runnable() {
        @Override
        public void run() {
            if (position < text.length()) {
                position++;
                listener.onSpeakProgress(position * 100 / text.length(), position - 1, position);
            }
            if (position < text.length()) {
                handler.postDelayed(this, stepDelay());
            } else {
                speaking = false;
                listener.onCompleted(null);
            }
        }
    };

    private SpeechSynthesizer() {
    }

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            synthesizer.handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(0);
                }
            });
        }
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        this.text = text == null ? "" : text;
        this.listener = listener;
        position = 0;
        speaking = true;
        handler.post(beginTask);
        return 0;
    }

    /** True from startSpeaking until the text is done or stopped, paused or not. */
    public boolean isSpeaking() {
        return speaking;
    }

    public void pauseSpeaking() {
        if (speaking && !paused) {
            paused = true;
            handler.removeCallbacks(stepTask);
            listener.onSpeakPaused();
        }
    }

    public void resumeSpeaking() {
        if (speaking && paused) {
            paused = false;
            listener.onSpeakResumed();
            handler.postDelayed(stepTask, stepDelay());
        }
    }

    public void stopSpeaking() {
        speaking = false;
        paused = false;
        handler.removeCallbacks(beginTask);
        handler.removeCallbacks(stepTask);
    }

    public boolean destroy() {
        stopSpeaking();
        return true;
    }

    private long stepDelay() {
        int speed = 50;
        try {
            speed = Integer.parseInt(parameters.get("speed"));
        } catch (Exception e) {
        }
        return 10000L / Math.max(1, Math.min(100, speed));
    }
}
