/*
 * Two bookmark modes; parse throws for any string that is not an exact constant name.
 */
package app.memorize.model;

public enum BookmarkMode {
    READLISTEN,
    MEMORIZE;

    public static BookmarkMode parse(String value) {
        return BookmarkMode.valueOf(BookmarkMode.class, value);
    }
}
