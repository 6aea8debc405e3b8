/*
 * Holds twelve int constants under the upper half 0x7F03, each the decimal of its name's hex. The
 * low parts are 0x00, then 0x08 through 0x11, then 0x2C.
 */
package app.resources.set2;

public final class AttrIds {
    private AttrIds() {}
    public static final int ID_7F030000 = 2130903040;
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
    /**
     * 0x2C is 44, so 2130903040 + 44 = 2130903084.
     */
    public static final int ID_7F03002C = 2130903084;
}
