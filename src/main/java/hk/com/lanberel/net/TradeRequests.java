/*
 * Builds the client's outbound requests and hands them to the two connection managers: XML
 * requests for the trading session go to SessionManager, and price-stream messages go to
 * PriceStreamingManager. Each XML method fills an XMLRequestMessage with an a_type that selects
 * the operation, plus account data read from the SessionManager singleton. It sends the message
 * only when isValid() passes, and returns whether it was sent, or a message number for cash
 * transfers. A true result means only that the message was handed over, not that the server
 * accepted it. For HKEX symbols in streaming mode, registerPriceProducts passes them to
 * QuoteMeterManager in one batch with this singleton as callback, and onUsageResponse then
 * finishes their registration.
 */
package hk.com.lanberel.net;

import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.OrderUtils;
import hk.com.lanberel.device.DeviceInfo;
import hk.com.lanberel.device.DzhiEntitlement;
import hk.com.lanberel.device.QuoteMeterManager;
import hk.com.lanberel.device.UsageListener;
import hk.com.lanberel.xml.XMLRequestMessage;
import hk.com.lanberel.xml.model.WatchlistEntryModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Implements UsageListener so that the one shared instance can receive QuoteMeterManager usage
 * results. Most members are static; the instance is needed only for the callback and the two login
 * builders.
 */
public final class TradeRequests implements UsageListener
{

	/**
	 * Private so that INSTANCE is the only object, which keeps a single usage callback target.
	 */
	private TradeRequests()
	{

	}

	/**
	 * INSTANCE is set during class initialisation, before any caller can reach this method, so
	 * declaring it below the method is harmless.
	 */
	public static TradeRequests getInstance()
	{
		return INSTANCE;
	}

	private static final TradeRequests INSTANCE = new TradeRequests();

	/**
	 * Unlike the static request methods, this one does not send. It returns the built request for
	 * the caller to send, or null when validation fails.
	 */
	public final XmlRequest getConnectionLoginRequestMessage()
	{
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "login";
		msg.site = "TESTF";
		msg.station = "TESTF";
		msg.user = "ADMIN";
		msg.password = "";
		msg.order_recovery = "N";
		msg.disable_notification = "N";
		if (!xml.isValid())
			return null;
		return xml;
	}

	/**
	 * Resumes a session from an existing session id. It returns true once the request is queued,
	 * whether or not the server later accepts the session.
	 */
	public static boolean clientAuthBySession(String session_id)
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "client_auth";
		msg.session_id = session_id;
		msg.require_price_entitlement = "Y";
		// A device token is generated on every call rather than cached here.
		msg.site_device_id = DeviceInfo.generateDeviceToken();
		if (xml.isValid())
		{
			// Auth requests go through sendWhenReady, while the other requests here use
			// sendMessage.
			SessionManager.getInstance().sendWhenReady(xml);
			success = true;
		}
		return success;
	}

	/**
	 * A null username throws NullPointerException at the uppercase step, before anything is stored
	 * or sent.
	 */
	public static boolean clientAuthByPassword(String username, String password)
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "client_auth";
		msg.type = "INTERNET";
		// Locale.ENGLISH keeps the case mapping the same on every device locale, so "abc1" always
		// becomes "ABC1".
		msg.client_acc_code = username.toUpperCase(Locale.ENGLISH); // uppercase
																	// the
																	// client
		msg.pwd = password;
		// The credentials are recorded before the validity check, so they are kept even when this
		// call returns false and nothing is sent.
		SessionManager.getInstance().setLastClientAuthUsername(msg.client_acc_code);
		SessionManager.getInstance().setLastClientAuthPassword(msg.pwd);
		msg.log_login = "N";
		msg.master_user = "Y";
		msg.require_price_entitlement = "Y";
		msg.site_device_id = DeviceInfo.generateDeviceToken();
		if (xml.isValid())
		{
			// The auth state is set before sending, so it is already in place when a response
			// arrives.
			SessionManager.getInstance().setClientAuthState(MessageCodes.CODE_ONE);
			SessionManager.getInstance().sendWhenReady(xml);
			success = true;
		}
		return success;
	}

	public static boolean requestPgList()
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "pg_list";
		msg.type = "12345";
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	/**
	 * Without a client account code it builds nothing and returns false.
	 */
	public static boolean requestPortfolio()
	{
		boolean success = false;
		if (SessionManager.getInstance().getClientAccCode() != null)
		{
			final XmlRequest xml = new XmlRequest();
			final XMLRequestMessage msg = xml.getRequestMessage();
			msg.a_type = "portfolio";
			msg.show_zero_qty = "Y";
			msg.localized_name = "Y";
			msg.show_avail_limit_e = "Y";
			msg.client_acc_code = SessionManager.getInstance().getClientAccCode();
			// Any Throwable from the user-setting lookup is swallowed. hkex_nominal is then left
			// unset, and the request is still validated and sent.
			try
			{
				// hkex_nominal is set only in securities mode, where it is "Y" when HKEX is a
				// realtime exchange and "N" otherwise.
				if (SessionManager.getInstance().getUserSetting().isSecuritiesMode())
				{
					if (SessionManager.getInstance().isRealtimeExchange("HKEX"))
					{
						msg.hkex_nominal = "Y";
					}
					else
					{
						msg.hkex_nominal = "N";
					}
				}
			}
			catch (final Throwable ignore)
			{
			}
			if (xml.isValid())
			{
				SessionManager.getInstance().sendMessage(xml);
				success = true;
			}
		}
		return success;
	}

	public static boolean requestProductMaster(String exchange_code)
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "product_master";
		msg.type = "1";
		msg.exchange_code = exchange_code;
		// The server is asked to return the newest contract months first.
		msg.sorting = "contract_month DESC";
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	public static boolean requestResetPassword(String username, String email)
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "reset_pwd";
		msg.type = "INTERNET";
		msg.message_prompt = "Y";
		msg.login_id = username;
		msg.email = email;
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	/**
	 * Changes the password of the account currently held by SessionManager, not of a caller-chosen
	 * account.
	 */
	public static boolean changePassword(String old_pwd, String new_pwd)
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "chg_pwd";
		msg.type = "INTERNET";
		msg.client_acc_code = SessionManager.getInstance().getClientAccCode();
		msg.old_pwd = old_pwd;
		msg.new_pwd = new_pwd;
		msg.message_prompt = "Y";
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	/**
	 * The success flag starts true and turns false only when validation fails. A prior client-auth
	 * response is required, because master_user is read from it directly.
	 */
	public static boolean requestCmeInfoEnquiry()
	{
		boolean success = true;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "user_cme_info_enq";
		msg.user_code = SessionManager.getInstance().getClientAuthResponse().master_user;
		if (xml.isValid())
		{
			// The wait flag is raised before the send, so it is already set when the CME info
			// reply comes back.
			SessionManager.getInstance().setShouldWaitForCMEInfo(true);
			SessionManager.getInstance().sendMessage(xml);
		}
		else
		{
			success = false;
		}
		return success;
	}

	public static boolean requestExchangeMaster(String type)
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "exchange_master";
		msg.input_channel = type;
		msg.show_order_type = "Y";
		msg.show_default_order_type = "Y";
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	public static boolean requestCcyEnquiry()
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "ccy_enq";
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	/**
	 * input_channel is added only when enableFeatureN is on; otherwise the field stays unset.
	 */
	public static boolean requestOsOrder()
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "os_order";
		msg.client_acc_code = SessionManager.getInstance().getClientAccCode();
		if (ExtendedApplication.enableFeatureN)
		{
			msg.input_channel = "I";
		}
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	public static boolean requestClientOrder()
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "client_order";
		msg.show_os_order = "Y";
		msg.client_acc_code = SessionManager.getInstance().getClientAccCode();
		if (ExtendedApplication.enableFeatureN)
		{
			msg.input_channel = "I";
		}
		// One timestamp feeds all three fields, so they stay consistent even if the call spans
		// midnight.
		final long now = new Date().getTime();
		// The offsets are in seconds, and the 1000L factor turns them into milliseconds in long
		// arithmetic. For example, an offset of -86400 gives the previous calendar day in the
		// device's default time zone.
		msg.from_trade_date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(now + ExtendedApplication.sessionExpiryOffset * 1000L);
		msg.to_trade_date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(now + ExtendedApplication.dayLengthSeconds * 1000L);
		// The zeros in this pattern are literal text, so the value is the eight date digits
		// followed by nine zeros, marking the start of that day.
		msg.last_timestamp = new SimpleDateFormat("yyyyMMdd000000000", Locale.ENGLISH).format(now + ExtendedApplication.sessionExpiryOffset * 1000L);
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	public static boolean requestBankMaster()
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "bank_master";
		msg.type = "D";
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	/**
	 * Asks for cash movements from the given number of days ago through tomorrow. For example,
	 * days = 30 covers the last 30 days plus today and tomorrow, and days = 0 covers only today
	 * and tomorrow.
	 */
	public static boolean requestCashIo(int days)
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "cash_io";
		msg.client_acc_code = SessionManager.getInstance().getClientAccCode();
		final long now = new Date().getTime();
		// 86400L makes the product long, so a large day count cannot overflow int milliseconds.
		msg.from_trade_date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(now - 86400L * days * 1000);
		msg.to_trade_date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(now + 86400L * 1000);
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	/**
	 * Returns the a_msgnum field as it stands after sendMessage, or null when validation fails and
	 * nothing is sent.
	 */
	public static String cashOut(String ccy, String amount, String remark, String bank_code, String bank_acc)
	{
		String messageNumber = null;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "cash_out";
		msg.client_acc_code = SessionManager.getInstance().getClientAccCode();
		msg.ccy = ccy;
		msg.amount = amount;
		msg.remark = remark;
		msg.bank_code = bank_code;
		msg.bank_acc = bank_acc;
		msg.enabled_only = "Y";
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			// Read after the send rather than before, so the value reflects the message as
			// sendMessage left it.
			messageNumber = msg.a_msgnum;
		}
		return messageNumber;
	}

	public static String cashIn(String ccy, String amount, String remark, String bank_acc_id)
	{
		String messageNumber = null;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "cash_in";
		msg.client_acc_code = SessionManager.getInstance().getClientAccCode();
		msg.ccy = ccy;
		msg.amount = amount;
		msg.remark = remark;
		msg.bank_acc_id = bank_acc_id;
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			messageNumber = msg.a_msgnum;
		}
		return messageNumber;
	}

	/**
	 * Same request as cashIn, with the deposit method, cheque number and the receipt file name
	 * added.
	 */
	public static String cashInWithReceipt(String ccy, String amount, String remark, String bank_acc_id, String tmpImageName, String deposit_method, String cheque_no)
	{
		String messageNumber = null;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "cash_in";
		msg.client_acc_code = SessionManager.getInstance().getClientAccCode();
		msg.ccy = ccy;
		msg.amount = amount;
		msg.remark = remark;
		msg.bank_acc_id = bank_acc_id;
		msg.deposit_method = deposit_method;
		msg.cheque_no = cheque_no;
		msg.receipt = tmpImageName;
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			messageNumber = msg.a_msgnum;
		}
		return messageNumber;
	}

	public static boolean requestIpoMaster()
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "ipo_master";
		msg.client_acc_code = SessionManager.getInstance().getClientAccCode();
		final long now = new Date().getTime();
		// Only the date letters in this pattern are formatted; ":" and the digits are literal. The
		// result is today's date at one second past midnight in the default time zone.
		msg.close_time = new SimpleDateFormat("yyyy-MM-dd 00:00:01", Locale.ENGLISH).format(now);
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	public static boolean requestIpoEnquiry()
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "ipo_enq";
		msg.suppress_error = "Y";
		msg.client_acc_code = SessionManager.getInstance().getClientAccCode();
		final long now = new Date().getTime();
		msg.close_time = new SimpleDateFormat("yyyy-MM-dd 00:00:01", Locale.ENGLISH).format(now);
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	/**
	 * suppress_error is set, as in the IPO enquiry.
	 */
	public static boolean cancelIpo(String exchange_code, String product_code)
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "ipo_cancel";
		msg.suppress_error = "Y";
		msg.client_acc_code = SessionManager.getInstance().getClientAccCode();
		msg.exchange_code = exchange_code;
		msg.product_code = product_code;
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	public static boolean requestTradableProducts()
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "pg_list_tradable";
		msg.client_acc_code = SessionManager.getInstance().getClientAccCode();
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	public static boolean addIpo(String exchange_code, String product_code, String qty, String loan_ratio)
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "ipo_add";
		msg.client_acc_code = SessionManager.getInstance().getClientAccCode();
		msg.exchange_code = exchange_code;
		msg.product_code = product_code;
		msg.qty = qty;
		msg.loan_ratio = loan_ratio;
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	/**
	 * Optional fields are set only when non-empty, so a blank value leaves the field out instead
	 * of sending an empty string.
	 */
	public static boolean addOrder(String bs_flag, String exchange_code, String product_code, String order_type, String price, String qty, String order_validity, String trigger_price, String stop_price, String condition_code, String order_expiry_date, String t1Flag)
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "order_action:Add";
		msg.bs_flag = bs_flag;
		msg.client_acc_code = SessionManager.getInstance().getClientAccCode();
		msg.exchange_code = exchange_code;
		msg.product_code = product_code;
		msg.order_type = order_type;
		String user_code = SessionManager.getInstance().getUserCode();
		// create_user is filled only when SessionManager has a non-empty user code.
		if (user_code != null && !user_code.equals(""))
			msg.create_user = user_code;
		// A price is sent only for order types that OrderUtils does not treat as market orders, so
		// a price passed with a market order is dropped.
		if (OrderUtils.getInstance().isNotMarketType(order_type) && price != null && price.length() > 0)
			msg.price = price;
		msg.qty = qty;
		msg.order_validity = order_validity;
		// Only an exact "Y" enables the T+1 session; null or any other value sends "N".
		if ("Y".equals(t1Flag))
		{
			msg.t1_session = "Y";
		}
		else
		{
			msg.t1_session = "N";
		}
		if (order_expiry_date != null && order_expiry_date.length() > 0)
		{
			msg.order_expiry_date = order_expiry_date;
		}
		// The input channel and both warning switches are fixed for every order placed here.
		msg.input_channel = "I";
		msg.enable_price_warning = "N";
		msg.enable_approval_warning = "N";
		msg.ip_address = DeviceInfo.getIpAddress();
		if (condition_code != null && condition_code.length() > 0)
		{
			msg.condition_code = condition_code;
		}
		if (trigger_price != null && trigger_price.length() > 0)
		{
			msg.trigger_price = trigger_price;
		}
		if (stop_price != null && stop_price.length() > 0)
		{
			msg.stop_price = stop_price;
		}
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	/**
	 * Identifies the order by number alone; no account code is attached.
	 */
	public static boolean cancelOrder(String order_no)
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "order_action:Cancel";
		msg.ip_address = DeviceInfo.getIpAddress();
		msg.order_no = order_no;
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	/**
	 * Cancels all orders of the current client account in one request.
	 */
	public static boolean cancelAllOrders()
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "mobile_order_action:CancelAllCacc";
		msg.ip_address = DeviceInfo.getIpAddress();
		msg.client_acc_code = SessionManager.getInstance().getClientAccCode();
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	/**
	 * An empty or null price leaves the price unset, so only the given fields are changed.
	 */
	public static boolean updateOrder(String order_no, String price, String qty, String hold_release_condition, String operator)
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "order_action:Update";
		if (price != null && price.length() > 0)
			msg.price = price;
		msg.ip_address = DeviceInfo.getIpAddress();
		msg.qty = qty;
		msg.order_no = order_no;

		// The hold/release condition is sent only when an operator is given; it is then prefixed
		// with that operator. A condition passed without an operator is dropped.
		if (operator != null && !operator.equals(""))
		{
			msg.hold_release_condition = OrderUtils.getInstance().prefixWithOperator(hold_release_condition, operator);
		}

		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	/**
	 * Like the CME enquiry, this needs a prior client-auth response to supply master_user.
	 */
	public static boolean updateCmeAgreement(String agreement_code)
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "user_cme_agreement_update";
		msg.user_code = SessionManager.getInstance().getClientAuthResponse().master_user;
		msg.agreement_code = agreement_code;
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	/**
	 * Both the account code and the token come from the stored client-auth response, so this must
	 * follow a successful first-stage auth.
	 */
	public static boolean client2ndAuth(String code)
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "client_2nd_auth";
		msg.client_acc_code = SessionManager.getInstance().getClientAuthResponse().client_acc_code;
		msg.type = "INTERNET";
		// The token is derived from the entered code by the auth response object, not sent as
		// typed.
		msg.token = SessionManager.getInstance().getClientAuthResponse().getAuthTokenWithCode(code);
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	public static boolean change2ndPassword(String new_pwd)
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "chg_2nd_pwd";
		msg.client_acc_code = SessionManager.getInstance().getClientAuthResponse().client_acc_code;
		msg.new_pwd = new_pwd;
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	public static boolean searchProduct(String keyword, String exchange_code)
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "product_enq";
		msg.search_keyword = keyword;
		// With a null exchange the search is not limited to one exchange.
		if (exchange_code != null)
			msg.exchange_code = exchange_code;
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	/**
	 * A null list returns true without sending anything. An empty list still sends a request, with
	 * empty product_ids.
	 */
	public static boolean checkProductExpiry(List<WatchlistEntryModel> entries)
	{
		boolean success = false;
		if (entries == null)
		{
			success = true;
		}
		else
		{
			final StringBuffer codes = new StringBuffer();
			for (final WatchlistEntryModel entry : entries)
			{
				// Entries are joined as "exchange:product,". For example, two entries give
				// "A:1,B:2," before the trailing comma is trimmed.
				codes.append(String.format("%s:%s,", entry.exchange_code, entry.product_code));
			}
			// The length guard stops deleteCharAt(-1) from being called when the list is empty.
			if (codes.length() > 0)
				codes.deleteCharAt(codes.length() - 1);
			final String product_ids = codes.toString();
			final XmlRequest xml = new XmlRequest();
			final XMLRequestMessage msg = xml.getRequestMessage();
			msg.a_type = "product_expiry_enq";
			msg.product_ids = product_ids;
			if (xml.isValid())
			{
				SessionManager.getInstance().sendMessage(xml);
				success = true;
			}
		}
		return success;
	}

	public static boolean requestPriceQuoteInfo()
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "price_quote_info_enq";
		msg.cacc_user_code = SessionManager.getInstance().getClientAccCode();
		msg.cacc_user_type = "C";
		// Whole seconds since the epoch, since the integer division drops the milliseconds.
		msg.time_stamp = "" + System.currentTimeMillis() / 1000;
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;

	}

	public static boolean requestFundhouse()
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "fundhouse_enq";
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	public static boolean requestFundEnquiry()
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "fund_enq";
		msg.client_acc_code = SessionManager.getInstance().getClientAccCode();
		msg.is_all_fund = "Y";
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	/**
	 * Returns null instead of an invalid message, as the connection login builder does.
	 */
	public final LoginMessage getPriceLoginRequestMessage()
	{
		final LoginMessage msg = new LoginMessage();
		if (!msg.isValid())
			return null;
		return msg;
	}

	/**
	 * Builds an UnregisterRequest carrying the entitlement and delay flags and the code string,
	 * and sends it on the price stream. registerAllPrices is the only caller.
	 */
	private static boolean registerPriceWithLe(String code_name, boolean less_entitlement, boolean is_delayed_stream)
	{
		boolean success = false;
		final UnregisterRequest msg = new UnregisterRequest();
		msg.setUseLE(less_entitlement);
		msg.setDelayed(is_delayed_stream);
		msg.setCodeString(code_name);
		if (msg.isValid())
		{
			PriceStreamingManager.getInstance().sendMessage(msg);
			success = true;
		}
		return success;
	}

	/**
	 * less_entitlement selects the reduced-entitlement feed and is_delayed_stream selects the
	 * delayed feed. Both are set before the code string and validation.
	 */
	private static boolean registerPrice(String code_name, boolean less_entitlement, boolean is_delayed_stream)
	{
		boolean success = false;
		final RegisterMessage msg = new RegisterMessage();
		msg.setUseLE(less_entitlement);
		msg.setDelayed(is_delayed_stream);
		msg.setCodeString(code_name);
		if (msg.isValid())
		{
			PriceStreamingManager.getInstance().sendMessage(msg);
			success = true;
		}
		return success;
	}

	/**
	 * Sorts each exchange/product pair in this order: HKEX while the Dzhi entitlement is connected
	 * is skipped, exchanges that filter prices after search are skipped, HKEX in streaming mode is
	 * batched, and everything else is registered at once. It always returns true, whatever the
	 * individual registrations return.
	 */
	public final boolean registerPriceProducts(ArrayList<KeyValuePair> exchange_product_codes, boolean is_secondary)
	{
		final ArrayList<String> symbols = new ArrayList<String>();
		boolean is_hkex_dzhi_mode = SessionManager.getInstance().isStreamingExchange("HKEX");

		final String logStr = "logusage : queuePriceRegisterMessageForExchangeProduct" + this.getClass().getSimpleName();

		for (int i = 0; i < exchange_product_codes.size(); i++)
		{
			final KeyValuePair data = exchange_product_codes.get(i);
			if (DzhiEntitlement.getInstance().isConnected() && data.key.equals("HKEX"))
			{
				// neither registered nor queued for usage logging
			}
			else if ((SessionManager.getInstance().getUserSetting().shouldApplyPriceFilterAfterSearch(data.key)))
			{
				// should not register for products for which we need product
				// filtering
			}
			else if (is_hkex_dzhi_mode && data.key.equals("HKEX"))
			{
				// queue these so that usage can be logged in batch
				symbols.add(data.value);
			}
			else
			{
				registerProductCodeQuote(data.key, data.value, is_secondary);
			}
		}

		// Usage type 2 is sent for primary lists and 1 for secondary lists. onUsageResponse
		// receives the same type back.
		int useType = 2;
		if (is_secondary)
		{
			useType = 1;
		}
		final String log = "logUsage : " + symbols.size();
		// The callback is set before logUsage, so the response reaches this instance. logUsage is
		// called even when no HKEX symbols were batched.
		QuoteMeterManager.getInstance().setUsageCallback(this);
		QuoteMeterManager.getInstance().logUsage(useType, symbols);

		return true;
	}

	/**
	 * Returns true without registering when quote access is off or the exchange is filtered or
	 * already streaming. Otherwise it returns the result of registerPrice.
	 */
	public static boolean registerProductCodeQuote(String exchange_code, String product_code, boolean is_secondary)
	{
		boolean success = true;
		final String log = "isProductCodeQuoteAccessEnabled : queuePriceRegisterMessage " + exchange_code + " " + product_code;
		if (SessionManager.getInstance().isQuoteAccessEnabled(exchange_code, product_code))
		{
			boolean is_delayed = false;

			// The branch order matters: an exchange that is both realtime and streaming is
			// registered as realtime, because that check comes first. An exchange that matches no
			// branch is registered undelayed, with is_secondary as given.
			if (DzhiEntitlement.getInstance().isConnected() && exchange_code.equals("HKEX"))
			{
				is_delayed = false;
			}
			else if (SessionManager.getInstance().getUserSetting().shouldApplyPriceFilterAfterSearch(exchange_code))
			{
				// should not register for products for which we need product
				// filtering
				return success;
			}
			else if (SessionManager.getInstance().isRealtimeExchange(exchange_code))
			{
				is_delayed = false;
			}
			else if (SessionManager.getInstance().isStreamingExchange(exchange_code))
			{
				// should not register codes for streaming exchanges, because
				// they are already streaming
				return success;
			}
			else if (SessionManager.getInstance().isDelayedExchange(exchange_code))
			{
				is_delayed = true;
				is_secondary = false; // stream the non-less-entitlement version
			}

			// is_secondary is passed as the less-entitlement flag, using the "EXCHANGE:PRODUCT"
			// code form.
			success = registerPrice(String.format("%s:%s", exchange_code, product_code), is_secondary, is_delayed);
		}

		return success;
	}

	/**
	 * Sends three wildcard messages in turn, one for each feed: normal, less-entitlement and
	 * delayed. Their results are ignored and it always returns true.
	 */
	public static boolean registerAllPrices()
	{
		// Register for all normal prices
		registerPriceWithLe("***ALL***", false, false);
		// Register for all less entitlement prices
		registerPriceWithLe("***ALL***", true, false);
		// Register for all delayed quotes
		registerPriceWithLe("***ALL***", false, true);
		return true;
	}

	/**
	 * Keeps the trading XML session alive. requestPriceSession does the same job for the price
	 * stream.
	 */
	public static boolean keepAlive()
	{
		boolean success = false;
		final XmlRequest xml = new XmlRequest();
		final XMLRequestMessage msg = xml.getRequestMessage();
		msg.a_type = "keep_alive";
		if (xml.isValid())
		{
			SessionManager.getInstance().sendMessage(xml);
			success = true;
		}
		return success;
	}

	/**
	 * Sends a KeepAliveMessage on the price stream rather than an XML request.
	 */
	public static boolean requestPriceSession()
	{
		boolean success = false;
		final KeepAliveMessage msg = new KeepAliveMessage();
		if (msg.isValid())
		{
			PriceStreamingManager.getInstance().sendMessage(msg);
			success = true;
		}
		return success;
	}

	// On success, report usage for each symbol; otherwise fall back to delayed prices
	@Override
	public final void onUsageResponse(final String status, final int type, final ArrayList<String> symbols, final ArrayList<String> hkexUnlimitedSymbols)
	{
		QuoteMeterManager.getInstance();
		final String startLog = "logUsageSuccess start : " + QuoteMeterManager.joinSymbols(symbols);

		// Every symbol handled here is treated as HKEX.
		final String exchangeCode = "HKEX";
		// Only an exact "S" counts as success. A null status throws here, before either loop runs.
		final boolean success = status.equals("S");
		// Unlimited symbols are registered on the delayed feed whatever the status is. Any
		// exception, including a null list, ends this loop silently and moves on to the next one.
		try
		{
			for (int i = 0; i < hkexUnlimitedSymbols.size(); i++)
			{
				String generalProductCode = hkexUnlimitedSymbols.get(i);
				generalProductCode = CommonUtils.substringBeforeLast(generalProductCode, ".");
				registerPrice(String.format("%s:%s", exchangeCode, generalProductCode), false, true);
			}
		}
		catch (Throwable ignore)
		{
		}

		try
		{
			// On success, each symbol gets a RequestMessage with the usage type and the HKEX
			// entitlement user code, and one of the two meter counters goes up by type. On failure
			// the symbol falls back to a delayed registration instead.
			for (int i = 0; i < symbols.size(); i++)
			{
				final String symbol = symbols.get(i);
				// The part after the last "." is removed before the symbol is sent as an HKEX
				// product code.
				String productCode = CommonUtils.substringBeforeLast(symbol, ".");
				String codeString = String.format("%s:%s", exchangeCode, productCode);
				if (success)
				{
					if (type == 1)
					{
						QuoteMeterManager.getInstance().usageStartTime++;

					}
					else
					{
						QuoteMeterManager.getInstance().usageEndTime++;
					}
					RequestMessage msg = new RequestMessage();
					msg.setUsageType(type);
					msg.setCodeString(codeString);
					String user_code = SessionManager.getInstance().getEntitlementField(exchangeCode);
					msg.setUserCode(user_code);
					if (msg.isValid())
					{
						PriceStreamingManager.getInstance().sendMessage(msg);
					}
				}
				else
				{
					registerPrice(codeString, false, true);
				}
			}
			QuoteMeterManager.getInstance();
			final String endLog = "logUsageSuccess end : " + QuoteMeterManager.joinSymbols(symbols);
		}
		catch (Throwable e)
		{
		}
	}

	/**
	 * Progress updates are ignored; registration depends only on onUsageResponse.
	 */
	@Override
	public final void onUsageUpdate(int type, int max, int count)
	{
	}
}
