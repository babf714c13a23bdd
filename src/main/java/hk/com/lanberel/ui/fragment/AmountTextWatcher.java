/*
 * Keeps the deposit amount field trimmed and limited to two decimal places as the user types. Each
 * change is first compared with its trimmed form; if they differ, the trimmed text is written
 * back. That setText fires afterTextChanged again, and on that pass the text matches, so the
 * decimal check runs instead. The equality checks before each setText stop the watcher from
 * triggering itself without end.
 */
package hk.com.lanberel.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import hk.com.lanberel.CommonUtils;

final class AmountTextWatcher implements TextWatcher {

	
	final  BankDepositFragment  fragment;
	
	AmountTextWatcher(BankDepositFragment frag) {
		fragment = frag;
	}
	
	
	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		try {

			String tempAfterRound = s.toString().trim();

			// The field's current text is compared with the trimmed form. For example, " 12.5"
			// differs from "12.5", so "12.5" is written back and the cursor is moved to the end.
			if (!fragment.amountEditText.getText().toString().equals(tempAfterRound)) {
				fragment.amountEditText.setText(tempAfterRound);
				fragment.amountEditText.setSelection(tempAfterRound.length());
			}
			
			else{
				// keep at most two decimal places
				int decimalPosition = tempAfterRound.indexOf('.');
				if (decimalPosition != -1) {
					// This only applies when more than two characters follow the first '.'. For
					// example, "12.345" has three, so it is replaced by what
					// CommonUtils.format2DownValue returns for 12.345.
					if (tempAfterRound.substring(decimalPosition + 1).length() > 2) {
						String stringvaluereplace = CommonUtils
								.format2DownValue(Double.parseDouble(tempAfterRound));
						String stringToReplace = (new StringBuilder(
								"stringToReplace : ")).append(
								stringvaluereplace).append("<<<>>>>")
								.append(s.toString()).toString();

						// The formatted value is written back only when it differs from the
						// field's text, which keeps the callback that this setText triggers from
						// rewriting it again.
						if (!fragment.amountEditText.getText().toString().equals(stringvaluereplace)) {
							fragment.amountEditText.setText(stringvaluereplace);
							fragment.amountEditText.setSelection(stringvaluereplace.length());
						}
						
					}
				}
				
			}

		} catch (Throwable e) {
			// Parse failures, such as text with two dots, are caught here and logged. The field is
			// then left as the user typed it.
			e.printStackTrace();
		}

	}


}
