package hk.com.lanberel.ui.adapter;

import android.widget.TextView;

import hk.com.lanberel.xml.model.cash_io_enq_response_cash;

/**
 * Views of one cash in/out row and the entry they show.
 */
final class CashIoHolder {
	public TextView idText;
	public TextView statusText;
	public TextView tranTypeText;
	public TextView amountText;
	public TextView createTimeText;
	public int position;
	public cash_io_enq_response_cash entry;

	/**
	 * Clears the text of every view the row holds.
	 */
	public final void clearViews() {
		if (idText != null)
			idText.setText("");
		if (statusText != null)
			statusText.setText("");
		if (tranTypeText != null)
			tranTypeText.setText("");
		if (amountText != null)
			amountText.setText("");
		if (createTimeText != null)
			createTimeText.setText("");
	}
}
