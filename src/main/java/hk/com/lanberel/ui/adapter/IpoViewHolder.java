package hk.com.lanberel.ui.adapter;

import android.widget.TextView;

import hk.com.lanberel.xml.model.ipo_master_enq_response_ipo;

/**
 * Views of one IPO row and the IPO they show.
 */
final class IpoViewHolder {
	public TextView codeText;
	public TextView nameText;
	public TextView startTimeText;
	public TextView closeTimeText;
	public int position;
	public ipo_master_enq_response_ipo ipo;

	/**
	 * Clears the text of every view the row holds.
	 */
	public final void clearFields() {
		TextView[] fields = { codeText, nameText, startTimeText, closeTimeText };
		for (TextView field : fields) {
			if (field != null)
				field.setText("");
		}
	}
}
