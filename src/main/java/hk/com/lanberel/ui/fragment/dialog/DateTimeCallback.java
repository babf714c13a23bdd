package hk.com.lanberel.ui.fragment.dialog;

/**
 * Receives the value picked in the date time dialog
 *
 */
public interface DateTimeCallback
{
	/**
	 * Gets "year-MM-dd HH:mm" in date-and-time mode, or "year-MM-dd" in date-only mode.
	 */
	public abstract void onValueSelected( String value );
}
