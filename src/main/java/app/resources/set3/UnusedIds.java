/*
 * Declares a final class with only a private constructor and no constants.
 */
package app.resources.set3;

public final class UnusedIds {
    private UnusedIds() {}
}
