/*
 * Holds the state of a fund sell screen: the chosen fund code, the quantity entered, and the funds
 * the client holds, loaded from a client-holding response. initUIData must run first, because it
 * is the only place fundModelList is created; setFundListFromWeb and testing append to that list
 * and throw a NullPointerException if it is missing. The lookup methods scan fundModelList for the
 * first fund whose code equals selectedFundCode and return "Error" when none matches.
 * toKeyValueList joins those lookups into labelled rows, and isValideData uses the same "Error"
 * and empty sentinels to decide whether the order can go ahead.
 */
package hk.com.lanberel.xml.model;

import android.content.Context;

import hk.com.lanberel.resources.StringIds;

import java.util.ArrayList;

public class sell_fund_model {
	// selection
	public String selectedFundCode;
	// input
	public double inputtedQty;
	// data
	public ArrayList<fund_model> fundModelList;
	// context
	Context context;
	
	public static final String ORDER_ACTION_ADD = "0";
	public static final String ORDER_ACTION_UPDATE = "1";
	public static final String ORDER_ACTION_CANCEL = "2";
	public static final String NEW_ORDER_BUY_ENABLED = "10";
	public static final String NEW_ORDER_SELL_ENABLED = "11";
	public static final String NEW_ORDERBUYSELL_ENABLED = "12";
	
	public static final String BS_FLAG_BUY = "B";
	public static final String BS_FLAG_SELL = "S";
	
	public sell_fund_model(Context context){
		this.context = context;
	}
	
	/**
	 * Builds five rows in a fixed order: house, code, name, quantity, redemption fee. The
	 * redemption fee row is always added, even when the fee string is empty.
	 */
	public ArrayList<KeyValueInputListEntryModel> toKeyValueList(String orderId, String redemptionFree){
		ArrayList<KeyValueInputListEntryModel> toReturn = new ArrayList<KeyValueInputListEntryModel>();
		
		toReturn.add(KeyValueInputListEntryModel.newInstance("fund_house", "text", this.getSelectedFundHouseName(), context.getResources().getString(StringIds.fundHouseLabel), this.getSelectedFundHouseName()));
		toReturn.add(KeyValueInputListEntryModel.newInstance("fund_code", "text", this.selectedFundCode, context.getResources().getString(StringIds.fundCodeLabel), this.selectedFundCode));
		toReturn.add(KeyValueInputListEntryModel.newInstance("fund_name", "text", this.getSelectedFundNameFromCode(), context.getResources().getString(StringIds.fundNameLabel), this.getSelectedFundNameFromCode()));
		// A quantity of -1 means nothing was entered and is shown as 0. Because of double
		// promotion the text is "0.0", and an input of 2.5 gives "2.5".
		toReturn.add(KeyValueInputListEntryModel.newInstance("qty", "text", (this.inputtedQty != -1 ? this.inputtedQty : 0) + "", context.getResources().getString(StringIds.quantityLabel), (this.inputtedQty != -1 ? this.inputtedQty : 0) + ""));
		toReturn.add(KeyValueInputListEntryModel.newInstance("redempetion_free", "text", redemptionFree, context.getResources().getString(StringIds.redemptionFeeLabel), redemptionFree));
		return toReturn;
	}
	

	public void initUIData(){
		this.selectedFundCode 		= "";
		// -1 is the not-entered marker that toKeyValueList and isValideData check for.
		this.inputtedQty		 	= -1;
		this.fundModelList			= new ArrayList<fund_model>();
	}
	

	
	public void reset(){
		this.selectedFundCode 		= "";
		this.inputtedQty		 	= -1;
	}
	
	
	/**
	 * Treats "" and the "Error" sentinel from the lookups as missing. The value must not be null,
	 * or equals throws.
	 */
	public boolean isErrorData(String value){
		return value.equals("") || value.equals("Error");
	}

	public boolean isValideData() {
		 
		String message = "----------isValideData sell selectedFundCode------"+ selectedFundCode;
		
		// Needs a real fund code and a quantity strictly above zero, so the -1 marker and 0 both
		// fail.
		if (!isErrorData(selectedFundCode) && !(inputtedQty <= 0)) return true;
		
		message = "----------isValideData sell ------"+ this.inputtedQty;
		
		return false;
	}
	
	
	public ArrayList<String> getFundCodeArray(){
		ArrayList<String> toReturn = new ArrayList<String>();
		for (fund_model fundModel : this.fundModelList) toReturn.add(fundModel.fundCode);		
		return toReturn;
	}
	
	public ArrayList<String> getFundNameArray(){
		ArrayList<String> toReturn = new ArrayList<String>();
		for (fund_model fundModel : this.fundModelList) toReturn.add(fundModel.fundName);		
		return toReturn;
	}

	
	public String getSelectedFundHouseID(){
		for (fund_model fundModel : this.fundModelList){
			if (fundModel.fundCode.equals(this.selectedFundCode)) return fundModel.fundHouseID;
		}
		return "Error";
	}
	
	public String getSelectedFundHouseName(){
		for (fund_model fundModel : this.fundModelList){
			if (fundModel.fundCode.equals(this.selectedFundCode)) return fundModel.fundHouseName;
		}
		return "Error";
	}
	
	/**
	 * The position is an index into getFundCodeArray, which follows fundModelList order. -1 means
	 * no selection and returns "". Any other index outside the list throws
	 * IndexOutOfBoundsException.
	 */
	public String getSelectedFundCodefromName(int position){
		if (position == -1) return "";
		ArrayList<String> arrays = getFundCodeArray();
		return arrays.get(position);
	}
	
	public String getSelectedFundCodefromCode(int position){
		if (position == -1) return "";
		ArrayList<String> arrays = getFundCodeArray();
		return arrays.get(position);
	}
	
	public String getSelectedFundCodefromCode(){
		for (fund_model fundModel : this.fundModelList){
			if (fundModel.fundCode.equals(this.selectedFundCode)) return fundModel.fundHouseName;
		}
		return "Error";
	}
	
	/**
	 * Turns null into "", so later equals calls on the copied fields cannot throw.
	 */
	private String inputValue(String input){
		if (input == null || input.equals("")){
			return "";
		} else {
			return input;
		}
	}

	
	/**
	 * Appends to the existing list without clearing it, so a second call duplicates entries. Only
	 * house ID, currency, dividend class, code and name are copied.
	 */
	public void setFundListFromWeb(clientfundholding_enq_response fundItemList){
		String message = "sell------setFundListFromWeb : " + fundItemList;

		for (clientfundholding_enq_response_item fundItem : fundItemList
				.getItem()) {
			fund_model fundModel = new fund_model();
			message = "sell------fundModel.fundHouseID  : " + fundItem.fund_house_id;

			fundModel.fundHouseID 	= inputValue(fundItem.fund_house_id);
			fundModel.fundCurrency 	= inputValue(fundItem.ccy);
			fundModel.fundDividend 	= inputValue(fundItem.dividend_class);
			fundModel.fundCode 		= inputValue(fundItem.product_code);
			fundModel.fundName 		= inputValue(fundItem.product_name);

			fundModelList.add(fundModel);
		}
	}
	
	
	/**
	 * Returns the name of the first fund whose code matches.
	 */
	public String getSelectedFundNameFromCode(){
		for (fund_model fundModel : this.fundModelList){
			if (fundModel.fundCode.equals(this.selectedFundCode)) return fundModel.fundName;
		}
		return "Error";
	}

	/**
	 * Appends 40 entries, each set up by fund_model.testing with i from 0 to 39.
	 */
	public void testing() {
		for ( int i = 0; i < 40; i++){
			fund_model fundModel = new fund_model();
			fundModel.testing(i);
			this.fundModelList.add(fundModel);
		}
	}
}
