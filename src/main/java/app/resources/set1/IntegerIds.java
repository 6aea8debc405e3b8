/*
 * Holds one int constant, 2131296262, which is 0x7F090006 in decimal.
 */
package app.resources.set1;

public final class IntegerIds {
    private IntegerIds() {}
    public static final int ID_7F090006 = 2131296262;
}
