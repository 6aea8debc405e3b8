/*
 * Declares a final class that has a private constructor and no constants.
 */
package app.resources.set2;

public final class UnusedIds {
    private UnusedIds() {}
}
