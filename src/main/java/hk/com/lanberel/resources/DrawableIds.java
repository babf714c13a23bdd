/*
 * Holds fixed integer identifiers for three drawables as compile-time constants, inlined wherever
 * used.
 */
package hk.com.lanberel.resources;

/**
 * Resource identifiers
 *
 */
public final class DrawableIds {

	public static final int primaryIconId = 2131624311;

	public static final int accentIconId = 2131624305;

	public static final int dividerIconId = 2131624304;

}
