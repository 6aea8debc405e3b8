/*
 * Two int constants, with layout2 exactly one above layout1.
 */
package app.res;

public final class Layouts {

	public static final int layout1 = 2131427328;

	public static final int layout2 = 2131427329;
}
