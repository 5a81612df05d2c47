/*
 * Orders two strings with String.compareTo, which compares UTF-16 code units, so "B" sorts before
 * "a".
 */
package quavivex.android.yuedunovel.library.callback;

import java.util.Comparator;

class StringComparator implements Comparator {
    final AbstractCallback owner;

    StringComparator(AbstractCallback callback) {
        this.owner = callback;
    }

    public int compareStrings(String first, String second) {
        return first.compareTo(second);
    }

    @Override
    public int compare(Object object, Object object2) {
        // The arguments are cast without checks, so a non-String throws ClassCastException and a
        // null throws NullPointerException.
        return compareStrings((String) object, (String) object2);
    }
}
