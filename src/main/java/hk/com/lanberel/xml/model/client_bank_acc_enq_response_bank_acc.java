/*
 * One client bank_acc element: payee bank code, payee account and currency, each an optional child
 * element that Simple XML binds by name.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "bank_acc", strict = false)
public class client_bank_acc_enq_response_bank_acc implements Serializable {

	private static final long serialVersionUID = 1L;

	public String payee_bank_code;
	public String payee_bank_acc;
	public String ccy;

}
