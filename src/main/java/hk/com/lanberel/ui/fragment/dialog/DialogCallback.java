package hk.com.lanberel.ui.fragment.dialog;

/**
 * 
 * Callback of the input dialog
 *
 */
public interface DialogCallback
{
	/**
	 * Called after the ok button is accepted
	 */
	public void onError();
}
