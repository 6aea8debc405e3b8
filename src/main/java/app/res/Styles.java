/*
 * Thirty-three named int constants with consecutive values: styleN is style1 plus N minus 1, so
 * they span 2131558400 to 2131558432 with none repeated. Their declaration order does not affect
 * their values.
 */
package app.res;

public final class Styles {

	/**
	 * style27 is 2131558400 plus 26, giving 2131558426; style27 to style33 are declared before
	 * style1 but follow the same rule.
	 */
	public static final int style27 = 2131558426;
	public static final int style28 = 2131558427;
	public static final int style29 = 2131558428;
	public static final int style30 = 2131558429;
	public static final int style31 = 2131558430;
	public static final int style32 = 2131558431;
	public static final int style33 = 2131558432;
	public static final int style1 = 2131558400;
	public static final int style2 = 2131558401;
	public static final int style3 = 2131558402;
	public static final int style4 = 2131558403;
	public static final int style5 = 2131558404;
	public static final int style6 = 2131558405;
	public static final int style7 = 2131558406;
	public static final int style8 = 2131558407;
	public static final int style9 = 2131558408;
	public static final int style10 = 2131558409;
	public static final int style11 = 2131558410;
	public static final int style12 = 2131558411;
	public static final int style13 = 2131558412;
	public static final int style14 = 2131558413;
	public static final int style15 = 2131558414;
	public static final int style16 = 2131558415;
	public static final int style17 = 2131558416;
	public static final int style18 = 2131558417;
	public static final int style19 = 2131558418;
	public static final int style20 = 2131558419;
	public static final int style21 = 2131558420;
	public static final int style22 = 2131558421;
	public static final int style23 = 2131558422;
	public static final int style24 = 2131558423;
	public static final int style25 = 2131558424;
	/**
	 * style26 is 2131558425, directly below style27, so the run has no gap.
	 */
	public static final int style26 = 2131558425;
}
