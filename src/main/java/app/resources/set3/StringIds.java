/*
 * Holds forty int constants under the upper half 0x7F08, each the decimal of its name's hex. The
 * fields run upward from low part 0x67 to 0xAD, then upward again from 0x0A to 0x66. This order
 * has no effect on any value.
 */
package app.resources.set3;

public final class StringIds {
    /**
     * The private constructor keeps other classes from creating instances; the class exists only
     * to carry constants.
     */
    private StringIds() {}
    /**
     * 0x7F080000 is 2131230720, and adding 0x67 (103) gives 2131230823.
     */
    public static final int ID_7F080067 = 2131230823;
    public static final int ID_7F08007A = 2131230842;
    public static final int ID_7F08007B = 2131230843;
    public static final int ID_7F08007C = 2131230844;
    public static final int ID_7F08008C = 2131230860;
    public static final int ID_7F08008D = 2131230861;
    public static final int ID_7F0800A3 = 2131230883;
    public static final int ID_7F0800A4 = 2131230884;
    public static final int ID_7F0800A5 = 2131230885;
    public static final int ID_7F0800A7 = 2131230887;
    public static final int ID_7F0800A8 = 2131230888;
    public static final int ID_7F0800AA = 2131230890;
    public static final int ID_7F0800AB = 2131230891;
    public static final int ID_7F0800AD = 2131230893;
    /**
     * The second run starts at the smallest low part, 0x0A (10), giving 2131230730, the lowest
     * value in the class.
     */
    public static final int ID_7F08000A = 2131230730;
    public static final int ID_7F08000B = 2131230731;
    public static final int ID_7F08000C = 2131230732;
    public static final int ID_7F08000D = 2131230733;
    public static final int ID_7F08000F = 2131230735;
    public static final int ID_7F080010 = 2131230736;
    public static final int ID_7F080012 = 2131230738;
    public static final int ID_7F080016 = 2131230742;
    public static final int ID_7F08001C = 2131230748;
    public static final int ID_7F080021 = 2131230753;
    /**
     * 0x29 is 41, so 2131230720 + 41 = 2131230761.
     */
    public static final int ID_7F080029 = 2131230761;
    public static final int ID_7F08003E = 2131230782;
    public static final int ID_7F080040 = 2131230784;
    public static final int ID_7F080045 = 2131230789;
    public static final int ID_7F080049 = 2131230793;
    public static final int ID_7F08004A = 2131230794;
    public static final int ID_7F08004D = 2131230797;
    public static final int ID_7F08004E = 2131230798;
    public static final int ID_7F080054 = 2131230804;
    public static final int ID_7F080055 = 2131230805;
    public static final int ID_7F080056 = 2131230806;
    public static final int ID_7F080059 = 2131230809;
    public static final int ID_7F080062 = 2131230818;
    public static final int ID_7F080064 = 2131230820;
    public static final int ID_7F080065 = 2131230821;
    public static final int ID_7F080066 = 2131230822;
}
