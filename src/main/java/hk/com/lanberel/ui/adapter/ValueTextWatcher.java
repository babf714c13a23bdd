/*
 * After each edit, copies the text of a key-value input field into the entry currently bound to
 * its holder. This keeps the adapter's data list in step with what the user types.
 */
package hk.com.lanberel.ui.adapter;

import android.text.Editable;
import android.text.TextWatcher;

final class ValueTextWatcher implements TextWatcher{
	
	final KeyValueInputHolder holder;
	
	ValueTextWatcher(KeyValueInputHolder holder){
		this.holder = holder;
	}
	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Diagnostic text, not used
		String message = "OrderHistoryFragment : " + s.toString();
		// Reads holder.entry at each change, so it writes to whichever entry the holder points at.
		// KeyValueInputAdapter removes this watcher before it clears and rebinds the row, which
		// keeps the watcher tied to the right entry.
		holder.entry.value = s.toString();
	}
	
}
