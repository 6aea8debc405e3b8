/*
 * Holds twenty-eight int constants under the upper half 0x7F08, each the decimal of its name's
 * hex. The field order, which puts 0xAA and 0xAB first, does not follow value order and affects no
 * value.
 */
package app.resources.set2;

public final class StringIds {
    /**
     * The private constructor keeps other classes from creating instances.
     */
    private StringIds() {}
    /**
     * 0x7F080000 is 2131230720, and low part 0xAA (170) gives 2131230890.
     */
    public static final int ID_7F0800AA = 2131230890;
    public static final int ID_7F0800AB = 2131230891;
    /**
     * The low part drops to 0x0B (11), giving 2131230731, which is below both values above it.
     */
    public static final int ID_7F08000B = 2131230731;
    public static final int ID_7F08000C = 2131230732;
    public static final int ID_7F08000D = 2131230733;
    public static final int ID_7F08000F = 2131230735;
    public static final int ID_7F080010 = 2131230736;
    public static final int ID_7F080012 = 2131230738;
    public static final int ID_7F080016 = 2131230742;
    public static final int ID_7F080029 = 2131230761;
    public static final int ID_7F080045 = 2131230789;
    public static final int ID_7F080049 = 2131230793;
    public static final int ID_7F08004A = 2131230794;
    public static final int ID_7F08004D = 2131230797;
    public static final int ID_7F08004E = 2131230798;
    public static final int ID_7F080055 = 2131230805;
    public static final int ID_7F080056 = 2131230806;
    public static final int ID_7F080064 = 2131230820;
    public static final int ID_7F080065 = 2131230821;
    public static final int ID_7F080066 = 2131230822;
    public static final int ID_7F080067 = 2131230823;
    public static final int ID_7F08007B = 2131230843;
    public static final int ID_7F08007C = 2131230844;
    /**
     * Low parts climb again from 0xA3 (163): 2131230720 + 163 = 2131230883.
     */
    public static final int ID_7F0800A3 = 2131230883;
    public static final int ID_7F0800A4 = 2131230884;
    public static final int ID_7F0800A5 = 2131230885;
    public static final int ID_7F0800A7 = 2131230887;
    public static final int ID_7F0800A8 = 2131230888;
}
