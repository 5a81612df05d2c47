/*
 * An empty package-private class with no fields or methods.
 */
package quavivex.android.yuedunovel.library.reader.widgets;

class Placeholder {
}
