/*
 * An event that cannot change after construction, carrying an action name and optional text. The
 * one-argument constructor leaves extra null.
 */
package quavivex.android.yuedunovel.library.bean;

/**
 * EventBus 消息：动作名与附带内容
 */
public class MessageEvent {

    public final String message;
    public final String extra;

    public MessageEvent(String message) {
        this(message, null);
    }

    public MessageEvent(String message, String extra) {
        this.message = message;
        this.extra = extra;
    }
}
