/*
 * Maps a "message" response whose inline "bank" elements list the client's bank accounts. It can
 * turn those entries into one display string per account.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "message", strict = false)
@Default(value = DefaultType.FIELD, required=false)
public class bank_master_enq_response extends XMLApiResponseMessage {
	/**
	 * Inline means each bank element sits directly under message with no wrapper element. It stays
	 * null when none are present.
	 */
	@ElementList(inline=true, required = false)
	public List<bank_master_enq_response_bank_acc> bank;
	
	@Override
	public void validate() {
		if ( bank != null )
		{
			String tmpStr = "XMLApiResponseMessage "+"bank "+this.getClass().toString()+" : "+bank.size();
		} 
	}
	
	/**
	 * Builds "ccy : name acc" when a bank name is present and "ccy : acc" otherwise. For example,
	 * ccy "USD", no name and acc "123" gives "USD : 123". A null list yields an empty array, never
	 * null.
	 */
	public String[] getBankMasterForDisplay() {
    	List<String> mappingsList = new ArrayList<String>();
    	
    	if(bank != null) {
    		for (bank_master_enq_response_bank_acc item : bank) {
    			String tmpStr = item.bank_name != null && item.bank_name.length()>0 ?  
    					String.format("%s : %s %s", item.ccy, item.bank_name, item.bank_acc) 
    					:
    					String.format("%s : %s", item.ccy, item.bank_acc)
    					;
    			mappingsList.add(tmpStr);
    		}		
    	}
							
		String[] mappings = mappingsList.toArray(new String[mappingsList.size()]);	
				
		return mappings;
	}

}
