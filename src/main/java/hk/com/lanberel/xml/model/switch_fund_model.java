/*
 * Holds the state of a fund switch screen: a fund to sell, taken from the client's holdings in
 * fundList, and a fund to buy, taken from fundModelList. Both lists can be narrowed to one fund
 * house from fundHouseList. initUIData creates all three lists and must run before any of the
 * setFund*FromWeb methods or testing. The code and name arrays all apply the same house filter,
 * which is active only while isSelectByHouse is true and selectedFundHouseID is non-empty.
 * Position-based lookups therefore index into whichever filtered list is current. Lookups return
 * "Error" when nothing matches, and isValideData rejects that value. toKeyValueList gathers the
 * results into a sell section and a buy section of display rows.
 */
package hk.com.lanberel.xml.model;

import android.content.Context;

import hk.com.lanberel.resources.StringIds;

import java.util.ArrayList;
import java.util.List;

public class switch_fund_model {
	// selection
	public boolean isSelectByHouse;
	/**
	 * A code from fundList, the holdings being sold.
	 */
	public String selectedFundCodeOnSell;
	/**
	 * Filters both fund lists and names the buy-side house. "" means no house is chosen.
	 */
	public String selectedFundHouseID;
	public String selectedFundCodeOnBuy;
	/**
	 * A dividend class letter (A, N, C, R) that getDividendArray reads.
	 */
	public String selectedDividend;
	// input
	public double inputtedQty;
	// data
	public ArrayList<fund_model> fundList;
	/**
	 * The buy side: the funds that can be bought.
	 */
	public ArrayList<fund_model> fundModelList;
	public ArrayList<fund_house> fundHouseList;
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
	
	public switch_fund_model(Context context) {
		this.context = context;
	}

  /**
   * The sell header row and buy header row have blank values and serve only as section labels. The
   * fee rows are added only when their string is non-null and non-empty. Both subscription fee
   * rows use the key "subscription_free" and differ only in label.
   */
  public ArrayList<KeyValueInputListEntryModel> toKeyValueList(String orderId, String orderAmount, String dividendClass, String subscriptionFree, String redemptionFree, String subscriptionFreeSecond){
		ArrayList<KeyValueInputListEntryModel> toReturn = new ArrayList<KeyValueInputListEntryModel>();
		
		toReturn.add(KeyValueInputListEntryModel.newInstance("dummy sell", "text", "", context.getResources().getString(StringIds.sellSectionLabel), ""));
		toReturn.add(KeyValueInputListEntryModel.newInstance("fund_house", "text", this.getSelectedFundHouseName(), context.getResources().getString(StringIds.fundHouseLabel), this.getSelectedFundHouseName()));
		toReturn.add(KeyValueInputListEntryModel.newInstance("fund_code", "text", this.selectedFundCodeOnSell, context.getResources().getString(StringIds.fundCodeLabel), this.selectedFundCodeOnSell));
		toReturn.add(KeyValueInputListEntryModel.newInstance("fund_name", "text", this.getSelectedFundNameFromCodeForSell(), context.getResources().getString(StringIds.fundNameLabel), this.getSelectedFundNameFromCodeForSell()));
		toReturn.add(KeyValueInputListEntryModel.newInstance("qty", "text", (this.inputtedQty != -1 ? this.inputtedQty : 0) + "", context.getResources().getString(StringIds.quantityLabel), (this.inputtedQty != -1 ? this.inputtedQty : 0) + ""));
		// The redemption row is left out when there is no fee, which differs from the sell model.
		if (redemptionFree != null && !redemptionFree.equals("")) toReturn.add(KeyValueInputListEntryModel.newInstance("redempetion_free", "text", redemptionFree, context.getResources().getString(StringIds.redemptionFeeLabel), redemptionFree));
		
		toReturn.add(KeyValueInputListEntryModel.newInstance("dummy buy", "text", "", context.getResources().getString(StringIds.buySectionLabel), ""));
		// The buy-side house name comes from selectedFundHouseID, not from the buy fund itself.
		// updateSelectedFundHouseID keeps the two aligned.
		toReturn.add(KeyValueInputListEntryModel.newInstance("fund_house", "text", this.getSelectedFundHouseNameFromHouseID(), context.getResources().getString(StringIds.fundHouseLabel), this.getSelectedFundHouseNameFromHouseID()));
		toReturn.add(KeyValueInputListEntryModel.newInstance("fund_code", "text", this.selectedFundCodeOnBuy, context.getResources().getString(StringIds.fundCodeLabel), this.selectedFundCodeOnBuy));
		toReturn.add(KeyValueInputListEntryModel.newInstance("fund_name", "text", this.getSelectedFundNameFromCodeForBuy(), context.getResources().getString(StringIds.fundNameLabel), this.getSelectedFundNameFromCodeForBuy()));
		// The amount is prefixed with the buy fund's currency. For example, "HKD" and "1000" give
		// "HKD 1000". If the buy code is unmatched, this gives "Error 1000".
		toReturn.add(KeyValueInputListEntryModel.newInstance("order_amount", "text", this.getSelectedFundCurrency() + " " + orderAmount, context.getResources().getString(StringIds.orderAmountLabel), this.getSelectedFundCurrency() + " " + orderAmount));
		toReturn.add(KeyValueInputListEntryModel.newInstance("dividend_class", "text", dividendClass, context.getResources().getString(StringIds.dividendClassLabel), dividendClass));
		if (subscriptionFree != null && !subscriptionFree.equals("")) toReturn.add(KeyValueInputListEntryModel.newInstance("subscription_free", "text", subscriptionFree, context.getResources().getString(StringIds.subscriptionFeeLabel), subscriptionFree));
		if (subscriptionFreeSecond != null && !subscriptionFreeSecond.equals("")) toReturn.add(KeyValueInputListEntryModel.newInstance("subscription_free", "text", subscriptionFreeSecond, context.getResources().getString(StringIds.subscriptionFeeSecondLabel), subscriptionFreeSecond));
		return toReturn;
	}
	
	private String inputValue(String input){
		if (input == null || input.equals("")){
			return "";
		} else {
			return input;
		}
	}

	public void initUIData(){
		this.isSelectByHouse 		= false;
		this.selectedFundCodeOnSell 	= "";
		this.selectedFundHouseID 	= "";
		this.selectedFundCodeOnBuy	= "";
		this.selectedDividend		= "";
		// The quantity starts at 0 here, not -1.
		this.inputtedQty		 	= 0;
		this.fundList			= new ArrayList<fund_model>();
		this.fundModelList			= new ArrayList<fund_model>();
		this.fundHouseList			= new ArrayList<fund_house>();
	}
	
	/**
	 * Clears the selections but keeps all three loaded lists.
	 */
	public void reset(){
		this.isSelectByHouse 		= false;
		this.selectedFundCodeOnSell 	= "";
		this.selectedFundHouseID 	= "";
		this.selectedFundCodeOnBuy	= "";
		this.selectedDividend		= "";
		this.inputtedQty		 	= 0;
	}

	/**
	 * Appends houses. Their names feed the house picker and the reverse lookup in
	 * getSelectedFundHouseID.
	 */
	public void setFundHouseListFromWeb(List<fundhouse_enq_response_item> fundItemList){
		for (fundhouse_enq_response_item fundItem : fundItemList)
		{
			fund_house fundHouse = new fund_house();
			fundHouse.fundHouseID 		= inputValue(fundItem.fund_house_id);
			fundHouse.fundHouseName 	= inputValue(fundItem.fund_house_name);
			
			this.fundHouseList.add(fundHouse);
		}
	}
	
	/**
	 * Fills the sell-side list. Only fund house ID, currency, dividend class, code and name are
	 * copied from each response item.
	 */
	public void setFundListFromWeb(clientfundholding_enq_response fundItemList){
		for (clientfundholding_enq_response_item fundItem : fundItemList.getItem())
		{
			fund_model fundModel = new fund_model();
			String message = "------fundModel.fundHouseID  : " + fundItem.fund_house_id;
			
			fundModel.fundHouseID 	= inputValue(fundItem.fund_house_id);
			fundModel.fundCurrency 	= inputValue(fundItem.ccy);
			fundModel.fundDividend 	= inputValue(fundItem.dividend_class);
			fundModel.fundCode 		= inputValue(fundItem.product_code);
			fundModel.fundName 		= inputValue(fundItem.product_name);
			
			this.fundList.add(fundModel);
		}
	}
	
	/**
	 * Fills the buy-side candidates with the same field mapping as the sell side, and appends
	 * without clearing.
	 */
	public void setFundModelListFromWeb(List<fund_enq_response_item> fundItemList){
		for (fund_enq_response_item fundItem : fundItemList) {
			fund_model fundModel = new fund_model();
			String message = "------fundModel.fundHouseID  : " + fundItem.fund_house_id;
			
			fundModel.fundHouseID 	= inputValue(fundItem.fund_house_id);
			fundModel.fundCurrency 	= inputValue(fundItem.ccy);
			fundModel.fundDividend 	= inputValue(fundItem.dividend_class);
			fundModel.fundCode 		= inputValue(fundItem.product_code);
			fundModel.fundName 		= inputValue(fundItem.product_name);
			
			this.fundModelList.add(fundModel);
		}
	}

	public boolean isErrorData(String value){
		return value.equals("") || value.equals("Error");
	}

	public boolean isValideData() {
		 
		String message = "----------isValideData sell selectedFundCode------"+ selectedFundCodeOnSell +
							 "------"+ selectedFundHouseID +
							 "------"+ selectedFundCodeOnBuy +
							 "----" +selectedDividend;
		
		// All four selections must be non-empty and not "Error". The quantity check is only "not
		// negative", so 0 passes. An empty dividend class, for example, fails.
		if (!isErrorData(selectedFundCodeOnSell) &&
				!isErrorData(selectedFundHouseID) &&
				!isErrorData(selectedFundCodeOnBuy) &&
				!isErrorData(selectedDividend) &&
				!(inputtedQty < 0) ) return true;
		
		message = "----------isValideData sell selectedFundCode------"+ this.inputtedQty;
		
		return false;
	}
	
	public ArrayList<String> getFundHouseNameArray(){
		ArrayList<String> toReturn = new ArrayList<String>();
		for (fund_house fundHouse : this.fundHouseList) toReturn.add(fundHouse.fundHouseName);		
		return toReturn;
	}
	
	public ArrayList<String> getFundCodeArray(){
		ArrayList<String> toReturn = new ArrayList<String>();
		// With isSelectByHouse true and an ID of "H1", only funds whose fundHouseID is "H1" are
		// returned. With an ID of "", every fund is returned.
		boolean chooseHouse = (selectedFundHouseID != null && !selectedFundHouseID.equals("")) && this.isSelectByHouse;
		
		for (fund_model fundModel : this.fundList) {
			if (chooseHouse == false || fundModel.fundHouseID.equals(selectedFundHouseID)){
				toReturn.add(fundModel.fundCode);
			}
		}		
		return toReturn;
	}
	
	public ArrayList<String> getFundNameArray(){
		ArrayList<String> toReturn = new ArrayList<String>();
		boolean chooseHouse = (selectedFundHouseID != null && !selectedFundHouseID.equals("")) && this.isSelectByHouse;
		
		for (fund_model fundModel : this.fundList) {
			if (chooseHouse == false || fundModel.fundHouseID.equals(selectedFundHouseID)) toReturn.add(fundModel.fundName);		
		}
		return toReturn;
	}
		
	public ArrayList<String> getFundCodeArrayForBuy(){
		ArrayList<String> toReturn = new ArrayList<String>();
		boolean chooseHouse = (selectedFundHouseID != null && !selectedFundHouseID.equals("")) && this.isSelectByHouse;
		
		for (fund_model fundModel : this.fundModelList) {
			if (chooseHouse == false || fundModel.fundHouseID.equals(this.selectedFundHouseID)) toReturn.add(fundModel.fundCode);		
		}
		return toReturn;
	}
	
	public ArrayList<String> getFundNameArrayForBuy(){
		ArrayList<String> toReturn = new ArrayList<String>();
		boolean chooseHouse = (selectedFundHouseID != null && !selectedFundHouseID.equals("")) && this.isSelectByHouse;
		
		for (fund_model fundModel : this.fundModelList){
			if (chooseHouse == false || fundModel.fundHouseID.equals(this.selectedFundHouseID)) toReturn.add(fundModel.fundName);
		}
		return toReturn;
	}
	
	/**
	 * The position must come from a list built under the same filter state, or it picks a
	 * different fund.
	 */
	public String getSelectedFundCodefromName(int position){
		if (position == -1) return "";
		ArrayList<String> arrays = getFundCodeArray();
		return arrays.get(position);
	}
	
	/**
	 * Has no -1 guard, so -1 throws IndexOutOfBoundsException.
	 */
	public String getSelectedFundCodefromCode(int position){
		ArrayList<String> arrays = getFundCodeArray();
		return arrays.get(position);
	}
	
	/**
	 * Same as the sell version, but reads the filtered buy list.
	 */
	public String getSelectedFundCodefromNameForBuy(int position){
		if (position == -1) return "";
		ArrayList<String> arrays = getFundCodeArrayForBuy();
		return arrays.get(position);
	}
	
	public String getSelectedFundCodefromCodeForBuy(int position){
		ArrayList<String> arrays = getFundCodeArrayForBuy();
		return arrays.get(position);
	}
	

	
	/**
	 * The localized "all fund houses" label maps to "", which turns the filter off. An unknown
	 * name returns "Error". fundHouseName must not be null.
	 */
	public String getSelectedFundHouseID(String fundHouseName){
		if (fundHouseName.equals(context.getResources().getString(StringIds.allFundHousesLabel))) return "";
		
		for (fund_house fundHouse : this.fundHouseList){
			if (fundHouse.fundHouseName.equals(fundHouseName)) return fundHouse.fundHouseID;
		}
		return "Error";
	}
		
	/**
	 * Finds the sell fund, then resolves its house ID through fundHouseList. If that house is not
	 * listed, it falls back to the fund's own fundHouseName field. It returns "Error" only when
	 * the code is not in fundList.
	 */
	public String getSelectedFundHouseName(){
		for (fund_model fundModel : this.fundList){
			if (fundModel.fundCode.equals(this.selectedFundCodeOnSell)) {
				for (fund_house fundHouse : this.fundHouseList){
					if (fundHouse.fundHouseID.equals(fundModel.fundHouseID)) return fundHouse.fundHouseName;
				}
				return fundModel.fundHouseName;
			}
		}
		return "Error";
	}
	
	
	public String getSelectedFundHouseNameFromHouseID(){
		for (fund_house fundHouse : this.fundHouseList){
			if (fundHouse.fundHouseID.equals(this.selectedFundHouseID)) return fundHouse.fundHouseName;
		}
		return "Error";
	}
	
	
	public String getSelectedFundHouseIDFromCodeForSell(){
		for (fund_model fundModel : this.fundList){
			if (fundModel.fundCode.equals(selectedFundCodeOnSell)) return fundModel.fundHouseID;
		}
		return "Error";
	}
	
	public String getSelectedFundNameFromCodeForSell(){
		for(fund_model fundModel : this.fundList){
			if (fundModel.fundCode.equals(this.selectedFundCodeOnSell)) return fundModel.fundName;
			
		}
		return "Error";
	}
	
	public String getSelectedFundHouseIDFromCodeForBuy(){
		// getSelectedFundCodeOnBuy returns a string equal to the field, so for a non-null code
		// this branch scans fundModelList.
		if (this.getSelectedFundCodeOnBuy().equals(this.selectedFundCodeOnBuy)) {
			for (fund_model fundModel : this.fundModelList){
				if (fundModel.fundCode.equals(this.selectedFundCodeOnBuy)) return fundModel.fundHouseID;
			}
			return "Error";
		} else {
			return this.getSelectedFundCodeOnBuy();
		}
	}
	
	public String getSelectedFundNameFromCodeForBuy(){
		if (this.getSelectedFundCodeOnBuy().equals(this.selectedFundCodeOnBuy)) {
			for (fund_model  fundModel : this.fundModelList){
				if (fundModel.fundCode.equals(this.selectedFundCodeOnBuy)) return fundModel.fundName;
			}
			return "Error";
		} else {
			return this.getSelectedFundCodeOnBuy();
		}
	}
	/**
	 * Returns "Error" when the buy code is unmatched, and that text then shows in the order amount
	 * row.
	 */
	public String getSelectedFundCurrency(){
		for (fund_model fundModel : this.fundModelList){
			if (fundModel.fundCode.equals(this.selectedFundCodeOnBuy)) 	return fundModel.fundCurrency;
		}
		return "Error";
	}
	
	/**
	 * Has no break, so the last matching fund sets selectedDividend. With no match, the previous
	 * value stays. Class "R" returns the reinvest label. Class "A" yields two options and returns
	 * "", leaving the user to choose.
	 */
	public String setUpDividendValue(){
		for (fund_model fundModel : this.fundModelList){
			if (fundModel.fundCode.equals(this.selectedFundCodeOnBuy)) this.selectedDividend = fundModel.fundDividend;
		}
		
		ArrayList<String> dividendArray = this.getDividendArray();
			
		if (dividendArray.size() == 1) {
			return dividendArray.get(0);
		} else return "";
	}
	
	public String getSelectedFundCodeOnBuy(){
		if (selectedFundCodeOnBuy.equals("")){
			return	"";
		}
		return selectedFundCodeOnBuy;
	}
	
	public void updateSelectedFundHouseID(){
		// An empty buy code clears the house. Otherwise the last matching fund's house ID is
		// taken, and an unmatched code leaves it unchanged.
		if (selectedFundCodeOnBuy.equals("")) selectedFundHouseID = "";
		for (fund_model fundModel : this.fundModelList){
			if (fundModel.fundCode.equals(selectedFundCodeOnBuy)){
				selectedFundHouseID = fundModel.fundHouseID;
			}
		}
	}
	
	public ArrayList<String> getDividendArray(){
		ArrayList<String> toReturn = new ArrayList<String>();
		
		String dividendAttr = this.selectedDividend;
		// While filtering by house with no house chosen, the options are forced to cash only.
		if (this.selectedFundHouseID.equals("") && this.isSelectByHouse) dividendAttr = "C";
		
		
		// "A" offers reinvest and then cash, "C" offers cash, "R" offers reinvest, and "N" or any
		// other value gives one blank option. Both fields must be non-null.
		if (dividendAttr.equals("A")){
			toReturn.add(context.getResources().getString(StringIds.dividendReinvestLabel));
			toReturn.add(context.getResources().getString(StringIds.dividendCashLabel));
		} else if (dividendAttr.equals("N")){
			toReturn.add("");
		} else if (dividendAttr.equals("C")){
			toReturn.add(context.getResources().getString(StringIds.dividendCashLabel));
		} else if (dividendAttr.equals("R")){
			toReturn.add(context.getResources().getString(StringIds.dividendReinvestLabel));
		} else {
			toReturn.add("");
		}
		return toReturn;
	}

	
	
	/**
	 * Adds 10 houses and 80 holdings, each set up by its type's testing method. fundModelList is
	 * left unchanged.
	 */
	public void testing() {
		for ( int i = 0; i < 10; i++){
			fund_house fundHouse = new fund_house();
			fundHouse.testing(i);
			this.fundHouseList.add(fundHouse);
		}
		
		for ( int i = 0; i < 80; i++){
			fund_model fundModel = new fund_model();
			fundModel.testing(i);
			this.fundList.add(fundModel);
		}
	}
}
