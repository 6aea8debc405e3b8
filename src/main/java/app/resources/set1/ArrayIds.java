/*
 * Holds one int constant, 2131492919, which is 0x7F0C0037 written in decimal.
 */
package app.resources.set1;

public final class ArrayIds {
    private ArrayIds() {}
    public static final int ID_7F0C0037 = 2131492919;
}
