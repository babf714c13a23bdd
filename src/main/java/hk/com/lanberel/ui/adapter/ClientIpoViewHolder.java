package hk.com.lanberel.ui.adapter;

import android.widget.ImageButton;
import android.widget.TextView;

import hk.com.lanberel.xml.model.client_ipo_enq_response_application;

/**
 * Views of one client IPO application row and the application they show.
 */
final class ClientIpoViewHolder {
	public TextView codeText;
	public TextView nameText;
	public TextView amountText;
	public TextView loanAmountText;
	public TextView interestText;
	public TextView chargeText;
	public TextView quantityText;
	public TextView createTimeText;
	public ImageButton cancelButton;
	public int position;
	public client_ipo_enq_response_application application;

	/**
	 * Clears the text of every text view the row holds.
	 */
	public final void clearFields() {
		TextView[] fields = { codeText, nameText, amountText, loanAmountText, interestText, chargeText, quantityText, createTimeText };
		for (TextView field : fields) {
			if (field != null)
				field.setText("");
		}
	}
}
