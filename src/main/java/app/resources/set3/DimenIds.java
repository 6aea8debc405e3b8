/*
 * Holds twelve int constants with consecutive low parts, 0x38 through 0x43, under 0x7F07, behind a
 * private constructor. Each value is its name's hex in decimal.
 */
package app.resources.set3;

public final class DimenIds {
    private DimenIds() {}
    /**
     * 0x7F070000 is 2131165184, and adding 0x38 (56) gives 2131165240.
     */
    public static final int ID_7F070038 = 2131165240;
    public static final int ID_7F070039 = 2131165241;
    public static final int ID_7F07003A = 2131165242;
    public static final int ID_7F07003B = 2131165243;
    public static final int ID_7F07003C = 2131165244;
    public static final int ID_7F07003D = 2131165245;
    public static final int ID_7F07003E = 2131165246;
    public static final int ID_7F07003F = 2131165247;
    public static final int ID_7F070040 = 2131165248;
    public static final int ID_7F070041 = 2131165249;
    public static final int ID_7F070042 = 2131165250;
    public static final int ID_7F070043 = 2131165251;
}
