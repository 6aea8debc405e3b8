/*
 * Holds two int constants with low parts 0x00 and 0x06 under 0x7F09, which are 2131296256 and
 * 2131296262.
 */
package app.resources.set3;

public final class IntegerIds {
    private IntegerIds() {}
    public static final int ID_7F090000 = 2131296256;
    public static final int ID_7F090006 = 2131296262;
}
