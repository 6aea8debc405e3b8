/*
 * Holds seven int constants under the upper half 0x7F0D, each its name's hex in decimal. For
 * example, 2131558400 + 0x1D (29) = 2131558429.
 */
package app.resources.set2;

public final class LayoutIds {
    private LayoutIds() {}
    public static final int ID_7F0D000F = 2131558415;
    public static final int ID_7F0D0010 = 2131558416;
    public static final int ID_7F0D0012 = 2131558418;
    public static final int ID_7F0D0015 = 2131558421;
    public static final int ID_7F0D0017 = 2131558423;
    public static final int ID_7F0D001C = 2131558428;
    public static final int ID_7F0D001D = 2131558429;
}
