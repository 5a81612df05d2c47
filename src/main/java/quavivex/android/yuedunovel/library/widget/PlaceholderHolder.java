/*
 * Declares a class with no fields, methods or constructors of its own.
 */
package quavivex.android.yuedunovel.library.widget;

class PlaceholderHolder {
}
