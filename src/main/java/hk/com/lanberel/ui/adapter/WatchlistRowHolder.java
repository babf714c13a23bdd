package hk.com.lanberel.ui.adapter;

import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import hk.com.lanberel.xml.model.WatchlistEntryModel;

/**
 * Views of one watchlist row and the entry they show.
 */
final class WatchlistRowHolder {
	public ImageButton actionButton;
	public TextView codeText;
	public TextView nameText;
	public TextView volumeText;
	public TextView nominalText;
	public TextView changeText;
	public ImageView editImage;
	public int position;
	public WatchlistEntryModel entry;

	/**
	 * Clears the text of every text view the row holds.
	 */
	public final void refresh() {
		TextView[] fields = { codeText, nameText, volumeText, nominalText, changeText };
		for (TextView field : fields) {
			if (field != null)
				field.setText("");
		}
	}
}
