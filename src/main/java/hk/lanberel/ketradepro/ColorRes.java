package hk.lanberel.ketradepro;

/**
 * Colour identifiers of the market information part
 */
public final class ColorRes {

	public static final int news_title = R.color.news_title;
	public static final int relates_title = R.color.relates_title;

	private ColorRes() {
	}
}
