/*
 * Groups int constants in a class that other classes cannot instantiate. Each value is the decimal
 * form of the hexadecimal digits in its name. All of them share the upper half 0x7F03 and differ
 * only in the low part.
 */
package app.resources.set3;

public final class AttrIds {
    /**
     * The private constructor keeps other classes from creating instances; only the constants are
     * meant to be used.
     */
    private AttrIds() {}
    /**
     * Base of the block: 0x7F030000 is 2130706432 plus 0x30000 (196608), giving 2130903040. Later
     * fields add their low part; for example, 0x27 (39) gives 2130903079.
     */
    public static final int ID_7F030000 = 2130903040;
    public static final int ID_7F030003 = 2130903043;
    public static final int ID_7F030008 = 2130903048;
    public static final int ID_7F030009 = 2130903049;
    public static final int ID_7F03000A = 2130903050;
    public static final int ID_7F03000B = 2130903051;
    public static final int ID_7F03000C = 2130903052;
    public static final int ID_7F03000D = 2130903053;
    public static final int ID_7F03000E = 2130903054;
    public static final int ID_7F03000F = 2130903055;
    public static final int ID_7F030010 = 2130903056;
    public static final int ID_7F030011 = 2130903057;
    public static final int ID_7F030019 = 2130903065;
    public static final int ID_7F03001A = 2130903066;
    public static final int ID_7F03001B = 2130903067;
    public static final int ID_7F03001C = 2130903068;
    public static final int ID_7F03001D = 2130903069;
    public static final int ID_7F03001E = 2130903070;
    public static final int ID_7F03001F = 2130903071;
    public static final int ID_7F030027 = 2130903079;
    public static final int ID_7F03002C = 2130903084;
}
