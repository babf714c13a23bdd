/*
 * Holds the state of a fund purchase screen: the fund houses and funds loaded from enquiry
 * replies, plus the house, fund code, amount and dividend class the user has picked. initUIData
 * must run first, because it creates the two lists that setFundHouseListFromWeb,
 * setFundModelListFromWeb and testing append to; reset later clears only the selections. The
 * lookup methods walk the lists to turn a selection into names, a currency or dividend options,
 * and return "Error" when nothing matches, which isErrorData and isValideData then treat as
 * invalid. toKeyValueList turns the current selection into labelled rows, reading each label
 * through the Context.
 */
package hk.com.lanberel.xml.model;

import android.content.Context;

import hk.com.lanberel.resources.StringIds;

import java.util.ArrayList;
import java.util.List;

public class buy_fund_model 
{
	public static final String ORDER_ACTION_ADD = "0";
	public static final String ORDER_ACTION_UPDATE = "1";
	public static final String ORDER_ACTION_CANCEL = "2";
	
	/**
	 * Funds kept in load order; the code and name arrays below keep this order.
	 */
	public ArrayList<fund_model> fundModelList;
	public ArrayList<fund_house> fundHouseList;
	/**
	 * When true and selectedFundHouseID is non-empty, the code and name arrays list only the funds
	 * of that house.
	 */
	public boolean isSelectByHouse=false;
	/**
	 * Empty means no house chosen; getSelectedFundHouseID can also produce "Error" here.
	 */
	public String selectedFundHouseID;
	public String selectedFundCode;
	public double inputtedAmount = 0;
	public String selectedDividend;
	
	public static final String NEW_ORDER_BUY_ENABLED = "10";
    public static final String NEW_ORDER_SELL_ENABLED = "11";
    public static final String NEW_ORDERBUYSELL_ENABLED = "12";
    public static final String BS_FLAG_BUY = "B";
    public static final String BS_FLAG_SELL = "S";
    
	/**
	 * Used only to read localized labels from string resources.
	 */
	Context context;

	/**UI data model, also provide data model for the Activity View
	 * */
	public buy_fund_model(Context c) {
		
		// Both lists stay null until initUIData runs.
		context = c;
	}

	/**Converter for UI
	 * */
	public void initUIData()
	{
		isSelectByHouse =  false;
		
		selectedFundHouseID = "";
		selectedFundCode = "";
		inputtedAmount = 0;
		selectedDividend = "";
		
		// Fresh lists drop any funds loaded earlier; without this call the add calls in the
		// loaders would hit null.
		fundModelList = new ArrayList<fund_model>();
		fundHouseList = new ArrayList<fund_house>();
	}
	
	/**
	 * Clears the selection but keeps the loaded lists, so the screen can start over without
	 * loading again.
	 */
	public void reset()
	{
		isSelectByHouse =  false;
		
		selectedFundHouseID = "";
		selectedFundCode = "";
		inputtedAmount = 0;
		selectedDividend = "";
	}
	
    public boolean isErrorData(String data)
    {
         // data must not be null; an empty string means nothing is selected, and "Error" is what
         // the lookups return when no entry matches.
         return data.equals("") || data.equals("Error");
    }
    
  
    public boolean isValideData() 
    {
    	boolean isValide = false;
        if(!isErrorData(selectedFundHouseID) && !isErrorData(selectedFundCode) && !isErrorData(selectedDividend))
        {
            // Zero passes this check: an amount of 0 with all three selections set gives true,
            // while -1 gives false.
            if (!(inputtedAmount < 0))
            {
            	isValide = true;
            }
        }
        
        return isValide;
    }
    
	/**Converter for Activity View
	 * */
	public ArrayList<KeyValueInputListEntryModel> toKeyValueList(String selectedFundHouseID,
																String cash_amount,
																String selectedDividend,
																String subs_free_pct) 
	{
		// These four lookups read this object's fields, not the parameters; if the stored code or
		// house has no match, the row shows "Error".
		String fund_House = getSelectedFundHouseNameFromHouseID();
		String fund_Code = this.selectedFundCode;
		String fund_name= getSelectedFundNameFromCode();
		String selectedCurrency = getSelectedFundCurrency();
		
		ArrayList<KeyValueInputListEntryModel> listItems = new ArrayList<KeyValueInputListEntryModel>();
		
		
		KeyValueInputListEntryModel item1 = KeyValueInputListEntryModel.newInstance("fund_house", 
				                                    "text",
													fund_House,
													context.getResources().getString(StringIds.buy_fund_fund_house),
													fund_House);
		listItems.add(item1);

		
		KeyValueInputListEntryModel item2 = KeyValueInputListEntryModel.newInstance("fund_code",
				                                    "text",
													fund_Code,
													context.getResources().getString(StringIds.buy_fund_fund_code),
													fund_Code);
		listItems.add(item2);
		
		
		KeyValueInputListEntryModel item3 = KeyValueInputListEntryModel.newInstance("fund_name",
				                                    "text",
													fund_name,
													context.getResources().getString(StringIds.buy_fund_fund_name),
													fund_name);
		listItems.add(item3);

		
		// Shown as the currency, a space, then the amount as given, e.g. "HKD" and "1000" give
		// "HKD 1000"; the same text goes in both value positions.
		KeyValueInputListEntryModel item4 = KeyValueInputListEntryModel.newInstance("order_amount",
				                                    "text",
			                                        (selectedCurrency + " " + cash_amount),
													context.getResources().getString(StringIds.buy_fund_order_amount),
													(selectedCurrency + " " + cash_amount));
		listItems.add(item4);
		
		
		KeyValueInputListEntryModel item5 = KeyValueInputListEntryModel.newInstance("dividend_class",
				                                    "text",
													selectedDividend,
													context.getResources().getString(StringIds.buy_fund_dividend_class),
													selectedDividend);
		listItems.add(item5);

		
		KeyValueInputListEntryModel item7 = KeyValueInputListEntryModel.newInstance("subscription_free",
				                                    "text",
													subs_free_pct,
													context.getResources().getString(StringIds.buy_fund_subscription_fee),
													subs_free_pct);
		listItems.add(item7);

		// Rows always come out in this order: house, code, name, amount, dividend class,
		// subscription fee.
		return listItems;
	}
	
	  public void filteredFundModelList(String fundHouseID)
	  {
	  }

	   public ArrayList<String> getFundHouseNameArray()
	   {
	    	  ArrayList<String> fundMsgs = new ArrayList<String>();
	    	  
	    	  for( fund_house obj : fundHouseList ) 
	    	  {
	    		  fundMsgs.add( obj.fundHouseName );
	    	  }
	    	  return fundMsgs;
	    	  
	   }
	   
	   public ArrayList<String> getFundCodeArray()
       {
        	ArrayList<String> fundMsgs = new ArrayList<String>();
        	// Filtering needs both a non-empty house ID and isSelectByHouse; otherwise every
        	// loaded fund code is listed.
        	boolean isFiltered = ((selectedFundHouseID != null && !selectedFundHouseID.equals(""))&& isSelectByHouse );
        	
        	for( fund_model obj : fundModelList ) 
        	{
        		
        		if (isFiltered)
        		{
        			if (obj.fundHouseID.equals(this.selectedFundHouseID ))
        			{
        				fundMsgs.add( obj.fundCode );    
        			}
        		}
        		else 
        		{
        			fundMsgs.add( obj.fundCode );
        		}        		
        	}
        	
        	return fundMsgs;
      }
	   
	   public ArrayList<String> getFundNameArray()
       {
        	ArrayList<String> fundMsgs = new ArrayList<String>();
        	// Uses the same filter and order as getFundCodeArray, so position i here and position
        	// i in the code list refer to the same fund, which getSelectedFundCodefromName relies
        	// on.
        	boolean isFiltered = ((selectedFundHouseID != null && !selectedFundHouseID.equals(""))&& isSelectByHouse );
        	
        	for( fund_model obj : fundModelList ) 
        	{
        		
        		if (isFiltered)
        		{
        			if (obj.fundHouseID.equals(this.selectedFundHouseID ))
        			{
        				fundMsgs.add( obj.fundName );    
        			}
        		}
        		else 
        		{
        			fundMsgs.add( obj.fundName );
        		}
        	}
        	
        	return fundMsgs;
      }
	   
	   public String getSelectedFundNameFromCode()
       {
		   	// Returns the first fund whose code equals the selected code.
		   	for( fund_model obj : fundModelList ) 
        	{
        		if (obj.fundCode.equals(this.selectedFundCode ))
        		{
        			return obj.fundName;
        		}
        	}
        	return "Error";
      }
	   
	   public String getSelectedFundCurrency()
       {
		   	for( fund_model obj : fundModelList ) 
        	{
        		if (obj.fundCode.equals(this.selectedFundCode ))
        		{
        			return obj.fundCurrency;
        		}
        	}
        	return "Error";
      }

	   public String getSelectedFundHouseID(String fundhousename)
	   {
			 // The "any fund house" label maps to the empty ID, which turns off house filtering in
			 // the code and name arrays; a name that is not in the list gives "Error".
			 if(fundhousename.equals(context.getResources().getString(StringIds.buy_fund_any_fund_house)))
			 {
				 return "";
			 }
		   	 for( fund_house obj : fundHouseList ) 
	    	 {
	    		if (obj.fundHouseName.equals(fundhousename) )
	    		{
	    			return obj.fundHouseID;
	    		}		  
	    	 }
		   	 return "Error";
	   }
	  
	   public String getSelectedFundCodefromName(int fundindex)
	   {		
		    // An index of -1 gives an empty code; any other index must lie within the current
		    // filtered code list, or get throws IndexOutOfBoundsException.
		    if(fundindex == -1)
		    {
		    	 return "";
		    }
			return getFundCodeArray().get(fundindex);
	   }
	   
	   /**
	    * Same lookup as getSelectedFundCodefromName: it indexes the filtered code list, and -1
	    * gives an empty code.
	    */
	   public String getSelectedFundCodefromCode(int fundindex)
	   {
		   if(fundindex == -1)
		    {
		    	 return "";
		    }
			return getFundCodeArray().get(fundindex);
	   }
	   
	   public void updateSelectedFundHouseID(String fundHouseIndexOfThisUIList)
	   {
	   }
	   
	   public String getSelectedFundHouseNameFromHouseID()
	   {
		   	 for( fund_house obj : fundHouseList ) 
	    	 {
	    		if (obj.fundHouseID.equals(this.selectedFundHouseID) )
	    		{
	    			return obj.fundHouseName ;
	    		}		  
	    	 }
		   	 return "Error";
	   }
	   
       public String getSelectedFundHouseIDFromCode()
       {
    	     for( fund_model obj : fundModelList ) 
    	     {
    	    	 if (obj.fundCode.equals(this.selectedFundCode ) )
    		     {
    			     return obj.fundHouseID;
    		     }		  
    	     }
         	return "Error";
        }
       
       public String setUpDividendValue()
       {
    	   
       	    // The loop does not stop at a match, so with duplicate codes the last fund's dividend
       	    // class is kept; with no match selectedDividend keeps its old value.
       	    for( fund_model obj : fundModelList ) 
    	    {
    		        if (obj.fundCode.equals(this.selectedFundCode ))
   		    	    {
   		    		    selectedDividend =  obj.fundDividend;
   		    	    }
    	    }
    	   	ArrayList<String> dividendArray = getDividendArray();
    	   	// Only a single option is returned: class "C" gives its one label, class "A" gives two
    	   	// labels and so returns "", and "N" gives one empty entry, so it also returns "".
    	   	if (dividendArray.size() == 1)
    	   	{
    	   		return dividendArray.get(0);
    	   	}
    	   	else
    	   	{
    	   		return "";
    	   	}
    	   	
       }
       
	  public void updateSelectedFundHouseID()
      {
           // An empty code clears the house; the loop below then matches only a fund whose code is
           // also empty.
           if (this.selectedFundCode.equals("") )
           {
        	  this.selectedFundHouseID = "";
           }
	       // The last fund with the selected code sets the house; if none matches, the house ID
	       // keeps its previous value.
	       for( fund_model obj : fundModelList ) 
	       {
		     if (obj.fundCode.equals(this.selectedFundCode ))
		     {
		    	 this.selectedFundHouseID = obj.fundHouseID;
		     }
	       }
	    	         
      }
       
     public String getSelectedFundCode()
	 {
        if (this.selectedFundCode.equals("") )
        {
	           return "";
	    }
	    return this.selectedFundCode;
	 }  
 
    public ArrayList<String> getDividendArray()
    {
    	ArrayList<String> dividendArray = new ArrayList<String>();
 	   
    	String dividendname;
    	//selecting by house with no house chosen: offer the "C" option only
     	if (selectedFundHouseID.equals("") && isSelectByHouse)
     	{
     		dividendname = "C";
     	}
     	else
     	{
     		dividendname = selectedDividend;
     	}
     	
     	// "A" offers both the R and C labels in that order; "N" and any unknown class give a
     	// single empty entry.
     	if (dividendname.equals("A"))
	    {
	    	 dividendArray.add(context.getResources().getString(StringIds.dividend_class_r));
	    	 dividendArray.add(context.getResources().getString(StringIds.dividend_class_c));
	    }
	    else if (dividendname.equals("N"))
	    {
	    	 dividendArray.add("");
	    }
	    else if (dividendname.equals("C"))
	    {
	    	 dividendArray.add(context.getResources().getString(StringIds.dividend_class_c));
	    }
	    else if (dividendname.equals("R"))
	    {
	    	 dividendArray.add(context.getResources().getString(StringIds.dividend_class_r));
	    }
	    else
	    {
	    	dividendArray.add("");
	    }
	    return dividendArray;
    }
	   
	  
    public void setFundHouseListFromWeb(List< fundhouse_enq_response_item > fundhouse_enq_response_list)
    {
		// Appends to the current list, so a second call without initUIData adds the same houses
		// again.
		for( fundhouse_enq_response_item obj_item : fundhouse_enq_response_list )
		{
			fund_house  fundhouse = new fund_house ();
			fundhouse.fundHouseID = inputValue(obj_item.fund_house_id);
			fundhouse.fundHouseName = inputValue(obj_item.fund_house_name);
			fundHouseList.add(fundhouse);
		}	
    }

    public void setFundModelListFromWeb(List< fund_enq_response_item > fund_enq_response_item_List)
    {

	  
        // Null or empty reply values are stored as empty strings, so the equals calls on these
        // fields never meet null.
        for( fund_enq_response_item obj_item : fund_enq_response_item_List )
	    {
	    	fund_model fundmodel = new fund_model();
			fundmodel.fundHouseID = inputValue(obj_item.fund_house_id);
			fundmodel.fundCurrency = inputValue(obj_item.ccy);
			fundmodel.fundDividend = inputValue(obj_item.dividend_class);
			fundmodel.fundCode = inputValue(obj_item.product_code);
			fundmodel.fundName = inputValue(obj_item.product_name);
			fundModelList.add(fundmodel);
		}
     }
	  
	 private String inputValue(String data)
	 {
		 if(data != null && !data.equals("") )
		 {
	  
			     return data;
		 }
		 else
		 {
			   return "";
		 }
	 }
	 
	   
    public void testing()
	   {
		 // Adds 10 houses and 80 funds, each built by its own testing(i) method, on top of
		 // whatever is already loaded.
		 for (int i = 0; i < 10; i++)
		 {
			 fund_house allfund = new fund_house();
			 allfund.testing(i);
			 fundHouseList.add(allfund); 
		 } 
		 
		for (int i = 0; i < 80; i++)
		{
			fund_model fundModel = new fund_model();
			fundModel.testing(i);
			fundModelList.add(fundModel); 
		} 

	   } 
 }
