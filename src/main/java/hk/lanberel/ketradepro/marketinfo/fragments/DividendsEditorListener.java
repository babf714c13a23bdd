/*
 * Handles the search key in the dividends search box. On the search action or Enter it hides the
 * keyboard, and if the typed text is a valid stock code it broadcasts a switch of the centre tab
 * to company info. It then posts a TabBroadcastRunnable that sends the code on with the dividend
 * sub-tab. Invalid text, or any other key, returns false and leaves the event unconsumed.
 */
package hk.lanberel.ketradepro.marketinfo.fragments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.PageType;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;

final class DividendsEditorListener implements TextView.OnEditorActionListener {
	final DividendsFragment fragment;

	DividendsEditorListener(DividendsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Either the IME search action or a hardware Enter key counts; event can be null for IME
		// actions, hence the null check before reading its key code.
		if (actionId == EditorInfo.IME_ACTION_SEARCH || (null != event && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			AppContext.hideKeyboard(fragment.searchEditText);
			String text = fragment.searchEditText.getText().toString();
			if (InputValidator.isValidStockCode(text)) {
				fragment.searchEditText.clearFocus();
				AppContext.getGlobalContext().sendBroadcast(AppContext.newIntentWithExtra("CenterTabAction", "TabItemKey", PageType.CoInfo));
				// Posted with a delay of 100 so the code broadcast goes out after the tab-switch
				// broadcast; returning true marks the action handled.
				AppContext.postDelayed2(new TabBroadcastRunnable(this, text), 100L);
				return true;
			}
		}
		return false;
	}
}
