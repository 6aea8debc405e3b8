/*
 * Holds fifteen int constants with consecutive low parts, 0x12 through 0x20, under the upper half
 * 0x7F0A, in a class with a private constructor. Each value is its name's hex in decimal.
 */
package app.resources.set3;

public final class BoolIds {
    private BoolIds() {}
    /**
     * 0x7F0A0000 is 2131361792, and adding 0x12 (18) gives 2131361810. Each following field adds
     * one more, up to 0x20 (32), which gives 2131361824.
     */
    public static final int ID_7F0A0012 = 2131361810;
    public static final int ID_7F0A0013 = 2131361811;
    public static final int ID_7F0A0014 = 2131361812;
    public static final int ID_7F0A0015 = 2131361813;
    public static final int ID_7F0A0016 = 2131361814;
    public static final int ID_7F0A0017 = 2131361815;
    public static final int ID_7F0A0018 = 2131361816;
    public static final int ID_7F0A0019 = 2131361817;
    public static final int ID_7F0A001A = 2131361818;
    public static final int ID_7F0A001B = 2131361819;
    public static final int ID_7F0A001C = 2131361820;
    public static final int ID_7F0A001D = 2131361821;
    public static final int ID_7F0A001E = 2131361822;
    public static final int ID_7F0A001F = 2131361823;
    public static final int ID_7F0A0020 = 2131361824;
}
