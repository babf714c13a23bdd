/*
 * Holds an account portfolio parsed from an XML reply and turns it into labelled rows for an
 * account summary. Balances arrive as strings; calculate parses total cash, profit/loss and worse
 * initial margin to derive total equity and futures purchasing power.
 * toAccountSummaryListEntryArray runs calculate first, then adds one row per present field, taking
 * labels from the current app language and the base currency from the session.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.net.SessionManager;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.ui.adapter.account.AccountSummaryEntry;

import java.util.ArrayList;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Default(value=DefaultType.FIELD, required=false)
@Root(strict = false, name = "message")
public class portfolio_response extends XMLApiResponseMessage {
	static String TITLE_KEY = "Title";
	static String VALUE_KEY = "Value";
	
	public String client_acc_code = null;
	public String acc_type = null;
	public String total_cash = null;
	public String total_avail_cash = null;
	public String total_uncleared_cash = null;
	public String total_mkt_value = null;
	public String total_margin_value = null;
	public String total_prev_mkt_value = null;
	public String total_prev_margin_value = null;
	public String os_buy = null;
	public String used_pp = null;
	public String avail_pp = null;
	public String avail_pp_e = null;
	public String avail_limit_e = null;
	public String avail_prev_pp = null;
	public String avail_prev_pp_e = null;
	public String span_init_margin = null;
	public String span_maint_margin = null;
	public String worse_init_margin_req = null;
	public String worse_margin_req = null;
	public String pl = null;
	public String margin_percent = null;
	/**
	 * Derived values written by calculate; they stay 0.0 until it runs, and return to 0.0 whenever
	 * parsing fails.
	 */
	public double avail_pp_fut = 0.0;
	public double total_equity = 0.0;

	@ElementList(required = false, inline = false)
	public ArrayList<portfolio_response_cash> cash_pos;

	@ElementList(required = false, inline = false)
	public ArrayList<portfolio_response_product> product_pos;

	/**
	 * Maps to an element named limlts, because field defaults use the field name as the element
	 * name.
	 */
	@ElementList(required = false, inline = false)
	public ArrayList<portfolio_response_limit> limlts;

	@Override
	public void validate()
	{
		if (product_pos != null)
		{
			String x = "XMLApiResponseMessage " + getClass().toString() + " : " + product_pos.size();
		}
	}
	
	public portfolio_response()
	{
		if (product_pos != null)
		{
			String x = "XMLApiResponseMessage portfolio_response " + getClass().toString() + " : " + product_pos.size();
		}
		
		if (cash_pos != null)
		{
			String x = "XMLApiResponseMessage portfolio_response " + getClass().toString() + " : " + cash_pos.size();
		}
		
		if (limlts != null)
		{
			String x = "XMLApiResponseMessage portfolio_response " + getClass().toString() + " : " + limlts.size();
		}
	}
	
	/**
	 * Example: total_cash "1000", pl "-200" and worse_init_margin_req "300" give total_equity 800
	 * and avail_pp_fut 500. A missing or non-numeric value throws before either result is
	 * assigned, and both are then reset to 0.0, even if an earlier call had set them.
	 */
	public void calculate()
	{
		try 
		{
			double total_cash_d = Double.parseDouble(this.total_cash);
			double pl_d = Double.parseDouble(this.pl);
			double worse_init_margin_req_d = Double.parseDouble(this.worse_init_margin_req);
			total_equity = total_cash_d + pl_d; 
			avail_pp_fut = total_equity - worse_init_margin_req_d;

		} 
		catch (Throwable e) 
		{
			total_equity = 0.0;
			avail_pp_fut = 0.0;
		}
	}
	
	/**
	 * Row order is fixed: base currency, account code, account type, total cash, the two SPAN
	 * margins, the two worse margins, futures purchasing power, profit/loss, then total equity.
	 * Each row appears only when its source is non-null, and numeric values pass through
	 * prettyFormat2. Any exception stops adding rows and returns those already built.
	 */
	public ArrayList<AccountSummaryEntry> toAccountSummaryListEntryArray()
	{
		calculate();
		
		ArrayList<AccountSummaryEntry> arrayList = new ArrayList<AccountSummaryEntry>();
		
		try 
		{
			AccountSummaryEntry entry;
			
			// Base currency comes from the session, not from this reply.
			if (SessionManager.getInstance().getBaseCCY() != null)
			{
				entry = new AccountSummaryEntry();
				AppLanguage.getInstance();
				entry.label = AppLanguage.getStringById(StringIds.BASE_CCY);
				entry.value = SessionManager.getInstance().getBaseCCY();
				arrayList.add(entry);
			}
			
			if (client_acc_code != null)
			{
				entry = new AccountSummaryEntry();
				AppLanguage.getInstance();
				entry.label = AppLanguage.getStringById(StringIds.CLIENT_ACC_CODE);
				entry.value = client_acc_code;
				arrayList.add(entry);
			}
			
			if (acc_type != null)
			{
				entry = new AccountSummaryEntry();
				AppLanguage.getInstance();
				entry.label = AppLanguage.getStringById(StringIds.ACC_TYPE);
				entry.value = acc_type;
				arrayList.add(entry);
			}
			
			if (total_cash != null)
			{
				entry = new AccountSummaryEntry();
				AppLanguage.getInstance();
				entry.label = AppLanguage.getStringById(StringIds.TOTAL_CASH);
				entry.value = CommonUtils.prettyFormat2(total_cash);
				arrayList.add(entry);
			}
			
			if (span_init_margin != null)
			{
				entry = new AccountSummaryEntry();
				AppLanguage.getInstance();
				entry.label = AppLanguage.getStringById(StringIds.SPAN_INIT_MARGIN);
				entry.value = CommonUtils.prettyFormat2(span_init_margin);
				arrayList.add(entry);
			}
			
			if (span_maint_margin != null)
			{
				entry = new AccountSummaryEntry();
				AppLanguage.getInstance();
				entry.label = AppLanguage.getStringById(StringIds.SPAN_MAINT_MARGIN);
				entry.value = CommonUtils.prettyFormat2(span_maint_margin);
				arrayList.add(entry);
			}
			
			if (worse_init_margin_req != null)
			{
				entry = new AccountSummaryEntry();
				AppLanguage.getInstance();
				entry.label = AppLanguage.getStringById(StringIds.WORSE_INIT_MARGIN_REQ);
				entry.value = CommonUtils.prettyFormat2(worse_init_margin_req);
				arrayList.add(entry);
			}
			
			if (worse_margin_req != null)
			{
				entry = new AccountSummaryEntry();
				AppLanguage.getInstance();
				entry.label = AppLanguage.getStringById(StringIds.WORSE_MARGIN_REQ);
				entry.value = CommonUtils.prettyFormat2(worse_margin_req);
				arrayList.add(entry);
			}
			
			// available purchasing power for futures: total cash + P/L - worse initial margin
			if (total_cash != null && pl != null && worse_init_margin_req != null)
			{
				entry = new AccountSummaryEntry();
				AppLanguage.getInstance();
				entry.label = AppLanguage.getStringById(StringIds.AVAIL_PP_FUT);
				entry.value = CommonUtils.prettyFormat2(CommonUtils.format3Value(avail_pp_fut));
				arrayList.add(entry);
			}
			
			if (pl != null)
			{
				entry = new AccountSummaryEntry();
				AppLanguage.getInstance();
				entry.label = AppLanguage.getStringById(StringIds.PL);
				entry.value = CommonUtils.prettyFormat2(pl);
				arrayList.add(entry);
			}
			
			// Same guard as the purchasing power row, so both derived rows appear together; when
			// all three values are present but one is unparsable, the rows still show, holding the
			// 0.0 left by calculate.
			if (total_cash != null && pl != null && worse_init_margin_req != null)
			{
				double equity = total_equity; 
				
				entry = new AccountSummaryEntry();
				AppLanguage.getInstance();
				entry.label = AppLanguage.getStringById(StringIds.TOTAL_EQUITY);
				entry.value = CommonUtils.prettyFormat2(CommonUtils.format3Value(equity));
				arrayList.add(entry);
			}
		} 
		catch (Throwable e) 
		{
		}
		
		return arrayList;
	}

}
