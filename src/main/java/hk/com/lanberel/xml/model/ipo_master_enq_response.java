package hk.com.lanberel.xml.model;

import hk.com.lanberel.CommonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The IPOs open for application, and for each IPO (by id) the quantities one can apply for with
 * the amount each costs.
 */
@Default(value = DefaultType.FIELD, required = false)
@Root(name = "message", strict = false)
public class ipo_master_enq_response extends XMLApiResponseMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	@ElementList(inline = true, required = false)
	public ArrayList<ipo_master_enq_response_ipo> ipo;

	@ElementList(inline = true, required = false)
	public ArrayList<ipo_qty> qty;

	@Default(value = DefaultType.FIELD, required = false)
	@Root(name = "ipo_qty", strict = false)
	public static class ipo_qty implements Serializable {
		private static final long serialVersionUID = 1L;

		public String id;
		public String qty;
		public String amount;
	}

	public ArrayList<ipo_master_enq_response_ipo> getEIPO() {
		return ipo;
	}

	/**
	 * The quantity entries of one IPO, in the order the response lists them.
	 */
	private ArrayList<ipo_qty> getQtyList(ipo_master_enq_response_ipo item) {
		ArrayList<ipo_qty> l = new ArrayList<ipo_qty>();
		if (qty != null && item != null) {
			for (ipo_qty q : qty) {
				if (q.id != null && q.id.equals(item.id)) {
					l.add(q);
				}
			}
		}
		return l;
	}

	/**
	 * One title per quantity: the quantity and the amount it costs.
	 */
	public String[] getIPOQtyTitleArray(ipo_master_enq_response_ipo item) {
		ArrayList<ipo_qty> l = getQtyList(item);
		String[] ret = new String[l.size()];
		for (int a = 0; a < l.size(); a++) {
			ret[a] = String.format("%s (%s %s)", CommonUtils.prettyFormat3(l.get(a).qty), item.ccy,
					CommonUtils.prettyFormat3(l.get(a).amount));
		}
		return ret;
	}

	/**
	 * An index out of range gives "0".
	 */
	public String getIPOQtyValueAt(ipo_master_enq_response_ipo item, Integer index) {
		try {
			return getQtyList(item).get(index).qty;
		} catch (Exception e) {
			return "0";
		}
	}

	/**
	 * An index out of range gives "0".
	 */
	public String getIPOAmountValueAt(ipo_master_enq_response_ipo item, Integer index) {
		try {
			return getQtyList(item).get(index).amount;
		} catch (Exception e) {
			return "0";
		}
	}
}
