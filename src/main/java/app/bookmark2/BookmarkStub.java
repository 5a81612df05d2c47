/*
 * Declares an empty package-private class with no members or behaviour.
 */
package app.bookmark2;

class BookmarkStub {
}
