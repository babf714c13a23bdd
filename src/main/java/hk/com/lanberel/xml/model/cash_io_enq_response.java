/*
 * Maps the cash movement enquiry reply, a "message" element whose cash entries sit directly under
 * it, and lets callers pick deposits, withdrawals or both by the sign of each amount.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root (name = "message", strict = false)
public class cash_io_enq_response extends XMLApiResponseMessage
{
	public enum FundIOType
	{
		DEPOSIT,
		WITHDRAWAL,
		DEPOSITWITHDRAWAL;
	}

    @ElementList (inline = true, required = false)
    public List<cash_io_enq_response_cash>  cash = null;	
    
	@Override
	public void validate()
	{
	}
	
	public ArrayList<cash_io_enq_response_cash> getCashIOList(FundIOType iotype)
	{
		ArrayList<cash_io_enq_response_cash> arrayList = null;
		
		// With no cash entries the result is a new empty list rather than null.
		if (cash == null)
		{
			return new ArrayList<cash_io_enq_response_cash>();
		}
		
		switch (iotype)
		{
			case DEPOSIT:
				arrayList = new ArrayList<cash_io_enq_response_cash>();
				for (cash_io_enq_response_cash m : cash)
				{
					// Only strictly positive amounts count as deposits; an amount of 0 lands in
					// neither the deposit nor the withdrawal list.
					if (CommonUtils.safeParseDouble(m.amount) > 0.0) 
					{
						arrayList.add(m);
					}
				}
				break;
			case WITHDRAWAL:
				arrayList = new ArrayList<cash_io_enq_response_cash>();
				for (cash_io_enq_response_cash m : cash)
				{
					if (CommonUtils.safeParseDouble(m.amount) < 0.0) 
					{
						arrayList.add(m);
					}
				}
				break;
			case DEPOSITWITHDRAWAL:
			default:
				// A request for both directions returns the parsed list object itself, so changes
				// to the result also change this reply.
				arrayList = (ArrayList<cash_io_enq_response_cash>)cash;
				break;
		}
		
		return arrayList;
	}
}
