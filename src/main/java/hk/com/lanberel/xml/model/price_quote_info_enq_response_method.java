/*
 * Holds one quote access method and builds a login URL from it. The URL is the connection info
 * followed by an "?ac=" parameter whose value is an encrypted auth code: broker code, login,
 * password, the literal 1 and a GMT+8 timestamp joined by bars, space-padded, encrypted with the
 * user's quote secret key from the session, then hex encoded. Each step returns null when its
 * inputs are missing, so callers get null rather than a partial URL.
 */
package hk.com.lanberel.xml.model;

import hk.com.lanberel.WebServiceAuth;
import hk.com.lanberel.net.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.simpleframework.xml.Default;
import org.simpleframework.xml.DefaultType;
import org.simpleframework.xml.Root;

@Default(value=DefaultType.FIELD, required=false)
@Root(strict = false, name = "method")
public class price_quote_info_enq_response_method extends XMLApiResponseMessage {
	
	public String md_login;
	public String md_password;
	public String md_brokername;
	public String md_gts_acc;
	public String md_exchange_code;
	public String md_ivcode;
	public String md_iv_conn_info;
	public String md_iv_distributor_id;
	public String md_mob_conn_info;
	public String md_brokercode;
	public String md_offset_time;
	
	@Override
	public void validate()
	{
		String x = "XMLApiResponseMessage " + String.valueOf( getClass());
	}
	
	/**
	 * Example: connection info "abc" gives "abc?ac=", ready for the auth code to be appended.
	 */
	public String getDZHILoginBaseURL()
	{
		return (md_iv_conn_info != null) ? String.format("%s?ac=", md_iv_conn_info) : null;
	}
	
	public String getDZHILoginURL()
	{
		String baseURL = getDZHILoginBaseURL();
		String authCode = getDZHIQuoteLoginWebServiceAuthCode();
		return (baseURL != null && authCode != null) ? String.format("%s%s", baseURL, authCode) : null;
	}
	
	public String getDZHIQuoteLoginWebServiceAuthCode()
	{
		String tmp = null;
		
		String username = this.md_login;
		String password = this.md_password;

		if (username != null)
		{
			String secretKey = SessionManager.getInstance().getUserSetting().QuoteMeterSecretKey;
			String brokerId = this.md_brokercode;
			int offset = 0;
			try
			{
				// A missing or non-numeric offset leaves the shift at 0 seconds.
				offset = Integer.parseInt(md_offset_time);
			}
			catch (Throwable e)
			{
				
			}
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
			dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		

			// The offset is in seconds and shifts the current time, e.g. 30 moves the timestamp 30
			// seconds ahead before formatting.
			String date = dateFormat.format(new Date(System.currentTimeMillis() + (offset * 1000)));
			
			tmp = String.format("%s|%s|%s|%s|%s", 
					brokerId,
					username,
					password,
					"1",
					date);
			
			// Example: a 21-character string gets 3 spaces to reach 24, while a 24-character
			// string gets a full 8 to reach 32.
			int blockSize = 8;
			
			int inputLength = tmp.length();
			
			// pad with spaces to a whole block; a full block is added when already aligned
			int nPadding = (blockSize-inputLength%blockSize);

			for (int i = 0; i < nPadding; i++)
			{
				tmp += ' ';
			}
			
			try
			{
				WebServiceAuth.getInstance();
				WebServiceAuth.getInstance();
				// Encrypts the UTF-8 bytes of the padded text; any failure in encoding or
				// encryption makes the method return null.
				tmp = WebServiceAuth.toHexString(WebServiceAuth.encryptWithKey(tmp.getBytes("UTF-8"), secretKey));
			}
			catch (Throwable e)
			{
				tmp = null;
			}
		}
		
		return tmp;
	}

}
