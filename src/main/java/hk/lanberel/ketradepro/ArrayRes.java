package hk.lanberel.ketradepro;

/**
 * String array identifiers of the market information part
 */
public final class ArrayRes {

	public static final int quoteMenuItems = R.array.quoteMenuItems;
	public static final int quoteMenuItemsFull = R.array.quoteMenuItemsFull;

	private ArrayRes() {
	}
}
