/*
 * An empty package-private class with no members and no behavior.
 */
package app.bookstore.ui;

class Placeholder {
}
