/*
 * A watchlist row keyed by exchange and product code, the only two fields mapped to the XML "item"
 * element. Every other field is marked transient and is filled at runtime. calcuate derives the
 * change from nominal and previous close, and the copy methods duplicate a row either fully or as
 * identity only.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.CommonUtils;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Transient;

@Root(name = "item", strict = false)
@Default(value = DefaultType.FIELD, required=false)
public class WatchlistEntryModel
{
	public String exchange_code;
	
	public String product_code;
	
	@Transient
	public String product_name;
	
	@Transient
	public String volume;
	
	@Transient
	public String nominal;
	
	@Transient
	public String prev_close;
	
	@Transient
	public String changesInPercentStr;
	
	@Transient
	public String changesInValueStr;
	
	@Transient
	public double changesInPercent;
	
	@Transient
	public double changesInValue;
	
	
	public boolean isSameExchange ( String exchange_code ) {
		// A null stored code never matches, even against a null argument.
		return this.exchange_code == null ? false : this.exchange_code.equals(exchange_code);
	}
	
	public boolean isSameProduct ( String exchange_code, String product_code  ) {
		if ( this.exchange_code != null
				&& this.product_code != null
				&& this.exchange_code.equals(exchange_code)
				&& this.product_code.equals(product_code) ) {
			return true;
		}
		
		return false;
	}
	/**
	 * For example, nominal "10.5" and prev_close "10" give a change of 0.5 and 5 percent. A null
	 * or unparsable input goes to the catch and zeroes all four results. A zero prev_close does
	 * not throw, since double division yields infinity or NaN.
	 */
	public void calcuate() {

		try {
			double dNominal = Double.parseDouble( nominal );
			double dPrevClose = Double.parseDouble( prev_close );
			changesInValue = dNominal - dPrevClose;
			changesInPercent = changesInValue / dPrevClose * 100;
			
			// Forces the percentage to carry the sign of the value change, even when prev_close is
			// negative.
			if (changesInValue>0) {
				changesInPercent = Math.abs(changesInPercent);
			} else if (changesInValue<0) {
				changesInPercent = -Math.abs(changesInPercent);
			}
			
			changesInValueStr = CommonUtils.formatSigned3Value(changesInValue);
			changesInPercentStr = CommonUtils.formatSigned3Value(changesInPercent);

		} catch (Throwable e) {
			e.printStackTrace();
			
			changesInPercent = 0;
			changesInValue = 0;
			changesInPercentStr = "0";
			changesInValueStr = "0";
		}
		
	}
	
	/**
	 * Fields are assigned directly, so the copy shares the same String instances. Strings are
	 * immutable, so this is fine.
	 */
	public WatchlistEntryModel deepCopy() {
		WatchlistEntryModel new_model = new WatchlistEntryModel();
		
		new_model.exchange_code = exchange_code;
		
		new_model.product_code = product_code;
		
		new_model.product_name = product_name;
		
		new_model.volume = volume;
		
		new_model.nominal = nominal;
		
		new_model.prev_close = prev_close;
		
		new_model.changesInPercentStr = changesInPercentStr;
		
		new_model.changesInValueStr = changesInValueStr;
		
		new_model.changesInPercent = changesInPercent;
		
		new_model.changesInValue = changesInValue;
		
		return new_model;
	}
	
	/**
	 * Copies only the exchange code, product code and product name.
	 */
	public WatchlistEntryModel deepCopyLite() {
		// The copy's price fields stay null, so calling calcuate on it lands in the catch and sets
		// zeros.
		WatchlistEntryModel new_model = new WatchlistEntryModel();
		
		new_model.exchange_code = exchange_code;
		
		new_model.product_code = product_code;
		
		new_model.product_name = product_name;
		
		
		return new_model;
	}
	
}
