/*
 * Declares an empty package-private class with no members or behaviour.
 */
package quavivex.android.yuedunovel.library.base;

class EmptyPlaceholder {
}
