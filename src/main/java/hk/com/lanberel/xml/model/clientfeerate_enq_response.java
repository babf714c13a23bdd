/*
 * Maps the client fee-rate reply, keeping the account, product and the buy, sell and switch rates
 * as unparsed strings; print is overridden with an empty body.
 */
package hk.com.lanberel.xml.model;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(required = false, value = DefaultType.FIELD)
@Root (name = "message", strict = false)
public class clientfeerate_enq_response extends XMLApiResponseMessage 
{

public String client_acc_code;
public String product_id;
public String buy_fee_rate;
public String sell_fee_rate;
public String switch_fee_rate;

	@Override
	public void print()
	{
	}
}
