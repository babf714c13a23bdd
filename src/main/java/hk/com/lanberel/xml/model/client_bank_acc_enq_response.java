/*
 * Maps the client bank account reply and formats each account as one display line.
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
public class client_bank_acc_enq_response extends XMLApiResponseMessage
{
    // With inline false, Simple XML expects the entries inside their own bank_accs element rather
    // than directly under message.
    @ElementList (inline = false, required = false)
    public List <client_bank_acc_enq_response_bank_acc> bank_accs = null;
    
    
    
	@Override
	public void validate()
	{
	}
	
	public String[] getClientBankAccForDisplay()
	{
		ArrayList<String> accList = new ArrayList<String>();
		if (this.bank_accs != null)
        {
            for (client_bank_acc_enq_response_bank_acc bankAccItem : this.bank_accs)
            {
            	// Each line is the currency, " : ", the bank code, a space, then the account, e.g.
            	// "HKD : X Y"; a null part prints as "null".
            	accList.add(String.format("%s : %s %s",bankAccItem.ccy,bankAccItem.payee_bank_code,bankAccItem.payee_bank_acc));
            }
        }
		return accList.toArray(new String[accList.size()]);
	}
}
