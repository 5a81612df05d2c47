/*
 * Only groups four checked exception types as static nested classes, so each can be thrown and
 * caught separately; none carries fields or a message of its own.
 */
package com.quavivex.lereader.core.txtumd.exception;

/**
 * 封装TXT-UMD中的异常
 */
public class TxtUmdException {

    public static class FirstChapterException extends Exception {
        private static final long serialVersionUID = 1L;
    }
    public static class LastChapterException extends Exception {
        private static final long serialVersionUID = 1L;
    }
    public static class FirstPageException extends Exception {
        private static final long serialVersionUID = 1L;
    }
    public static class LastPageException extends Exception {
        private static final long serialVersionUID = 1L;
    }
}
