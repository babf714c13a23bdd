package hk.lanberel.ketradepro;

/**
 * Animation identifiers of the market information part
 */
public final class AnimRes {

	public static final int flipper_in = R.anim.flipper_in;
	public static final int flipper_out = R.anim.flipper_out;

	private AnimRes() {
	}
}
