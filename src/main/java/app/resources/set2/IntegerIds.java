/*
 * Holds one int constant, 2131296262, the decimal form of 0x7F090006.
 */
package app.resources.set2;

public final class IntegerIds {
    private IntegerIds() {}
    public static final int ID_7F090006 = 2131296262;
}
