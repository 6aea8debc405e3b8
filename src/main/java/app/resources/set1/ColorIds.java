/*
 * Holds int constants in two runs of low parts, 0x02 to 0x08 and 0x21 to 0x2F, under the shared
 * upper half 0x7F06. Each value is its name's hex written in decimal.
 */
package app.resources.set1;

/**
 * Each field is a static final int set from a literal, so Java inlines it into the code that reads
 * it. Changing a value means recompiling those readers.
 */
public final class ColorIds {
    private ColorIds() {}
    /**
     * 0x7F060000 is 2131099648, and adding 2 gives 2131099650.
     */
    public static final int ID_7F060002 = 2131099650;
    public static final int ID_7F060003 = 2131099651;
    public static final int ID_7F060004 = 2131099652;
    public static final int ID_7F060005 = 2131099653;
    public static final int ID_7F060006 = 2131099654;
    public static final int ID_7F060007 = 2131099655;
    public static final int ID_7F060008 = 2131099656;
    /**
     * The second run starts at low part 0x21 (33): 2131099648 + 33 = 2131099681.
     */
    public static final int ID_7F060021 = 2131099681;
    public static final int ID_7F060022 = 2131099682;
    public static final int ID_7F060023 = 2131099683;
    public static final int ID_7F060024 = 2131099684;
    public static final int ID_7F060025 = 2131099685;
    public static final int ID_7F060026 = 2131099686;
    public static final int ID_7F060027 = 2131099687;
    public static final int ID_7F060028 = 2131099688;
    public static final int ID_7F060029 = 2131099689;
    public static final int ID_7F06002A = 2131099690;
    public static final int ID_7F06002B = 2131099691;
    public static final int ID_7F06002C = 2131099692;
    public static final int ID_7F06002D = 2131099693;
    public static final int ID_7F06002E = 2131099694;
    public static final int ID_7F06002F = 2131099695;
}
