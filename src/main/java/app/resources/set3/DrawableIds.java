/*
 * Holds seven int constants under the upper half 0x7F05, each the decimal of its name's hex. For
 * example, low part 0x16 (22) added to 2131034112 gives 2131034134.
 */
package app.resources.set3;

public final class DrawableIds {
    private DrawableIds() {}
    public static final int ID_7F05000E = 2131034126;
    public static final int ID_7F05000F = 2131034127;
    public static final int ID_7F050010 = 2131034128;
    public static final int ID_7F050012 = 2131034130;
    public static final int ID_7F050013 = 2131034131;
    public static final int ID_7F050016 = 2131034134;
    public static final int ID_7F050017 = 2131034135;
}
