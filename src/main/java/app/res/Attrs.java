/*
 * Twelve groups of int index constants, each paired with the int array of the same prefix:
 * viewAttr constants with viewAttrs, textAttr constants with textAttrs, and so on through
 * rangeAttrs. In every group the constants run from 0 up to the array length minus one, so each
 * constant is a valid position in its own array. Only constants and arrays are declared, with no
 * methods: a caller reads an array and uses a constant from the matching group to pick one entry.
 */
package app.res;

public final class Attrs {

	// Index constants below point to positions in the attribute arrays further down.

	public static final int viewAttr0 = 0;
	public static final int viewAttr1 = 1;
	public static final int viewAttr2 = 2;
	public static final int viewAttr3 = 3;
	public static final int viewAttr4 = 4;
	public static final int viewAttr5 = 5;
	public static final int viewAttr6 = 6;
	public static final int viewAttr7 = 7;
	/**
	 * viewAttr8 is the last valid index, since viewAttrs holds nine values.
	 */
	public static final int viewAttr8 = 8;

	/**
	 * textAttr0 to textAttr2 index the three values of textAttrs; the same numbers are also valid
	 * positions in every longer array, so using them with the wrong array compiles but reads a
	 * different value.
	 */
	public static final int textAttr0 = 0;
	public static final int textAttr1 = 1;
	public static final int textAttr2 = 2;

	public static final int linearAttr0 = 0;
	public static final int linearAttr1 = 1;

	/**
	 * compoundAttr0 to compoundAttr6 cover the seven values of compoundAttrs.
	 */
	public static final int compoundAttr0 = 0;
	public static final int compoundAttr1 = 1;
	public static final int compoundAttr2 = 2;
	public static final int compoundAttr3 = 3;
	public static final int compoundAttr4 = 4;
	public static final int compoundAttr5 = 5;
	public static final int compoundAttr6 = 6;

	public static final int gridAttr0 = 0;
	public static final int gridAttr1 = 1;
	public static final int gridAttr2 = 2;
	public static final int gridAttr3 = 3;
	public static final int gridAttr4 = 4;
	public static final int gridAttr5 = 5;

	public static final int tableAttr0 = 0;
	public static final int tableAttr1 = 1;
	public static final int tableAttr2 = 2;
	public static final int tableAttr3 = 3;
	public static final int tableAttr4 = 4;
	public static final int tableAttr5 = 5;
	public static final int tableAttr6 = 6;
	public static final int tableAttr7 = 7;
	public static final int tableAttr8 = 8;
	public static final int tableAttr9 = 9;

	/**
	 * listAttr0 to listAttr11 cover the twelve values of listAttrs.
	 */
	public static final int listAttr0 = 0;
	public static final int listAttr1 = 1;
	public static final int listAttr2 = 2;
	public static final int listAttr3 = 3;
	public static final int listAttr4 = 4;
	public static final int listAttr5 = 5;
	public static final int listAttr6 = 6;
	public static final int listAttr7 = 7;
	public static final int listAttr8 = 8;
	public static final int listAttr9 = 9;
	public static final int listAttr10 = 10;
	public static final int listAttr11 = 11;

	/**
	 * sliderAttrs begins with 16843173, the same value as textAttrs at textAttr0.
	 */
	public static final int sliderAttr0 = 0;
	public static final int sliderAttr1 = 1;

	public static final int toolbarAttr0 = 0;
	public static final int toolbarAttr1 = 1;
	public static final int toolbarAttr2 = 2;
	public static final int toolbarAttr3 = 3;
	public static final int toolbarAttr4 = 4;
	public static final int toolbarAttr5 = 5;
	public static final int toolbarAttr6 = 6;

	/**
	 * menuAttr0 to menuAttr14 cover the fifteen values of menuAttrs, the longest array here.
	 */
	public static final int menuAttr0 = 0;
	public static final int menuAttr1 = 1;
	public static final int menuAttr2 = 2;
	public static final int menuAttr3 = 3;
	public static final int menuAttr4 = 4;
	public static final int menuAttr5 = 5;
	public static final int menuAttr6 = 6;
	public static final int menuAttr7 = 7;
	public static final int menuAttr8 = 8;
	public static final int menuAttr9 = 9;
	public static final int menuAttr10 = 10;
	public static final int menuAttr11 = 11;
	public static final int menuAttr12 = 12;
	public static final int menuAttr13 = 13;
	public static final int menuAttr14 = 14;

	public static final int tabAttr0 = 0;
	public static final int tabAttr1 = 1;
	public static final int tabAttr2 = 2;
	public static final int tabAttr3 = 3;
	public static final int tabAttr4 = 4;

	public static final int rangeAttr0 = 0;
	public static final int rangeAttr1 = 1;
	public static final int rangeAttr2 = 2;
	public static final int rangeAttr3 = 3;
	public static final int rangeAttr4 = 4;
	public static final int rangeAttr5 = 5;

	/**
	 * Each array lists its values in ascending order; inserting a value shifts every later
	 * position, so the group's constants would have to be renumbered to match.
	 */
	public static final int[] viewAttrs = {16842948, 16842964, 2130903041, 2130903047, 2130903074, 2130903075,
			2130903078, 2130903080, 2130903081};

	public static final int[] textAttrs = {16843173, 16843551, 2130903040};

	public static final int[] linearAttrs = {2130903065, 2130903079};

	public static final int[] compoundAttrs = {16842931, 2130903066, 2130903067, 2130903068, 2130903069,
			2130903070, 2130903071};

	public static final int[] gridAttrs = {2130903049, 2130903050, 2130903051, 2130903052, 2130903053,
			2130903054};

	public static final int[] tableAttrs = {16844082, 16844083, 16844095, 16844143, 16844144, 2130903048,
			2130903055, 2130903056, 2130903057, 2130903084};

	public static final int[] listAttrs = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172,
			16843265, 16843275, 16844048, 16844049, 16844050, 16844051};

	public static final int[] sliderAttrs = {16843173, 16844052};

	/**
	 * 16842964 sits at toolbarAttrs index 0 but at viewAttrs index 1, menuAttrs index 2 and
	 * tabAttrs index 0, so a toolbarAttr constant is valid only with toolbarAttrs.
	 */
	public static final int[] toolbarAttrs = {16842964, 2130903041, 2130903064, 2130903073, 2130903077,
			2130903081, 2130903085};

	/**
	 * 2130903077 appears here at index 12 and at index 4 in both toolbarAttrs and tabAttrs.
	 */
	public static final int[] menuAttrs = {16842901, 16842904, 16842964, 2130903042, 2130903058, 2130903059,
			2130903060, 2130903061, 2130903062, 2130903063, 2130903072, 2130903076, 2130903077, 2130903082,
			2130903083};

	public static final int[] tabAttrs = {16842964, 2130903044, 2130903045, 2130903046, 2130903077};

	/**
	 * rangeAttrs shares no value with the other arrays; rangeAttr0 to rangeAttr5 cover its six
	 * entries.
	 */
	public static final int[] rangeAttrs = {2130903086, 2130903087, 2130903088, 2130903089, 2130903090,
			2130903091};

}
