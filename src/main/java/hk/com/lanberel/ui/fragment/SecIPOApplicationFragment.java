/*
 * Shows one IPO item received through the activity's intent extras and lets the user pick a
 * quantity and a loan ratio. From those choices it works out the subscription amount, loan amount,
 * interest and charge shown on screen. Each button's tag holds the index of its chosen option, and
 * bindIpoDetails and the two getSelected helpers read those indexes to look up titles and values
 * in the item and the enquiry response. onAction sends the application through TradeRequests, and
 * onResponse closes the activity when a response arrives with status 0. The fragment registers
 * itself with SessionManager in notifyWillAppear and clears that registration in notifyWillHide.
 */
package hk.com.lanberel.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.R;
import hk.com.lanberel.net.ResponseListener;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.net.TradeRequests;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.ui.ExtendedFragment;
import hk.com.lanberel.ui.fragment.dialog.ActionCallback;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.ipo_master_enq_response;
import hk.com.lanberel.xml.model.ipo_master_enq_response_ipo;
import hk.com.lanberel.xml.model.response;

public class SecIPOApplicationFragment extends ExtendedFragment
		implements
		ResponseListener,
		ActionCallback {

	// Extra key conventions
	public static String ipoAppExtraKey = ExtendedApplication
			.getAppContext().getPackageName() + ".IPO_APP";

	/**
	 * Intent extra key for the whole ipo_master_enq_response, which supplies the quantity titles,
	 * quantity values and amounts for the item.
	 */
	public static String ipoExtraKey = ExtendedApplication.getAppContext()
			.getPackageName() + ".IPO";

	// View elements
	private TextView productNameView;
	private TextView amountView;
	
	Button qtyButton;
	private TextView amountValueView;
	private TextView startTimeView;
	private TextView closeTimeView;
	private TextView marginCloseTimeView;
	private TextView maxMarginRatioView;
	
	Button loanRatioButton;
	private TextView marginAmountView;
	private TextView interestRateView;
	private TextView interestAmountView;

	private TextView chargeView;
	private Button submitButton;

	// Datas
	View contentView;
	ipo_master_enq_response_ipo ipoItem = null;
	ipo_master_enq_response ipoEnquiryResponse = null;
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		return inflater.inflate(R.layout.fragment_sec_ipo_application, container, false);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final String TAG = "onActivityCreated" + this.getClass().getSimpleName();
		
		// Get the extra data
		getActivity();
		// Both extras must be present, because bindIpoDetails dereferences ipoItem and
		// ipoEnquiryResponse without null checks.
		ipoItem = (ipo_master_enq_response_ipo) getActivity().getIntent().getExtras().get(ipoAppExtraKey);
		ipoEnquiryResponse = (ipo_master_enq_response) getActivity().getIntent().getExtras().get(ipoExtraKey);
		
		// Initialise the UI
		contentView = getView()
				.findViewById(R.id.ipo_content_layout);
		
		productNameView = (TextView) getView()
				.findViewById(R.id.ipo_product_name_text);
		
		amountView = (TextView) getView()
				.findViewById(R.id.ipo_amount_text);
		
		qtyButton = (Button) getView().findViewById(R.id.ipo_qty_button);
		amountValueView = (TextView) getView()
				.findViewById(R.id.ipo_amount_value_text);
		
		startTimeView = (TextView) getView()
				.findViewById(R.id.ipo_start_time_text);
		closeTimeView = (TextView) getView()
				.findViewById(R.id.ipo_close_time_text);
		marginCloseTimeView = (TextView) getView()
				.findViewById(R.id.ipo_margin_close_time_text);
		maxMarginRatioView = (TextView) getView()
				.findViewById(R.id.ipo_max_margin_ratio_text);
		
		loanRatioButton = (Button) getView().findViewById(R.id.ipo_loan_ratio_button);
		marginAmountView = (TextView) getView()
				.findViewById(R.id.ipo_margin_amount_text);
		
		interestRateView = (TextView) getView()
				.findViewById(R.id.ipo_interest_rate_text);
		interestAmountView = (TextView) getView()
				.findViewById(R.id.ipo_interest_amount_text);
		
		chargeView = (TextView) getView()
				.findViewById(R.id.ipo_charge_text);
		submitButton = (Button) getView()
				.findViewById(R.id.ipo_submit_button);
		
		// Tag 0 selects the first quantity option and the first loan ratio option. The tags must
		// be set before bindIpoDetails, which casts each tag to Integer and uses it as an array
		// index.
		qtyButton.setTag(0);
		qtyButton.setOnClickListener(new IPOQtyClickListener(this));
		loanRatioButton.setTag(0);
		loanRatioButton.setOnClickListener(new IPOLoanRatioClickListener(this));
		submitButton.setTag(0);
		submitButton.setOnClickListener(new IPOLoanDialogClickListener(this));
		// Binding runs last because it needs the views, the extras and the tags set above.
		bindIpoDetails();

	}
	
	@Override
	public void onStart() {
		super.onStart();
		
		Bundle args = getArguments();
		
	}

	@Override
	public final void notifyWillAppear() {
		// set reference
		SessionManager.getInstance().setCallback(this);
		SessionManager.getInstance().setUIContext((ExtendedActivity) getActivity());
		
		
	}
	@Override
	public final void notifyWillHide() {
		// clean reference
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
	public final void onResponse(XMLApiResponseMessage response) {
		// Only a response whose status parses as an integer is acted on. A non-numeric status
		// prints the stack trace and leaves the screen open, and a nonzero status is ignored.
		if (response != null && response instanceof response) {
			int status_code = 0;
			try{
				status_code = Integer.parseInt(response.status);
			}catch(Throwable ex){
				ex.printStackTrace();
				return;
			}
			if (status_code == 0) {
				getActivity().finish();
			}
		}
	}
	@Override
	public final void onError() {
		
	}
	@Override
	public final boolean handleEvent(int eventType, int position, Object data) {
		
		
		// Every event is reported as handled without doing anything.
		return true;
	}
	/**
	 * Redraws every value from the current quantity and loan ratio tags, so it must run again
	 * after either tag changes for the amounts to match the selection.
	 */
	final void bindIpoDetails() {
		// Product Code
		productNameView.setText(String.format("%s %s", ipoItem.product_code, ipoItem.name));
		
		// Quantity
		qtyButton.setText(
				this.ipoEnquiryResponse.getIPOQtyTitleArray(this.ipoItem)[(Integer)qtyButton.getTag()]);
		
		// Loan Ratio
		loanRatioButton.setText(
				this.ipoItem.getIPOLoanRatioTitleArray()[(Integer)loanRatioButton.getTag()]);
		
		double rate = CommonUtils.safeParseDouble(ipoItem.interest_rate);
    	// interest_day is parsed safely, like the values around it.
    	int days = CommonUtils.safeParseInt(ipoItem.interest_day);
    	double lrValue = 0.0, calcInterest = 0.0, loanAmount = 0.0;
    	
    	double subscValue = CommonUtils.safeParseDouble(this.ipoEnquiryResponse.getIPOAmountValueAt(this.ipoItem, (Integer)qtyButton.getTag()));
    	int selectedQty = CommonUtils.safeParseInt(this.getSelectedQty());
    	
    	int loanRatio = CommonUtils.safeParseInt(this.getSelectedLoanRatio());
    	
    	// With ratio 0, the loan amount and interest stay 0. For example, a subscription of 10000
    	// at ratio 90 gives lrValue 0.9 and loanAmount 9000; with rate 3.5 and 7 days the interest
    	// is 7/365 × 9000 × 0.035 ≈ 6.04.
    	if (loanRatio > 0){
    		lrValue = loanRatio/100.0;
    		loanAmount = subscValue * lrValue;
    		calcInterest = (days/365.0) * loanAmount * (rate/100.0);
    	}
    	
    	
    	
    	String subscStr = CommonUtils.format2Value(subscValue);
		String loanAmtStr = CommonUtils.format2Value(loanAmount);
		String calcIntStr = CommonUtils.format2Value(calcInterest);
		
		// Each amount is shown as the currency code, a space and the formatted value.
		amountValueView.setText(String.format("%s %s", ipoItem.ccy, 
				CommonUtils.prettyFormat3(subscStr)));
		marginAmountView.setText(String.format("%s %s", ipoItem.ccy, CommonUtils.prettyFormat3(loanAmtStr)));
		interestAmountView.setText(String.format("%s %s", ipoItem.ccy, CommonUtils.prettyFormat3(calcIntStr)));
		
    	startTimeView.setText(ipoItem.start_time);
    	closeTimeView.setText(ipoItem.close_time);
    	marginCloseTimeView.setText(ipoItem.margin_close_time);
    	// The "%%" prints a literal percent sign after the ratio text.
    	maxMarginRatioView.setText(String.format("%s %%", ipoItem.max_margin_ratio));		
		
		// Shows the rate text, a percent sign, the day count and the localised day unit. These are
		// taken as raw strings from the item, not the parsed numbers.
		interestRateView.setText(String.format("%s %% / %s %s", ipoItem.interest_rate, ipoItem.interest_day, 
				getString(R.string.ipo_interest_day_unit)));
		
		
    	// Only an exact "Y" waives the charge; any other value, including null, shows the computed
    	// charges.
    	if ("Y".equals(ipoItem.waive_web_charge)) {
    		chargeView.setText(String.format("%s 0", ipoItem.ccy));
    	} else {
    		// Combine charge and loan_charge
    		int charge = CommonUtils.safeParseInt(ipoItem.charge);
    		int loanCharge = CommonUtils.safeParseInt(ipoItem.loan_charge);
    		String chargeStr;
    		// Without a loan charge, only the base charge is shown. Otherwise the format string
    		// gets the currency, the base charge and their sum; for example, charge 100 and loan
    		// charge 50 pass 100 and 150.
    		if (loanCharge == 0) {
    			chargeStr = String.format("%s %d", ipoItem.ccy, charge);
    		} else {
    			chargeStr = String.format(
    				getString(R.string.ipo_charge_with_loan_format),
    				ipoItem.ccy, charge, charge + loanCharge);
    		}
    		chargeView.setText(chargeStr);
    	}
    	
	}
	
	/**
	 * Looks up, in the enquiry response, the quantity value at the index held in qtyButton's tag.
	 */
	private String getSelectedQty(){
		return ipoEnquiryResponse.getIPOQtyValueAt(ipoItem, (Integer)qtyButton.getTag());
		
	}
	
	/**
	 * Looks up, in the item, the loan ratio at the index held in loanRatioButton's tag;
	 * bindIpoDetails parses it as a whole percentage.
	 */
	private String getSelectedLoanRatio(){
		return ipoItem.getIPOLoanRatioAt((Integer)loanRatioButton.getTag());
			
	}

	/**
	 * Submits the application with the selected quantity and loan ratio; a success answer closes
	 * the activity. Any exception is printed, and the activity stays open.
	 */
	@Override
	public final void onAction() {
		try {
			String exCode = ipoItem.exchange_code;
			String prodCode = ipoItem.product_code;
			String qty = getSelectedQty();
			String loanRatio = getSelectedLoanRatio();

			TradeRequests.getInstance().addIpo(exCode, prodCode, qty, loanRatio);
			
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}
	
	
}
