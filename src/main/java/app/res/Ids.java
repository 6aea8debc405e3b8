/*
 * Forty-one named int constants with consecutive values: idN equals id1 plus N minus 1, so no two
 * share a value. They are declared out of numeric order, id27 to id41 first, which does not affect
 * their values. Being static final ints set from literals, they are compile-time constants, so
 * code compiled against them keeps copies and must be rebuilt if one changes.
 */
package app.res;

public final class Ids {

	/**
	 * id27 is 2131361792 plus 26, giving 2131361818, by the same rule as id1 below.
	 */
	public static final int id27 = 2131361818;
	public static final int id28 = 2131361819;
	public static final int id29 = 2131361820;
	public static final int id30 = 2131361821;
	public static final int id31 = 2131361822;
	public static final int id32 = 2131361823;
	public static final int id33 = 2131361824;
	public static final int id34 = 2131361825;
	public static final int id35 = 2131361826;
	public static final int id36 = 2131361827;
	public static final int id37 = 2131361828;
	public static final int id38 = 2131361829;
	public static final int id39 = 2131361830;
	public static final int id40 = 2131361831;
	public static final int id41 = 2131361832;
	public static final int id1 = 2131361792;
	public static final int id2 = 2131361793;
	public static final int id3 = 2131361794;
	public static final int id4 = 2131361795;
	public static final int id5 = 2131361796;
	public static final int id6 = 2131361797;
	public static final int id7 = 2131361798;
	public static final int id8 = 2131361799;
	public static final int id9 = 2131361800;
	public static final int id10 = 2131361801;
	public static final int id11 = 2131361802;
	public static final int id12 = 2131361803;
	public static final int id13 = 2131361804;
	public static final int id14 = 2131361805;
	public static final int id15 = 2131361806;
	public static final int id16 = 2131361807;
	public static final int id17 = 2131361808;
	public static final int id18 = 2131361809;
	public static final int id19 = 2131361810;
	public static final int id20 = 2131361811;
	public static final int id21 = 2131361812;
	public static final int id22 = 2131361813;
	public static final int id23 = 2131361814;
	public static final int id24 = 2131361815;
	public static final int id25 = 2131361816;
	/**
	 * id26 is 2131361817, one below id27, so the run has no gap.
	 */
	public static final int id26 = 2131361817;
}
