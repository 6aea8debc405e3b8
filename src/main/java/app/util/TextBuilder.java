/*
 * Static StringBuilder helpers: create returns a builder that starts with the given text, and join
 * appends two strings to the builder it is given, changing that builder, and returns the full
 * text.
 */
package app.util;

/**
 * StringBuilder factory: create returns a builder holding the given text.
 */
public final class TextBuilder {

    private TextBuilder() {
    }

    public static StringBuilder create(String text) {
        return new StringBuilder(text);
    }

    public static String join(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }
}
