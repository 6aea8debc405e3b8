/*
 * Holds four int constants equal to the hex in their names; for example, 0x7F050017 is 2131034135.
 */
package app.resources.set2;

public final class DrawableIds {
    private DrawableIds() {}
    public static final int ID_7F05000E = 2131034126;
    public static final int ID_7F05000F = 2131034127;
    public static final int ID_7F050013 = 2131034131;
    public static final int ID_7F050017 = 2131034135;
}
