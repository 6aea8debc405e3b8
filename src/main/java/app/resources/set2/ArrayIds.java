/*
 * Holds one int constant, 2131492919, the decimal form of 0x7F0C0037.
 */
package app.resources.set2;

public final class ArrayIds {
    private ArrayIds() {}
    public static final int ID_7F0C0037 = 2131492919;
}
