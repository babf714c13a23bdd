package hk.com.lanberel.ui.fragment.dialog;

/**
 * Notified when the image dialog's confirm button is clicked, after dismiss is requested.
 */
public interface ActionCallback
{
	/**
	 * Called after the confirm button is clicked
	 */
	public abstract void onAction();
}
