/*
 * Simple XML binds one bank element: each field is read from a same-named child, a missing child
 * leaves null, and unknown children are skipped.
 */
package hk.com.lanberel.xml.model;

import java.io.Serializable;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value = DefaultType.FIELD, required = false)
@Root(name = "bank", strict = false)
public class bank_master_enq_response_bank_acc implements Serializable {

	private static final long serialVersionUID = 1L;

	public String bank_code;
	public String bank_name;
	public String bank_acc;
	public String ccy;

}
