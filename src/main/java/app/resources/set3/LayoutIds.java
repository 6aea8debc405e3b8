/*
 * Holds thirteen int constants under the upper half 0x7F0D, each the decimal of its name's hex.
 * The low parts run 0x0F through 0x18 without gaps, then 0x1C, 0x1D and 0x1F.
 */
package app.resources.set3;

public final class LayoutIds {
    private LayoutIds() {}
    /**
     * 0x7F0D0000 is 2131558400, and adding 0x0F (15) gives 2131558415.
     */
    public static final int ID_7F0D000F = 2131558415;
    public static final int ID_7F0D0010 = 2131558416;
    public static final int ID_7F0D0011 = 2131558417;
    public static final int ID_7F0D0012 = 2131558418;
    public static final int ID_7F0D0013 = 2131558419;
    public static final int ID_7F0D0014 = 2131558420;
    public static final int ID_7F0D0015 = 2131558421;
    public static final int ID_7F0D0016 = 2131558422;
    public static final int ID_7F0D0017 = 2131558423;
    public static final int ID_7F0D0018 = 2131558424;
    public static final int ID_7F0D001C = 2131558428;
    public static final int ID_7F0D001D = 2131558429;
    /**
     * 0x1F is 31, so this value is 2131558400 + 31 = 2131558431.
     */
    public static final int ID_7F0D001F = 2131558431;
}
