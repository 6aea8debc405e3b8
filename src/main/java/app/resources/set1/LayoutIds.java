/*
 * Holds eight int constants with the upper half 0x7F0D, each the decimal of its name's hex. For
 * example, low part 0x1F (31) added to 2131558400 gives 2131558431.
 */
package app.resources.set1;

public final class LayoutIds {
    private LayoutIds() {}
    public static final int ID_7F0D000F = 2131558415;
    public static final int ID_7F0D0010 = 2131558416;
    public static final int ID_7F0D0012 = 2131558418;
    public static final int ID_7F0D0015 = 2131558421;
    public static final int ID_7F0D0017 = 2131558423;
    public static final int ID_7F0D001C = 2131558428;
    public static final int ID_7F0D001D = 2131558429;
    public static final int ID_7F0D001F = 2131558431;
}
