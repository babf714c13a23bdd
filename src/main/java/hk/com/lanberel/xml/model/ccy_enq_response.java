/*
 * Maps the currency enquiry reply and derives the base currency, plus a display order with the
 * base currency first.
 */
package hk.com.lanberel.xml.model;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root (name = "message", strict = false)
public class ccy_enq_response extends XMLApiResponseMessage
{
    @ElementList (inline = true, required = false)
    public List<ccy_enq_response_currency>  currency;	
    
	@Override
	public void validate()
	{
	}
	
	public String getBaseCCY()
	{
		// HKD is used when the list is absent or no entry is flagged "Y" with a currency set; the
		// first such entry wins.
		String ccy = "HKD";
		
		if (currency == null)
			return ccy;
		
		for (ccy_enq_response_currency m : currency)
		{
			if ("Y".equals(m.base_ccy) && m.ccy != null)
			{
				ccy = m.ccy;
				break;
			}
		}
		
		return ccy;
	}
	
	public String[] getCCYForDisplay()
	{
		String baseCcy = getBaseCCY();
		ArrayList<String> ccyList = new ArrayList<String>();
		
		if (currency != null)
		{
			for (ccy_enq_response_currency m : currency)
			{
				if (baseCcy.equals(m.ccy))
				{
					// Each entry equal to the base goes to the front, e.g. USD, HKD, EUR with base
					// HKD gives HKD, USD, EUR.
					ccyList.add(0, m.ccy);
				}
				else
				{
					ccyList.add(m.ccy);
				}
			}
		}
		//first item is base currency, other items sort as default order
		return ccyList.toArray(new String[ccyList.size()]);
		
	}
}
