/*
 * A cash deposit request form. onActivityCreated binds the views it finds and makes this fragment
 * their click and editor listener. It also attaches AmountTextWatcher and calls resetForm to fill
 * in the defaults from session data. The selection buttons open list dialogs whose listener
 * classes write the chosen text, and for some buttons the chosen index, straight into the
 * package-private fields. Send checks that the amount is positive, trims the text fields, shows a
 * progress dialog and calls submitDeposit. submitDeposit sends cashIn and keeps the returned id.
 * onResponse matches a successful reply against that id, then resets the form and confirms.
 */
package hk.com.lanberel.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import hk.lanberel.ketradepro.marketinfo.util.AppContext;
import hk.lanberel.ketradepro.marketinfo.util.InputValidator;
import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.R;
import hk.com.lanberel.net.ResponseListener;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.ExtendedFragment;
import hk.com.lanberel.ui.activity.FundIOListActivity;
import hk.com.lanberel.ui.fragment.dialog.DateTimePickerDialog;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.cash_io_enq_response.FundIOType;
import hk.com.lanberel.xml.model.response;

import java.util.Locale;

public class BankDepositFragment extends ExtendedFragment implements
		View.OnClickListener, TextView.OnEditorActionListener, ResponseListener {
	/**
	 * These fields are package-private so the select listeners, AmountTextWatcher and
	 * DepositTimeCallback in this package can set their text and tags directly.
	 */
	Button clientBankAccSelectButton;
	Button bankAccSelectButton;
	Button depositTimeButton;
	Button depositMethodButton;
	private Button sendButton, showHistoryButton;
	Button clientCCYSelectButton;
	EditText amountEditText;
	
	private EditText chequeNoEditText;	
	private EditText remarkEditText;
	
	public Button getClientCCYSelectButton() {
		return clientCCYSelectButton;
	}

	public Button getClientBankAccSelectButton() {
		return clientBankAccSelectButton;
	}

	public Button getBankaccSelectButton() {
		return bankAccSelectButton;
	}

	public Button getDepositTimeButton() {
		return depositTimeButton;
	}

	public Button getDepositMethodButton() {
		return depositMethodButton;
	}

	public Button getSendButton() {
		return sendButton;
	}

	public Button getShowHistoryButton() {
		return showHistoryButton;
	}

	public EditText getAmountEditText() {
		return amountEditText;
	}

	public EditText getChequeNoEditText() {
		return chequeNoEditText;
	}

	public EditText getRemarkEditText() {
		return remarkEditText;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_bank_deposit, container, false);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		String funcName = "onActivityCreated" + this.getClass().getSimpleName();

		Activity parent = getActivity();

		View rootView = getView();

		bankAccSelectButton = (Button) rootView.findViewById(R.id.bank_acc_select_button);
		depositMethodButton = (Button) rootView.findViewById(R.id.deposit_method_button);
		depositTimeButton = (Button) rootView.findViewById(R.id.deposit_time_button);
		sendButton = (Button) rootView.findViewById(R.id.send_button);
		showHistoryButton = (Button) rootView.findViewById(R.id.show_history_button);
		clientBankAccSelectButton = (Button) rootView.findViewById(R.id.client_bank_acc_select_button);
		clientCCYSelectButton = (Button) rootView.findViewById(R.id.client_ccy_select_button);
		amountEditText = (EditText) rootView.findViewById(R.id.amount_edit_text);
		
		chequeNoEditText = (EditText) rootView.findViewById(R.id.cheque_no_edit_text);		
		remarkEditText = (EditText) rootView.findViewById(R.id.remark_edit_text);

		// Each listener is attached only when the layout provides that view. Later code repeats
		// these null checks, except submitDeposit, which uses the views without checking.
		if (clientBankAccSelectButton != null) {
			clientBankAccSelectButton.setOnClickListener(this);
		}
		if (bankAccSelectButton != null) {
			bankAccSelectButton.setOnClickListener(this);
		}
		if (depositTimeButton != null) {
			depositTimeButton.setOnClickListener(this);
		}
		if (depositMethodButton != null) {
			depositMethodButton.setOnClickListener(this);
		}
		if (sendButton != null) {
			sendButton.setOnClickListener(this);
		}
		if (showHistoryButton != null) {
			showHistoryButton.setOnClickListener(this);
		}
		if (clientCCYSelectButton != null) {
			clientCCYSelectButton.setOnClickListener(this);
		}
		if (amountEditText != null) {
			amountEditText.setOnEditorActionListener(this);
		}
		
		if (chequeNoEditText != null){
			chequeNoEditText.setOnEditorActionListener(this);
		}
		
		if (remarkEditText != null){
			remarkEditText.setOnEditorActionListener(this);
		}
		
		// The watcher is attached before resetForm runs, so the amount cleared in resetForm also
		// passes through it.
		if(amountEditText != null){
			AmountTextWatcher atw = new AmountTextWatcher(this);			
			amountEditText.addTextChangedListener(atw);			
		}
		
		// resetForm must run before any send. It stores index 0 in the bank-account button tag,
		// and submitDeposit casts and uses that tag.
		resetForm();
	}

	@Override
	public void onStart() {
		super.onStart();
		@SuppressWarnings("unused")
		Bundle args = getArguments();
	}

	@Override
	public final void notifyWillAppear() {

		Activity parent = getActivity();

		// The fragment registers as the session callback so that the reply to its deposit request
		// reaches onResponse. notifyWillHide removes this registration.
		SessionManager.getInstance().setCallback(this);
		SessionManager.getInstance().setUIContext((ExtendedActivity) getActivity());
	}

	@Override
	public final void notifyWillHide() {
		SessionManager.getInstance().setCallback(null);
		SessionManager.getInstance().setUIContext(null);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public final void setupViews() {
	}

	@Override
	public final void onResponse(XMLApiResponseMessage message) {
		// The status is parsed as an integer, and 0 counts as success. A non-numeric status throws
		// and is caught below, so the form is left unchanged.
		if (message != null && message instanceof response) {
			try {
				if (Integer.parseInt(message.status) == 0) {
					// Success
					if ((requestId != null) && (message.msgnum != null)) {
						if (requestId.equals(message.msgnum)) {
							resetForm();
							
			                DialogUtils.getInstance().showMessageDialogResId(getActivity(),
									R.string.deposit_request_sent);
						}
					}
				}
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void onError() {
	}

	@Override
	public final boolean handleEvent(int target, int command, Object value) {
		// Every event is reported as handled, and no action is taken.
		return true;
	}

	@Override
	public void onClick(View v) {
		// The clicked view is identified by reference against each bound button.
		if (v == bankAccSelectButton) {

			String[] bankAccArray = getBankMasterDisplay();
			// An empty array, which is what the display helpers return when the session data
			// cannot be read, means no dialog is shown.
			if (bankAccArray.length > 0) {
				DialogUtils.getInstance().showListDialog(getActivity(), bankAccArray,
						new BankAccSelectListener(this, bankAccArray));
			}

		} else if (v == clientBankAccSelectButton) {

			String[] clientBankAccArray = getClientBankAccDisplay();
			if (clientBankAccArray.length > 0) {
				DialogUtils.getInstance().showListDialog(getActivity(),
						clientBankAccArray, new ClientBankAccSelectListener(
								this, clientBankAccArray));
			}
		} else if (v == clientCCYSelectButton) {

			String[] ccyArray = getCcyDisplay();
			if (ccyArray.length > 0) {
				DialogUtils.getInstance().showListDialog(getActivity(), ccyArray,
						new CcySelectListener(this, ccyArray));
			}
		} else if (v == depositTimeButton) {

			// The picked value comes back through DepositTimeCallback, which writes it onto the
			// deposit time button.
			DateTimePickerDialog dialog = DateTimePickerDialog.newInstance();
			dialog.setCallback(new DepositTimeCallback(this));
			dialog.show(getFragmentManager(), "dialog");
		} else if (v == depositMethodButton) {

			String[] arrayDepositMethodsArray = getDepositMethods();
			if (arrayDepositMethodsArray.length > 0) {
				DialogUtils.getInstance().showListDialog(getActivity(),
						arrayDepositMethodsArray,
						new DepositMethodListener(this,
								arrayDepositMethodsArray));
			}
		} else if (v == sendButton) {
			boolean blnSubmitOrder = true;

			// check input text field and focus on incorrect value

			if (amountEditText != null) {
				// The amount is trimmed in place before it is parsed. This setText also passes
				// through AmountTextWatcher.
				amountEditText.setText(amountEditText.getText().toString().trim());

			
				// Any amount that parses to 0 or less is rejected with a message. For example,
				// "0.00" gives 0.0, so blnSubmitOrder becomes false and nothing is sent.
				if (CommonUtils.safeParseDouble(amountEditText.getText().toString()) <= 0.00){
					String message = getString(R.string.invalid_amount);
					DialogUtils.getInstance().showMessageDialog(getActivity(), message);
					blnSubmitOrder = false;
				}
			}
			
			if (blnSubmitOrder) {
				if (chequeNoEditText != null) {
					chequeNoEditText.setText(chequeNoEditText.getText().toString().trim());
				}
				
				if (remarkEditText != null) {
					remarkEditText.setText(remarkEditText.getText().toString().trim());
				}
			}

			if (blnSubmitOrder) {
				ExtendedActivity parentActivity = (ExtendedActivity) this
						.getActivity();
				parentActivity.showProgressDialog();
				// The callback is registered again just before sending, so the reply is delivered
				// to this fragment's onResponse.
				SessionManager.getInstance().setCallback(this);
				SessionManager.getInstance().setUIContext((ExtendedActivity) getActivity());

				// If building or sending the request throws, the progress dialog is hidden again
				// and the error is logged and shown.
				try {
					submitDeposit();
				} catch (Throwable e) {
					e.printStackTrace();

					parentActivity.hideProgressDialog();
					DialogUtils.getInstance().showMessageDialog(getActivity(), String.valueOf(e));
				}
			}
		} else if (v == showHistoryButton) {
			openDepositHistory();
		}
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// The action counts when it is a search or done IME action, or a hardware Enter key event.
		if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| actionId == EditorInfo.IME_ACTION_DONE
				|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
			if (v == amountEditText || v == chequeNoEditText || v == remarkEditText)  {
				// The keyboard is hidden. Returning true marks the action as consumed when
				// InputValidator rejects the text; in every other case false is returned and the
				// default editor handling goes ahead.
				AppContext.hideKeyboard((EditText) v);
				
				if (!InputValidator.isValid(v.getText().toString())){
					return true;
				}
			}
		}
		return false;
	}

	protected void submitDeposit() {
		// The index comes from the button tag: 0 after resetForm, or the position chosen in
		// BankAccSelectListener. It indexes the bank master list directly, so the display array
		// must list banks in the same order as that list.
		Integer selIndex = (Integer) bankAccSelectButton.getTag();

		SessionManager.getInstance().getBankMaster().bank.get(selIndex);

		String bankAcc = SessionManager.getInstance().getBankMaster().bank.get(selIndex).bank_acc;
		String ccy = SessionManager.getInstance().getBankMaster().bank.get(selIndex).ccy;
		String amount = amountEditText.getText().toString();

		StringBuffer remarkBuf = new StringBuffer("");

		String bankCode = SessionManager.getInstance().getBankMaster().bank.get(selIndex).bank_code;

		// bank code:currency:account
		String remark = String.format(Locale.ENGLISH, "%s:%s:%s", bankCode, ccy, bankAcc);

		// The summary has one "name : value" line per field, each ending in CRLF: account, method
		// text, time text, cheque number and remark.
		remarkBuf.append(String.format("bankAcc        : %s \r\n", bankAcc));
		remarkBuf.append(String.format("depositMethod        : %s \r\n",
				depositMethodButton.getText()));
		remarkBuf.append(String.format("depositTime        : %s \r\n",
				depositTimeButton.getText()));

		remarkBuf.append(String.format("chequeNo        : %s \r\n",
				chequeNoEditText.getText()));

		remarkBuf.append(String.format("remark        : %s \r\n",
				remarkEditText.getText()));

		// The returned id is stored so onResponse can tell the reply to this request apart from
		// other messages.
		requestId = TradeRequests.getInstance().cashIn(ccy, amount,
				remarkBuf.toString(), remark);
	}

	protected void openDepositHistory() {

		Intent intent = null;

		// Opens the fund in/out list activity with the deposit type. The back button is shown and
		// the left drawer button is hidden.
		intent = new Intent(getActivity(),
				FundIOListActivity.class);

		intent.putExtra(ActionBarFragment.backButtonVisibleExtra, true);
		intent.putExtra(ActionBarFragment.leftDrawerButtonVisibleExtra, false);

		intent.putExtra(FundIOListFragment.fundIOTypeExtra, FundIOType.DEPOSIT);

		getActivity().startActivity(intent);

	}

	/**
	 * Each selector is reset to its first option, with tag 0 where a tag is used, or to blank text
	 * when its list is empty. The deposit time is set to the current default time string, and the
	 * three text fields are cleared. The deposit method button gets no tag.
	 */
	protected void resetForm() {
		if (clientBankAccSelectButton != null) {
			clientBankAccSelectButton.setTag(Integer.valueOf(0));
			String[] clientBankAccArray = getClientBankAccDisplay();
			if (clientBankAccArray.length > 0) {
				clientBankAccSelectButton.setText(clientBankAccArray[0]);
			} else {
				clientBankAccSelectButton.setText("");
			}
		}
		if (bankAccSelectButton != null) {
			int index = 0;
			bankAccSelectButton.setTag(Integer.valueOf(index));
			String[] bankAccArray = getBankMasterDisplay();
			if (bankAccArray.length > 0) {
				bankAccSelectButton.setText(bankAccArray[index]);
			} else {
				bankAccSelectButton.setText("");
			}
		}

		if (clientCCYSelectButton != null) {
			clientCCYSelectButton.setTag(Integer.valueOf(0));
			String[] ccyArray = getCcyDisplay();
			if (ccyArray.length > 0) {
				clientCCYSelectButton.setText(ccyArray[0]);
			} else {
				clientCCYSelectButton.setText("");
			}
		}


		if (depositTimeButton != null) {
			depositTimeButton.setText(AppContext.getDefaultYYYYMMDDHHMMTimeString());
		}

		if (depositMethodButton != null) {
			String[] depositMethodArray = getDepositMethods();
			if (depositMethodArray.length > 0) {
				depositMethodButton.setText(depositMethodArray[0]);
			} else {
				depositMethodButton.setText("");
			}
		}

		if (amountEditText != null) {
			amountEditText.setText("");
		}

		if (chequeNoEditText != null) {
			chequeNoEditText.setText("");
		}

		if (remarkEditText != null) {
			remarkEditText.setText("");
		}


	}


	private String[] getDepositMethods() {
		// There are three fixed options in this order, and DepositMethodListener receives an index
		// into this same array.
		String[] depositMethodArray = new String[] { getString(R.string.deposit_method_first),
				getString(R.string.deposit_method_second), getString(R.string.deposit_method_third) };
		return depositMethodArray;
	}

	/**
	 * Any failure while reading session data, for example when the bank master is not loaded,
	 * gives an empty array. resetForm then blanks the button, and onClick shows no dialog.
	 */
	private static String[] getBankMasterDisplay() {
		String[] bankMasterArray;
		try {
			bankMasterArray = SessionManager.getInstance().getBankMaster().getBankMasterForDisplay();
		} catch (Throwable e) {
			bankMasterArray = new String[0];
		}

		return bankMasterArray;
	}

	private static String[] getClientBankAccDisplay() {
		String[] clientBankAccArray;
		try {
			clientBankAccArray = SessionManager.getInstance()
					.getClientBankAccount().getClientBankAccForDisplay();
		} catch (Throwable e) {
			clientBankAccArray = new String[0];
		}

		return clientBankAccArray;
	}

	private static String[] getCcyDisplay() {
		String[] ccyArray;
		try {
			ccyArray = SessionManager.getInstance().getClientCCY().getCCYForDisplay();
		} catch (Throwable e) {
			ccyArray = new String[0];
		}

		return ccyArray;
	}

	/**
	 * This is null until the first send. While it is null, onResponse ignores every reply.
	 */
	protected String requestId = null;
	
}
