/*
 * Holds a product group list from an XML reply and answers lookups on it by exchange and group
 * code. Two maps are built lazily from the list on first use: one keyed exactly as
 * "exchange:group" for getProductGroup and the localized name lookup, and one keyed in lower case
 * for the tradability check. Neither map is rebuilt once built, so changes to pg after the first
 * lookup are not seen.
 */
package hk.com.lanberel.xml.model;

import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value=DefaultType.FIELD, required=false)
@Root(strict = false, name = "message")
public class pg_list_response extends XMLApiResponseMessage {

	@Override
	public void validate()
	{
		if (pg != null)
		{
			String x = "XMLApiResponseMessage_pg_list_response " + getClass().toString() + " : " + pg.size();
		}
	}
	
	/**
	 * Inline list, so each pg element sits directly under the message element with no wrapper.
	 */
	@ElementList(required = false, inline = true)
	public List<pg_list_response_pg> pg;

	// Product groups keyed by "exchange_code:pg_code", built lazily
	private HashMap<String, pg_list_response_pg> productGroupMap = null;

	// Same product groups keyed with lower-cased parts, built lazily
	private HashMap<String, pg_list_response_pg> lowerCaseProductGroupMap = null;

	
	/**
	 * Joins both codes with a colon; a null part becomes the text "null", e.g. ("HK", "ABC") gives
	 * "HK:ABC" and ("HK", null) gives "HK:null".
	 */
	private String formatExchangeProductGroupCode(final String exchange_code, final String pg_code)
	{
		String s =  String.format("%s:%s", exchange_code, pg_code);
		return s;
	}

	/**
	 * Entries sharing a key replace earlier ones, so the last duplicate in the list wins.
	 */
	private void generateResponseMapIfNotExist() 
	{
		if (productGroupMap == null && pg != null)
		{
			productGroupMap = new HashMap<String, pg_list_response_pg>();
			for (pg_list_response_pg pRoot : pg)
			{
				String key = formatExchangeProductGroupCode(pRoot.exchange_code, pRoot.pg_code);
				productGroupMap.put(key, pRoot);
			}
		}
	}
	
	private void generateLowerCaseResponseMapIfNotExist() 
	{
		if (lowerCaseProductGroupMap == null && pg != null)
		{
			lowerCaseProductGroupMap = new HashMap<String, pg_list_response_pg>();
			for (pg_list_response_pg pRoot : pg)
			{
				String key = formatExchangeProductGroupCode(pRoot.exchange_code == null ? null : pRoot.exchange_code.toLowerCase(), pRoot.pg_code == null ? null : pRoot.pg_code.toLowerCase());
				
				lowerCaseProductGroupMap.put(key, pRoot);
			}
		}
	}
	
	public static boolean isDefaultProductTradableForExchange(String exchange_code, String pg_code)
	{
		return true;
	}
	
	/**
	 * Case-insensitive: true when the exchange has an "(all)" entry or the exact group entry, e.g.
	 * ("hk", "abc") matches a list entry with codes "HK" and "ABC". A null code or an absent list
	 * throws inside the try and falls back to the default answer, which is true.
	 */
	public boolean isProductTradableForExchange(String exchange_code, String pg_code)
	{
		try
		{
			
			generateLowerCaseResponseMapIfNotExist();
			
			String allProductsKey = formatExchangeProductGroupCode(exchange_code.toLowerCase(), "(all)");
			String productGroupKey = formatExchangeProductGroupCode(exchange_code.toLowerCase(), pg_code.toLowerCase());

			if (lowerCaseProductGroupMap.containsKey(allProductsKey) || lowerCaseProductGroupMap.containsKey(productGroupKey))
			{
				return true;//current product group is exist
			}
			else
			{
				return false;
			}
		}
		catch (Throwable e)
		{
			// fall back to the default when the list is missing or incomplete
			return isDefaultProductTradableForExchange(exchange_code, pg_code);
		}
		
	}
	
	/**
	 * Languages 1, 2 and 3 pick eng_name, big5_name and gb_name; any other language, an empty or
	 * null name, an unknown group or any exception returns the code unchanged.
	 */
	public String getLocalizedProductGroupName(String exchange_code, String product_group_code, int language)
	{
		try
		{
			pg_list_response_pg pGroup = this.getProductGroup(exchange_code, product_group_code);
			
			String tmp = null;
			switch (language)
			{
				case 1:
				{
					tmp = pGroup.eng_name;
					break;
				}
				case 2:
				{
					tmp = pGroup.big5_name;
					break;
				}
				case 3:
				{
					tmp = pGroup.gb_name;
					break;
				}
			}
			
			if (tmp != null && tmp.equals("") == false)
			{
				product_group_code = tmp;
			}
		}
		catch (Throwable e)
		{
		}
		
		return product_group_code;
	}
	
	public pg_list_response_pg getProductGroup(String exchange_code, String pg_code)
	{
		return this.getProductGroup(this.formatExchangeProductGroupCode(exchange_code, pg_code));
	}
	
	/**
	 * Exact, case-sensitive match on the key; returns null when the key is missing or the list is
	 * absent.
	 */
	public pg_list_response_pg getProductGroup(String exchange_productGroup_key) 
	{
		pg_list_response_pg product_group = null;
		try 
		{
			generateResponseMapIfNotExist();

			product_group = productGroupMap.get(exchange_productGroup_key);

		} 
		catch (Throwable e) 
		{
		}

		return product_group;
	}
	
}
