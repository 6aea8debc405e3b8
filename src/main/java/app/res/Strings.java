/*
 * Sixty-eight named int constants with consecutive values: stringN is string1 plus N minus 1, from
 * 2131492864 to 2131492931. The declaration order is scrambled: string27 to string52 come first,
 * then string1 to string16 alternate with string53 to string68. The values still form one unbroken
 * run with no repeats. As static final ints set from literals they are compile-time constants, so
 * code compiled against them holds copies of the numbers and must be rebuilt if one changes.
 */
package app.res;

public final class Strings {

	/**
	 * string27 is 2131492864 plus 26; the run declared from here ends at string52, which is
	 * 2131492915.
	 */
	public static final int string27 = 2131492890;
	public static final int string28 = 2131492891;
	public static final int string29 = 2131492892;
	public static final int string30 = 2131492893;
	public static final int string31 = 2131492894;
	public static final int string32 = 2131492895;
	public static final int string33 = 2131492896;
	public static final int string34 = 2131492897;
	public static final int string35 = 2131492898;
	public static final int string36 = 2131492899;
	public static final int string37 = 2131492900;
	public static final int string38 = 2131492901;
	public static final int string39 = 2131492902;
	public static final int string40 = 2131492903;
	public static final int string41 = 2131492904;
	public static final int string42 = 2131492905;
	public static final int string43 = 2131492906;
	public static final int string44 = 2131492907;
	public static final int string45 = 2131492908;
	public static final int string46 = 2131492909;
	public static final int string47 = 2131492910;
	public static final int string48 = 2131492911;
	public static final int string49 = 2131492912;
	public static final int string50 = 2131492913;
	public static final int string51 = 2131492914;
	public static final int string52 = 2131492915;
	/**
	 * string1 holds the lowest value; from here the lines alternate, one counting up from string1
	 * and the next from string53.
	 */
	public static final int string1 = 2131492864;
	public static final int string53 = 2131492916;
	public static final int string2 = 2131492865;
	public static final int string54 = 2131492917;
	public static final int string3 = 2131492866;
	public static final int string55 = 2131492918;
	public static final int string4 = 2131492867;
	public static final int string56 = 2131492919;
	public static final int string5 = 2131492868;
	public static final int string57 = 2131492920;
	public static final int string6 = 2131492869;
	public static final int string58 = 2131492921;
	public static final int string7 = 2131492870;
	public static final int string59 = 2131492922;
	public static final int string8 = 2131492871;
	public static final int string60 = 2131492923;
	public static final int string9 = 2131492872;
	public static final int string61 = 2131492924;
	public static final int string10 = 2131492873;
	public static final int string62 = 2131492925;
	public static final int string11 = 2131492874;
	public static final int string63 = 2131492926;
	public static final int string12 = 2131492875;
	public static final int string64 = 2131492927;
	public static final int string13 = 2131492876;
	public static final int string65 = 2131492928;
	public static final int string14 = 2131492877;
	public static final int string66 = 2131492929;
	public static final int string15 = 2131492878;
	public static final int string67 = 2131492930;
	public static final int string16 = 2131492879;
	public static final int string68 = 2131492931;
	public static final int string17 = 2131492880;
	/**
	 * From string17 the declarations are in order again and end at string26, which is 2131492889,
	 * one below string27.
	 */
	public static final int string18 = 2131492881;
	public static final int string19 = 2131492882;
	public static final int string20 = 2131492883;
	public static final int string21 = 2131492884;
	public static final int string22 = 2131492885;
	public static final int string23 = 2131492886;
	public static final int string24 = 2131492887;
	public static final int string25 = 2131492888;
	public static final int string26 = 2131492889;
}
