/*
 * Holds six int constants whose values equal the hex in their names; for example, 0x7F0A0012 is
 * 2131361810.
 */
package app.resources.set1;

public final class BoolIds {
    private BoolIds() {}
    public static final int ID_7F0A0012 = 2131361810;
    public static final int ID_7F0A0013 = 2131361811;
    public static final int ID_7F0A001A = 2131361818;
    public static final int ID_7F0A001B = 2131361819;
    public static final int ID_7F0A001F = 2131361823;
    public static final int ID_7F0A0020 = 2131361824;
}
