/*
 * Maintains the trading-server session as one shared connection built on PriceConnection. readBody
 * turns each incoming frame into a model object and acts on it: it decrypts the frame, un-gzips
 * it, reads the type="..." attribute from its first 1024 bytes, deserializes the frame with Simple
 * XML, updates session fields, sends follow-up requests through TradeRequests, and posts the
 * result to a main-looper handler. Requests passed to sendWhenReady are queued until a
 * connection_session_setting reply arrives, and disconnect clears that setting so queuing starts
 * again. Login needs user_setting before client_auth_response, which starts the enquiry chain, and
 * ccy_enq_response then marks initialisation complete. The price entitlement string from the auth
 * reply decides whether each exchange counts as realtime, streaming or delayed.
 */
package hk.com.lanberel.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import hk.com.lanberel.CommonUtils;
import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.OrderUtils;
import hk.com.lanberel.device.DeviceInfo;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.device.DzhiEntitlement;
import hk.com.lanberel.device.QuoteMeterManager;
import hk.com.lanberel.device.WatchlistManager;
import hk.com.lanberel.resources.StringIds;
import hk.com.lanberel.ui.ExtendedActivity;
import hk.com.lanberel.xml.model.HKSHMapping;
import hk.com.lanberel.xml.model.WatchlistModel;
import hk.com.lanberel.xml.model.XMLApiResponseMessage;
import hk.com.lanberel.xml.model.bank_master_enq_response;
import hk.com.lanberel.xml.model.cash_io_enq_response;
import hk.com.lanberel.xml.model.ccy_enq_response;
import hk.com.lanberel.xml.model.ccy_enq_response_currency;
import hk.com.lanberel.xml.model.client_2nd_auth_response;
import hk.com.lanberel.xml.model.client_auth_response;
import hk.com.lanberel.xml.model.client_auth_session_response;
import hk.com.lanberel.xml.model.client_bank_acc_enq_response;
import hk.com.lanberel.xml.model.client_ipo_enq_response;
import hk.com.lanberel.xml.model.clientfeerate_enq_response;
import hk.com.lanberel.xml.model.clientfundholding_enq_response;
import hk.com.lanberel.xml.model.clientfundtrade_enq_response;
import hk.com.lanberel.xml.model.connection_session_setting_response;
import hk.com.lanberel.xml.model.device_check_register_response;
import hk.com.lanberel.xml.model.device_client_auth_response;
import hk.com.lanberel.xml.model.device_register_response;
import hk.com.lanberel.xml.model.device_unregister_response;
import hk.com.lanberel.xml.model.duplicate_login_notification;
import hk.com.lanberel.xml.model.exchange_master_response;
import hk.com.lanberel.xml.model.fund_enq_response;
import hk.com.lanberel.xml.model.fund_enq_response_item;
import hk.com.lanberel.xml.model.fundhouse_enq_response;
import hk.com.lanberel.xml.model.fundhouse_enq_response_item;
import hk.com.lanberel.xml.model.fundtradedetails_enq_response;
import hk.com.lanberel.xml.model.id_value_response;
import hk.com.lanberel.xml.model.ipo_master_enq_response;
import hk.com.lanberel.xml.model.market_data_login_notification;
import hk.com.lanberel.xml.model.order_response;
import hk.com.lanberel.xml.model.order_trade_notification_response;
import hk.com.lanberel.xml.model.pg_list_response;
import hk.com.lanberel.xml.model.portfolio_response;
import hk.com.lanberel.xml.model.price_quote_info_enq_response;
import hk.com.lanberel.xml.model.product_lite_response;
import hk.com.lanberel.xml.model.product_master_response;
import hk.com.lanberel.xml.model.response;
import hk.com.lanberel.xml.model.user_cme_info_enq_response;
import hk.com.lanberel.xml.model.user_setting_response;
import hk.lanberel.ketradepro.marketinfo.AppSettings;
import hk.lanberel.ketradepro.marketinfo.util.AppContext;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * The shared object is created eagerly in a static field, and this code reaches it only through
 * getInstance(), even from its own static helpers.
 */
public final class SessionManager extends PriceConnection {

	/**
	 * readBody only checks this key against null and does not pass its value to the decrypt call,
	 * so any non-null key turns on decryption of every incoming frame.
	 */
	protected String	encryptionKey;

	/**
	 * Taken from the SessionID of the user_setting reply. onConnected uses it to re-authenticate
	 * by session after a reconnect.
	 */
	private String		sessionId;

	/**
	 * The username and password of the last client auth. readBody replays them in its one
	 * automatic retry after an Error.InvalidUserOrPassword reply.
	 */
	private String		lastClientAuthUsername		= "";
	private String		lastClientAuthPassword		= "";

	/**
	 * CODE_ONE means a retry is still allowed, and CODE_TWO means the automatic re-authentication
	 * has already been sent. resetClientAuthState returns it to CODE_ONE.
	 */
	int					clientAuthState				= MessageCodes.CODE_ONE;

	private connection_session_setting_response	connectionSessionSetting			= null;
	/**
	 * Holds the messages sendWhenReady accepts while connectionSessionSetting is null. readBody
	 * drains it when a connection_session_setting reply arrives, and resetSession swaps in a fresh
	 * empty list, which drops anything still queued.
	 */
	private List<ProtocolMessage>				pendingRequests					= null;

	/**
	 * Text of the last order or trade notification shown, so an identical notification that
	 * follows it straight away produces no second toast or dialog.
	 */
	private String								lastNotification				= "";

	private bank_master_enq_response			bankMaster						= null;
	private client_bank_acc_enq_response		clientBankAccount				= null;
	private pg_list_response					productGroup					= null;
	private pg_list_response					tradableProductGroup			= null;

	/**
	 * Set false when a client_auth_response is processed and true when the ccy_enq_response that
	 * it triggers arrives.
	 */
	private boolean								initCompleted					= false;

	/**
	 * readBody clears this when derivatives mode is off, when the auth reply has an empty
	 * master_user, or when the CME info reply arrives.
	 */
	private boolean								shouldWaitForCMEInfo			= false;

	/**
	 * A non-empty value is what isLoggedIn treats as a logged-in session. Duplicate-login and
	 * market-data notifications are matched against it.
	 */
	private String								clientAccCode					= "";
	private String								clientAccName					= "";
	private String								userCode						= "";

	private user_setting_response				userSetting						= null;
	private client_auth_response				clientAuthResponse				= null;
	private client_2nd_auth_response			client2ndAuthResponse			= null;
	private ccy_enq_response					clientCCY						= null;

	/**
	 * One Persister serves every response type parsed in readBody.
	 */
	private Serializer							serializer						= null;

	/**
	 * Activity used to hide the progress dialog and to show error dialogs. When it is null,
	 * readBody and onConnectionError skip those UI steps.
	 */
	private ExtendedActivity					uiContext						= null;

	public user_cme_info_enq_response			userCMEInfo;

	public exchange_master_response				exchangeMaster;
	private static final SessionManager	instance				= new SessionManager();

	private List<fund_enq_response_item>		fundList;

	public List<fund_enq_response_item> getFundList() {
		return fundList;
	}

	private List<fundhouse_enq_response_item>	fundHouseList;

	public List<fundhouse_enq_response_item> getFundHouseList() {
		return fundHouseList;
	}

	/**
	 * Sets the default endpoint and 15-second read and write timeouts before resetSession runs.
	 * resetSession also resets the QuoteMeterManager and DzhiEntitlement singletons, so
	 * constructing this object touches both of them.
	 */
	public SessionManager() {
		super();

		host = "pns2.broker.example";
		port = 28120;

		serializer = new Persister();

		writeTimeoutSeconds = 15;
		readTimeoutSeconds = 15;

		pendingRequests = new ArrayList<ProtocolMessage>();
		connectionSessionSetting = null;

		resetSession();
	}

	/*
	 * Used to decide whether an automatic re-authentication is attempted.
	 */
	public void setClientAuthState(int clientAuthState) {
		this.clientAuthState = clientAuthState;
	}

	public void setLastClientAuthUsername(String lastClientAuthUsername) {
		this.lastClientAuthUsername = lastClientAuthUsername;
	}

	public void setLastClientAuthPassword(String lastClientAuthPassword) {
		this.lastClientAuthPassword = lastClientAuthPassword;
	}

	public connection_session_setting_response getConnectionSessionSetting() {
		return connectionSessionSetting;
	}

	public void setProductGroup(pg_list_response productGroup) {
		this.productGroup = productGroup;
	}

	public pg_list_response getProductGroup() {
		return productGroup;
	}

	public void setTradableProductGroup(pg_list_response product_list) {
		this.tradableProductGroup = product_list;
	}

	public pg_list_response getTradableProductGroup() {
		return tradableProductGroup;
	}

	public void setBankMaster(bank_master_enq_response master) {
		bankMaster = master;
	}

	public bank_master_enq_response getBankMaster() {
		return bankMaster;
	}

	public void setClientBankAccount(client_bank_acc_enq_response acc) {
		clientBankAccount = acc;
	}

	public client_bank_acc_enq_response getClientBankAccount() {
		return clientBankAccount;
	}

	public boolean getShouldWaitForCMEInfo() {
		return shouldWaitForCMEInfo;
	}

	public void setShouldWaitForCMEInfo(boolean shouldWaitForCMEInfo) {
		this.shouldWaitForCMEInfo = shouldWaitForCMEInfo;
	}

	public boolean isInitCompleted() {
		return initCompleted;
	}

	/**
	 * Every login-state change goes through here. client_auth_response handling sets it false, and
	 * ccy_enq_response handling sets it true.
	 */
	private void setInitCompleted(boolean initCompleted) {
		String logString = "------------ setInitCompleted : " + initCompleted;
		this.initCompleted = initCompleted;
	}

	public user_cme_info_enq_response getUserCMEInfo() {
		return userCMEInfo;
	}

	public exchange_master_response getExchangeMaster() {
		return exchangeMaster;
	}

	public void setEncyptionKey(String encyptionKey) {
		this.encryptionKey = encyptionKey;
	}

	/**
	 * Returns an empty string instead of null when no key has been set.
	 */
	public String getEncryptionKey() {
		return encryptionKey != null ? encryptionKey : "";
	}

	/**
	 * Clears the per-login data. It leaves sessionId, connectionSessionSetting, the stored
	 * credentials, clientAuthState, the fund lists and lastNotification as they are, so a caller
	 * that needs a fully fresh session must reset those separately.
	 */
	public void resetSession() {
		pendingRequests = new ArrayList<ProtocolMessage>();

		setBankMaster(null);
		setClientBankAccount(null);
		setInitCompleted(false);
		setShouldWaitForCMEInfo(false);
		QuoteMeterManager.getInstance().reset_();
		DzhiEntitlement.getInstance().reset();

		clientAccCode = "";
		clientAccName = "";
		userCode = "";
		clientCCY = null;
		userCMEInfo = null;
		exchangeMaster = null;
		userSetting = null;
		clientAuthResponse = null;
		client2ndAuthResponse = null;

		productGroup = null;
		tradableProductGroup = null;

	}

	public String getUserCode() {
		return userCode;
	}

	public String getClientAccName() {
		return clientAccName;
	}

	public String getClientAccCode() {
		return clientAccCode;
	}

	public void setClientAccCode(String value) {
		this.clientAccCode = value;
	}

	/**
	 * A null clientCCY throws inside the try and yields a new empty list. readBody stores a
	 * currency reply only when its list is non-null, so callers normally get either that list or
	 * an empty one.
	 */
	public List<ccy_enq_response_currency> getCurrencyList() {
		List<ccy_enq_response_currency> cList = null;
		try {
			cList = clientCCY.currency;
		} catch (Throwable t) {
			cList = new ArrayList<ccy_enq_response_currency>();
		}

		return cList;
	}

	public Context getUIContext() {
		return uiContext;
	}

	ResponseListener	callback			= null;

	ResponseListener	secondCallback		= null;

	public ResponseListener getCallback() {
		return callback;
	}

	public ResponseListener getSecondCallback() {
		return secondCallback;
	}

	public void setUIContext(ExtendedActivity uiContext) {
		this.uiContext = uiContext;
	}

	public void setCallback(ResponseListener callback) {
		this.callback = callback;
	}

	public void setSecondCallback(ResponseListener secondCallback) {
		this.secondCallback = secondCallback;
	}

	/**
	 * Posts to the main looper, so ResponseHandler receives the parsed responses and connection
	 * errors on the UI thread.
	 */
	final Handler	handler	= new ResponseHandler(this, Looper.getMainLooper());

	@Override
	final void tick() {

		try {
			if (ExtendedApplication.enableFeatureI) {
				String logString = "keep_alive_enabled 2 tryToSendTradeKeepAliveMessage : "
						+ isLoggedIn();

				if (isLoggedIn()) {
					logString = "keep_alive_enabled 2-1 tryToSendTradeKeepAliveMessage : "
							+ isLoggedIn();

					long current_time = System.currentTimeMillis();
					long idle_up_stream_time_ms = current_time
							- getLastUpStreamTime();
					long idle_down_stream_time_ms = current_time
							- getLastDownStreamTime();

					StringBuilder sb = new StringBuilder();

					sb.append("keep_alive_enabled 2-2 tryToSendTradeKeepAliveMessage : "
							+ current_time);

					sb = new StringBuilder();

					sb.append("keep_alive_enabled 2-3 tryToSendTradeKeepAliveMessage : "
							+ getLastUpStreamTime());

					sb = new StringBuilder();

					sb.append("keep_alive_enabled 2-4 tryToSendTradeKeepAliveMessage : "
							+ getLastDownStreamTime());

					sb = new StringBuilder();

					sb.append("keep_alive_enabled 2-5 tryToSendTradeKeepAliveMessage : "
							+ ExtendedApplication.connectTimeoutMs);

					sb = new StringBuilder();

					sb.append("keep_alive_enabled 2-6 tryToSendTradeKeepAliveMessage : "
							+ ExtendedApplication.readTimeoutMs);

					// Both directions must be idle. With both limits at 30000 ms, a session that
					// last sent 40 s ago but last received 10 s ago sends no keep-alive, because
					// the downstream idle time of 10000 is below 30000.
					if ((idle_up_stream_time_ms >= ExtendedApplication.connectTimeoutMs)
							&& (idle_down_stream_time_ms >= ExtendedApplication.readTimeoutMs)) {

						TradeRequests.getInstance().keepAlive();

						sb = new StringBuilder();

						sb.append("keep_alive_enabled 2 tryToSendTradeKeepAliveMessage : "
								+ current_time
								+ " "
								+ idle_up_stream_time_ms
								+ " "
								+ idle_down_stream_time_ms
								+ " "
								+ ExtendedApplication.connectTimeoutMs
								+ " "
								+ ExtendedApplication.readTimeoutMs);
					}

				}
			}
		} catch (Throwable t) {
		}

	}

	@Override
	public boolean connect() {
		setShouldSSLSupported(ExtendedApplication.getInstance().flagH);
		return super.connect();
	}

	public static SessionManager getInstance() {
		return instance;
	}

	@Override
	protected ProtocolUtils readBody(byte[] data, int offset, int read) {

		byte[] _raw_byte_received = null;

		try {
			_raw_byte_received = data;

			String logString = "encryption : _byte_received "
					+ _raw_byte_received.length + " " + offset + " " + read;

			// If decryption returns null, the raw bytes and the original offset and length are
			// kept.
			if (encryptionKey != null) {
				byte[] _decrypted = CommonUtils.blowfishDecryptRange(
						_raw_byte_received, offset, read);

				if (_decrypted != null) {
					_raw_byte_received = _decrypted;
					offset = 0;
					read = _raw_byte_received.length;
				}

			}

			// Decompression replaces the buffer only when gunzip returns data. The saving is
			// computed as 100 minus compressed/uncompressed*100, so 400 bytes inflating to 1600
			// gives 25% and a logged saving of 75%.
			if (ExtendedApplication.enableFeatureH && CommonUtils.isGzipped(_raw_byte_received)) {

				int compressed_before_size = _raw_byte_received.length;

				byte[] dst_dta = CommonUtils.gunzip(_raw_byte_received);

				if (dst_dta != null) {
					double percentag = ((double) ((double) compressed_before_size / (double) dst_dta.length)) * 100;
					double ratio = 100 - percentag;

					if (ratio > 0) {
						String log_str = String.format(
								"compressionSupported %d %d  : data saved %.2f %% ",
								compressed_before_size, dst_dta.length, ratio);
					} else {
						String log_str = String.format(
								"compressionSupported %d %d  : data can not saved %.2f %% ",
								compressed_before_size, dst_dta.length, ratio);
					}

					_raw_byte_received = dst_dta;

					offset = 0;
					read = _raw_byte_received.length;
				}
			}

			String _headerString = "";

			// Only the first 1024 bytes are decoded to find the type, so a type attribute placed
			// later in the document is not seen and the frame goes straight to the base class
			// unparsed.
			int readHeaderLength = 1024;

			if (read > readHeaderLength) {
				_headerString = new String(_raw_byte_received, 0,
						readHeaderLength, "UTF-8");
			} else {
				_headerString = new String(_raw_byte_received, 0, read,
						"UTF-8");
			}

			logString = "_headerString _responseType : "
					+ _raw_byte_received.length + " : " + read + " : "
					+ _headerString;

			String _responseType = null;

			String _T_Strin = "type=\"";
			int _T_Strin_length = _T_Strin.length();

			// Extracts the text between type=" and the next quote, so a header containing
			// type="user_setting" yields user_setting. A missing attribute or a missing closing
			// quote leaves the type null.
			int typeStart = _headerString.indexOf(_T_Strin);

			if (typeStart == -1) {
				// No type attribute in the header
			} else {
				int typeEnd = _headerString.indexOf("\"", typeStart + _T_Strin_length);

				if (typeEnd == -1) {
					// Unterminated type attribute
				} else {
					String sr = "getResponseTypeString : " + typeStart + " " + typeEnd + " "
							+ _headerString.substring(typeStart + _T_Strin_length, typeEnd);

					_responseType = _headerString.substring(typeStart + _T_Strin_length,
							typeEnd);

				}
			}

			logString = "XMLApiResponseMessage _headerString _responseType : "
					+ _raw_byte_received.length
					+ " : "
					+ read
					+ " : "
					+ _responseType;

			// Untyped frames and keep-alive replies skip all parsing, dialogs and handler
			// messages.
			if (_responseType == null) {
				return super.readBody(_raw_byte_received, offset, read);
			}

			if (_responseType.equals("keep_alive_response")) {
				return super.readBody(_raw_byte_received, offset, read);
			}

			// Every typed reply except connection_session_setting hides the progress dialog. The
			// dialog therefore stays up through the step in which queued auth requests are first
			// sent.
			if (uiContext != null) {
				if (!_responseType.equals("connection_session_setting")) {
					uiContext.hideProgressDialog();
				}
			}

			XMLApiResponseMessage response = null;

			ByteArrayInputStream in = new ByteArrayInputStream(
					_raw_byte_received, offset, read);

			try {
				logString = "XMLApiResponseMessage _responseType1-1 : "
						+ _responseType;

				// Several type strings share one model class: both order responses map to
				// order_response, response and force_logout_notification map to response, order
				// and trade notifications share one class, both pg_list types share
				// pg_list_response, and product and expiry enquiries share product_lite_response.
				// Unknown types fall back to the generic response class.
				if (_responseType.equals("os_order_response")) {
					response = serializer.read(
							order_response.class,
							in);
				} else if (_responseType.equals("user_setting")) {

					response = serializer
							.read(user_setting_response.class,
									in);

				} else if (_responseType.equals("connection_session_setting")) {

					response = serializer
							.read(connection_session_setting_response.class,
									in);

				} else if (_responseType.equals("client_order_response")) {

					response = serializer
							.read(order_response.class,
									in);

				} else if (_responseType.equals("response")
						|| _responseType.equals("force_logout_notification")) {

					response = serializer
							.read(response.class,
									in);

				} else if (_responseType.equals("ccy_enq_response")) {

					response = serializer
							.read(ccy_enq_response.class,
									in);

				} else if (_responseType.equals("user_cme_info_enq_response")) {

					response = serializer
							.read(user_cme_info_enq_response.class,
									in);

				} else if (_responseType.equals("exchange_master_response")) {

					response = serializer
							.read(exchange_master_response.class,
									in);

				} else if (_responseType.equals("order_notification")
						|| _responseType.equals("trade_notification")) {

					response = serializer
							.read(order_trade_notification_response.class,
									in);

				} else if (_responseType.equals("client_auth_response")) {

					response = serializer
							.read(client_auth_response.class,
									in);

				} else if (_responseType.equals("client_2nd_auth_response")) {

					response = serializer
							.read(client_2nd_auth_response.class,
									in);

				} else if (_responseType.equals("product_master_response")) {

					response = serializer
							.read(product_master_response.class,
									in);

				} else if (_responseType.equals("portfolio_response")) {

					response = serializer
							.read(portfolio_response.class,
									in);

				} else if (_responseType.equals("duplicate_login_notification")) {

					response = serializer
							.read(duplicate_login_notification.class,
									in);

				} else if (_responseType.equals("bank_master_response")) {

					response = serializer
							.read(bank_master_enq_response.class,
									in);

				} else if (_responseType.equals("client_bank_acc_response")) {

					response = serializer
							.read(client_bank_acc_enq_response.class,
									in);

				} else if (_responseType.equals("ipo_master_response")) {

					response = serializer
							.read(ipo_master_enq_response.class,
									in);

				} else if (_responseType.equals("ipo_enq_response")) {

					response = serializer
							.read(client_ipo_enq_response.class,
									in);

				} else if (_responseType.equals("cash_io_response")) {

					response = serializer
							.read(cash_io_enq_response.class,
									in);

				} else if (_responseType.equals("pg_list_response")) {

					response = serializer
							.read(pg_list_response.class,
									in);

				} else if (_responseType.equals("pg_list_tradable_response")) {

					response = serializer
							.read(pg_list_response.class,
									in);

				} else if (_responseType.equals("device_register_response")) {

					response = serializer
							.read(device_register_response.class,
									in);

				} else if (_responseType.equals("device_unregister_response")) {

					response = serializer
							.read(device_unregister_response.class,
									in);

				} else if (_responseType.equals("device_check_register_response")) {

					response = serializer
							.read(device_check_register_response.class,
									in);

				} else if (_responseType.equals("device_client_auth_response")) {

					response = serializer
							.read(device_client_auth_response.class,
									in);

				} else if (_responseType.equals("product_enq_response")) {

					response = serializer
							.read(product_lite_response.class, in);

				} else if (_responseType.equals("product_enq_response")) {

					response = serializer
							.read(product_lite_response.class, in);

				} else if (_responseType.equals("managed_client_acc_enq_response")) {

					response = serializer
							.read(id_value_response.class, in);

				} else if (_responseType.equals("product_expiry_enq_response")) {

					response = serializer
							.read(product_lite_response.class, in);

				} else if (_responseType
						.equals("market_data_login_notification")) {

					response = serializer
							.read(market_data_login_notification.class, in);

				} else if (_responseType.equals("client_auth_session_response")) {

					response = serializer
							.read(client_auth_session_response.class, in);

				} else if (_responseType.equals("price_quote_info_enq_response")) {

					response = serializer
							.read(price_quote_info_enq_response.class, in);

				} else if (_responseType.equals("fundhouse_enq_response")) {

					response = serializer
							.read(fundhouse_enq_response.class, in);

				} else if (_responseType.equals("fund_enq_response")) {

					response = serializer
							.read(fund_enq_response.class, in);

				} else if (_responseType.equals("clientfeerate_enq_response")) {

					response = serializer
							.read(clientfeerate_enq_response.class, in);

				} else if (_responseType.equals("clientfundtrade_enq_response")) {

					response = serializer
							.read(clientfundtrade_enq_response.class, in);

				} else if (_responseType.equals("clientfundholding_enq_response")) {

					response = serializer
							.read(clientfundholding_enq_response.class, in);

				} else if (_responseType.equals("fundtradedetails_enq_response")) {

					response = serializer
							.read(fundtradedetails_enq_response.class, in);

				} else {

					response = serializer
							.read(response.class,
									in);

				}

				logString = "XMLApiResponseMessage _responseType1-2 : "
						+ _responseType;

				// If deserialization itself throws, response stays null. The later steps then
				// throw, and the outer catch ends handling without posting a handler message.
				response.validate();

			} catch (Throwable t) {
				// A response that fails validation is still processed
				t.printStackTrace();
			}

			try {
				// When flagG is on and no retry is pending, an invalid-login reply is answered
				// once automatically. userId flips between "0" and "1", the stored credentials are
				// resent as client_auth through sendWhenReady, and the state moves to CODE_TWO.
				// The early return hides the failed attempt from dialogs and the handler. A second
				// failure finds CODE_TWO and falls through to normal error display.
				if (_responseType.equals("response") && isInvalidLoginResponse(response)) {
					if (ExtendedApplication.getInstance().flagG && clientAuthState == MessageCodes.CODE_ONE) {
						ExtendedApplication.getInstance().userId = invertFlag();
						XmlRequest xm = new XmlRequest();
						xm.getRequestMessage().a_type = "client_auth";

						xm.getRequestMessage().type = "INTERNET";
						xm.getRequestMessage().client_acc_code = lastClientAuthUsername;
						xm.getRequestMessage().pwd = lastClientAuthPassword;
						xm.getRequestMessage().log_login = "N";
						xm.getRequestMessage().master_user = "Y";
						xm.getRequestMessage().require_price_entitlement = "Y";
						xm.getRequestMessage().site_device_id = DeviceInfo.generateDeviceToken();
						if (xm.isValid()) {
							sendWhenReady(xm);
						}

						clientAuthState = MessageCodes.CODE_TWO;
						return super.readBody(_raw_byte_received, offset, read);
					} else
						if (ExtendedApplication.getInstance().flagG) {
						if (clientAuthState == MessageCodes.CODE_ONE) {
							ExtendedApplication.getInstance().userId = invertFlag();
							clientAuthState = MessageCodes.CODE_ONE;
						}
					}
				}
			} catch (Throwable _t) {

			}

			try {
				// Status 1 shows the error text. Statuses 0, 10002 and 10003 show message_prompt
				// only when it is non-empty, and 10002 and 10003 also log out with that prompt.
				// Status 11000 asks for confirmation before opening target_url. A non-numeric
				// status throws and skips all of this.
				int resp = Integer.parseInt(response.status);
				if (resp == 1) {
					if (response.error != null && response.error.length() > 0 && uiContext != null) {
						DialogUtils.getInstance().showMessageDialog(uiContext, response.error);
					}
				} else if (resp == 0 || resp == 1 || resp == 10002 || resp == 10003) {
					if (response.message_prompt != null && response.message_prompt.length() > 0) {
						if (uiContext != null) {
							DialogUtils.getInstance().showMessageDialog(uiContext, response.message_prompt);
						}

						if (resp == 10002 || resp == 10003) {
							ExtendedApplication.getInstance().logout(response.message_prompt);
						}
					}
				} else if (resp == 11000) {
					final String message_prompt = response.message_prompt;
					final String target_url = response.target_url;

					DialogUtils.getInstance().showConfirmDialog(ExtendedApplication.getCurrentActivity(), message_prompt, new UrlClickListener(this, target_url));
				}
			} catch (Throwable t) {
				t.printStackTrace();
			}

			logString = "XMLApiResponseMessage _responseType1-2 : "
					+ _responseType;

			// Logs out only when the notified account matches the current clientAccCode, and names
			// the account by clientAccName in the message.
			if (_responseType.equals("duplicate_login_notification")) {
				duplicate_login_notification r = (duplicate_login_notification) response;
				logString = "XMLApiResponseMessage _responseType1-2 : "
						+ r.client_acc_id;
				if (r.client_acc_id != null && r.client_acc_id.equals(clientAccCode)) {
					logString = "XMLApiResponseMessage _responseType1-3 : "
							+ r.client_acc_id;
					String message = String.format(ExtendedApplication
							.getAppContext().getResources()
							.getString(StringIds.duplicateLoginMessage), clientAccName);
					ExtendedApplication.getInstance().logout(message);
				}
			}

			// Auth replies that arrive before user_setting are passed to the base class untouched,
			// with no state change and no handler message, because the branches below depend on
			// userSetting.
			if (_responseType.equals("client_auth_response")) {
				if (userSetting == null) {
					return super.readBody(_raw_byte_received, offset, read);
				}

				client_auth_response r = (client_auth_response) response;

				// Nothing is stored or requested when the reply has no account code. When it has
				// one, the name falls back to the code.
				if (r.client_acc_code != null) {
					clientAccCode = r.client_acc_code;
					ExtendedApplication.getInstance().userName = clientAccCode;

					if (r.client_acc_name != null) {
						clientAccName = r.client_acc_name;
					} else {
						clientAccName = r.client_acc_code;
					}

					clientAuthResponse = r;

					// In derivatives mode, CME info is requested only for replies with a non-empty
					// master_user. Every other case clears the wait flag straight away.
					if (userSetting.isDerivativesMode()) {
						if (r.master_user == null ||  r.master_user.equals("")) {
							setShouldWaitForCMEInfo(false);
						} else {
							TradeRequests.getInstance().requestCmeInfoEnquiry();
						}
					} else {
						setShouldWaitForCMEInfo(false);
					}

					// initCompleted stays false until the ccy_enq_response requested below
					// arrives.
					setInitCompleted(false);

					if (ExtendedApplication.getInstance().appInForeground) {
						TradeRequests.getInstance().requestFundhouse();
						TradeRequests.getInstance().requestFundEnquiry();
					}

					if (SessionManager.getInstance().getUserSetting().DZHSSOEnabled()) {
						TradeRequests.getInstance().requestPriceQuoteInfo();
					}

					TradeRequests.getInstance().requestBankMaster();

					TradeRequests.getInstance().requestCcyEnquiry();

					// Derivatives mode checks the watchlist for expired products and loads the
					// product groups. Otherwise the HK-SH product list and the quote meter usage
					// are refreshed.
					if (userSetting.isDerivativesMode()) {
						WatchlistModel wm = WatchlistManager.getInstance().getWatchList();
						TradeRequests.getInstance().checkProductExpiry(wm.item);

						TradeRequests.getInstance().requestPgList();
						TradeRequests.getInstance().requestTradableProducts();
					} else {
						HKSHMapping.getInstance().downloadHKSHProduct();
						QuoteMeterManager.getInstance().checkUsageIfNeeded();
					}

					// updateLicenseType reads the price entitlement of the clientAuthResponse
					// stored just above, so it must follow that assignment.
					TradeRequests.getInstance().requestExchangeMaster("I");
					updateLicenseType();

				}

			}

			if (_responseType.equals("client_2nd_auth_response")) {
				client_2nd_auth_response r = (client_2nd_auth_response) response;
				client2ndAuthResponse = r;

			}

			// Storing the setting makes sendWhenReady send directly from now on. The queue drains
			// in FIFO order. Only device_client_auth, client_auth and device_check_register
			// requests are sent, each with a fresh device token and isValid run again; other
			// queued requests are dropped. A queued message that is not an XmlRequest throws in
			// the cast, which ends the drain and leaves the rest queued.
			if (_responseType.equals("connection_session_setting")) {
				connection_session_setting_response setting = (connection_session_setting_response) response;
				connectionSessionSetting = setting;
				while (pendingRequests.size() > 0) {
					XmlRequest xr = (XmlRequest) pendingRequests.get(0);
					if (xr.getRequestMessage().a_type
							.equals("device_client_auth")) {
						xr.getRequestMessage().site_device_id = DeviceInfo.generateDeviceToken();

						xr.isValid();
						sendMessage(xr);
					} else if (xr.getRequestMessage().a_type
							.equals("client_auth")) {
						xr.getRequestMessage().site_device_id = DeviceInfo.generateDeviceToken();

						xr.isValid();
						sendMessage(xr);
					} else if (xr.getRequestMessage().a_type
							.equals("device_check_register")) {
						xr.getRequestMessage().site_device_id = DeviceInfo.generateDeviceToken();

						xr.isValid();
						sendMessage(xr);
					}
					pendingRequests.remove(0);
				}
			}
			// Stores the settings and session id, then points price streaming at the host, port
			// and token it carries.
			if (_responseType.equals("user_setting")) {
				user_setting_response r = (user_setting_response) response;
				userSetting = r;
				sessionId = userSetting.SessionID;

				startStreamingManager();

				try {
					AppSettings.getInstance().setIndexesTable(userSetting.getIndexesTable());
					// The interval is given in seconds and has a floor of 10 s: "5" becomes 5000
					// and is raised to 10000, while "30" gives 30000. A value that does not parse
					// falls to the catch, which sets 10000 and skips every setting after the
					// failing one.
					int refreshTime = Integer.parseInt(userSetting.indexbar_refresh_time_interval) * 1000;
					if (refreshTime < 10000) {
						refreshTime = 10000;
					}
					AppSettings.getInstance().setIndexbarQuoteRequestInterval(refreshTime);
					AppSettings.getInstance().setAutoCompleteSearch(userSetting.AutoCompleteSearchEnabled());
					if (userSetting.is_hk_indexes_realtime != null) {
						AppSettings.getInstance().setHKIndexesRealTime("Y".equals(userSetting.is_hk_indexes_realtime));
					}
					if (userSetting.is_china_indexes_realtime != null) {
						AppSettings.getInstance().setChinaIndexesRealTime("Y".equals(userSetting.is_china_indexes_realtime));
					}
					if (userSetting.is_world_indexes_realtime != null) {
						AppSettings.getInstance().setWorldIndexesRealTime("Y".equals(userSetting.is_world_indexes_realtime));
					}
					AppSettings.getInstance().setHKIndexesCode(userSetting.getHKIndexesCode());
					AppSettings.getInstance().setChinaIndexesCode(userSetting.getChinaIndexesCode());
					AppSettings.getInstance().setWorldIndexCode(userSetting.getWorldIndexCode());
					AppSettings.getInstance().setFullVersion(userSetting.IsFullVersion());

				} catch (Exception e) {
					// Parse fail. Use default
					AppSettings.getInstance().setIndexbarQuoteRequestInterval(10000);
				}
			}

			// Init is marked complete even when the reply has no currency list, in which case the
			// previous clientCCY is kept.
			if (_responseType.equals("ccy_enq_response")) {
				ccy_enq_response r = (ccy_enq_response) response;
				if (r.currency != null) {
					this.clientCCY = (ccy_enq_response) response;
				}
				setInitCompleted(true);

			}

			if (_responseType.equals("user_cme_info_enq_response")) {
				userCMEInfo = (user_cme_info_enq_response) response;
				setShouldWaitForCMEInfo(false);
			}

			if (_responseType.equals("exchange_master_response")) {
				try {
					logString = "didLoginInitCompleted : "
							+ this.callback;
					if (callback != null) {
						ResponseListener rl = callback;
					}

				} catch (Throwable t) {
					t.printStackTrace();
				}

				exchangeMaster = (exchange_master_response) response;
			}

			// The message is built from the notification fields in the order exchange, product,
			// status label, executed qty, outstanding qty and price.
			if (_responseType.equals("order_notification") || _responseType.equals("trade_notification")) {

				order_trade_notification_response n = (order_trade_notification_response) response;

				String _exchange_code = n.exchange_code;
				String _product_code = n.product_code;
				String _outstand_qty = n.outstand_qty;
				String _exec_qty = n.exec_qty;
				String _exec_price = n.exec_price;
				String _notification_type = n.input_channel;

				// With enableFeatureN set, only notifications from input channel "I" are announced
				if (!ExtendedApplication.enableFeatureN || "I".equals(_notification_type)) {

					String _order_status = n.order_status;

					String _order_status_label = OrderUtils.getInstance().getOrderStatusLabel(
							_order_status, false);

					String NT = String.format(ExtendedApplication.getAppContext()
							.getString(StringIds.orderNotificationFormat),
							_exchange_code, _product_code, _order_status_label,
							_exec_qty,
							_outstand_qty, _exec_price);

					logString = "Notifi_2 : " + NT;

					try {
						// A repeat of the previous text is suppressed. A non-numeric order_no
						// throws before the dialog, after the toast has already shown and
						// lastNotification has been updated.
						if (lastNotification.equals(NT) == false) {
							lastNotification = NT;
							AppContext.showToast(NT);

							logString = "Notifi_2-1 : " + NT;

							DialogUtils.getInstance();
							ExtendedApplication.getAppContext().getString(StringIds.orderNotificationTitle);
							ExtendedApplication.getCurrentActivity();
							Integer.parseInt(n.order_no);
							DialogUtils.getInstance().showMessageDialog(ExtendedApplication.getCurrentActivity(), NT);

						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					logString = "Notifi_3 : " + NT;
				}

			}

			if (_responseType.equals("bank_master_response")) {
				this.setBankMaster((bank_master_enq_response) response);
			} else if (_responseType.equals("client_bank_acc_response")) {
				this.setClientBankAccount((client_bank_acc_enq_response) response);
			} else if (_responseType.equals("pg_list_response")) {
				this.setProductGroup((pg_list_response) response);
			} else if (_responseType.equals("pg_list_tradable_response")) {
				this.setTradableProductGroup((pg_list_response) response);
			} else if (_responseType.equals("product_expiry_enq_response")) {
				product_lite_response r = (product_lite_response) response;
				WatchlistManager.getInstance().removeProducts(r);
			} else if (_responseType.equals("market_data_login_notification")) {
				market_data_login_notification r = (market_data_login_notification) response;
				// The DZH session is checked only for a notification about the logged-in account
				// with user type "C".
				if (r.cacc_user_code != null && r.cacc_user_code.length() > 0 && r.cacc_user_code.equals(clientAccCode) && "C".equals(r.cacc_user_type)) {
					DzhiEntitlement.getInstance().checkSession(r.session_id);
				}
			} else if (_responseType.equals("client_auth_session_response")) {
				DzhiEntitlement.getInstance().startLogin();
			} else if (_responseType.equals("price_quote_info_enq_response")) {
				price_quote_info_enq_response list = (price_quote_info_enq_response) response;
				DzhiEntitlement.getInstance().setDZHIPriceQuoteInfoFromArray(list);
				DzhiEntitlement.getInstance().startLogin();
			} else if (_responseType.equals("fundhouse_enq_response")) {
				fundhouse_enq_response r = (fundhouse_enq_response) response;
				fundHouseList = r.item;
				if (fundHouseList != null) {
					logString = "--------------fund : fundhouse_enq_response ended : " + fundHouseList.size();
				}
			} else if (_responseType.equals("fund_enq_response")) {
				fund_enq_response r = (fund_enq_response) response;
				fundList = r.item;
				if (fundList != null) {
					logString = "--------------fund : fund_enq_response ended : " + fundList.size();
				}
			} else if (_responseType.equals("clientfeerate_enq_response")) {
				clientfeerate_enq_response r = (clientfeerate_enq_response) response;
				r.print();
			} else if (_responseType.equals("clientfundtrade_enq_response")) {
			} else if (_responseType.equals("clientfundholding_enq_response")) {
			} else if (_responseType.equals("fundtradedetails_enq_response")) {
			}

			// Each typed reply that gets this far is posted as what=1000 with arg1 -1, and its obj
			// is a map whose "request" is null and whose "response" is the parsed object.
			Message message = new Message();
			message.arg1 = -1;
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("request", null);
			map.put("response", response);
			message.obj = map;
			message.what = 1000;
			handler.sendMessage(message);

			in.close();
		} catch (Throwable t) {
			t.printStackTrace();
		}

		return super.readBody(_raw_byte_received, offset, read);
	}

	@Override
	protected ProtocolUtils onConnectionError(final int flag) {
		DzhiEntitlement.getInstance().markDisconnected();
		disconnect();
		if (uiContext != null) {
			uiContext.hideProgressDialog();
			DialogUtils
					.getInstance()
					.showMessageDialogResId(
							uiContext,
							StringIds.connectionFailedMessage);
		}

		Message message = new Message();
		message.arg1 = -1;
		message.arg2 = flag;
		HashMap<String, Object> map = null;

		message.obj = map;
		message.what = 1001;
		handler.sendMessage(message);

		return null;
	}

	@Override
	protected void onConnected() {
		String logString = "handleOutputSteramReadyToWrite start disconnection 1 : "
				+ this.isLoggedIn();
		logString = "handleOutputSteramReadyToWrite start disconnection 1 : "
				+ sessionId;
		if (this.isLoggedIn() && sessionId != null) {
			TradeRequests.getInstance().clientAuthBySession(sessionId);
		}
	}

	@Override
	public boolean disconnect() {
		/*
		 * Requests queue up again until a new connection_session_setting
		 * arrives.
		 */
		connectionSessionSetting = null;
		return super.disconnect();
	}

	public boolean isLoggedIn() {
		return this.clientAccCode != null && !this.clientAccCode.equals("");
	}

	/**
	 * Returns the first currency marked base_ccy "Y" that has a code. With no currency data or no
	 * marked entry the result is "HKD".
	 */
	public String getBaseCCY() {
		List<ccy_enq_response_currency> cList = this.getCurrencyList();
		if (cList != null) {
			for (ccy_enq_response_currency cCCY : cList) {
				if ("Y".equals(cCCY.base_ccy) && cCCY.ccy != null) {
					return cCCY.ccy;
				}
			}
		}

		return "HKD";
	}

	/**
	 * CME, CBOT, NYMEX and COMEX need user CME info that grants the product, and missing info
	 * means no access. Every other exchange is allowed, and a null exchange throws into the outer
	 * catch, which also allows it.
	 */
	public static boolean isQuoteAccessEnabled(
			String exchange,
			String product) {

		boolean isProductCodeQuoteAccessEnabled = false;

		try {

			if (exchange.equals("CME") == true
					|| exchange.equals("CBOT") == true
					|| exchange.equals("NYMEX") == true
					|| exchange.equals("COMEX") == true) {
				isProductCodeQuoteAccessEnabled = false;

				String str = "isProductCodeQuoteAccessEnabled : isProductCodeQuoteAccessEnabledForExchange"
						+ " <> || "
						+ exchange
						+ " "
						+ product
						+ " "
						+ SessionManager.getInstance().getUserCMEInfo();

				// Without CME info these exchanges are not accessible
				try {
					isProductCodeQuoteAccessEnabled = SessionManager.getInstance().getUserCMEInfo().isProductCodeQuoteAccessEnabled(exchange, product);
				} catch (Throwable t) {
					isProductCodeQuoteAccessEnabled = false;
				}
			} else {
				isProductCodeQuoteAccessEnabled = true;
			}

		} catch (Throwable _x_) {

			String str = "isProductCodeQuoteAccessEnabled : isProductCodeQuoteAccessEnabledForExchange ex : "
					+ exchange
					+ " "
					+ product;
			isProductCodeQuoteAccessEnabled = true;
		}

		return isProductCodeQuoteAccessEnabled;
	}

	public user_setting_response getUserSetting() {
		return userSetting;
	}

	/**
	 * The port is parsed before the old stream is disconnected, so a non-numeric port leaves the
	 * current streaming connection untouched.
	 */
	public void startStreamingManager() {
		try {

			String logString = "conststst StreamingManager " + userSetting.PriceAPIHost + " " + userSetting.PriceAPIPort;
			String host = userSetting.PriceAPIHost;
			int port = Integer.parseInt(userSetting.PriceAPIPort);
			String priceToken = userSetting.PriceToken;

			PriceStreamingManager.getInstance()
					.disconnect();
			PriceStreamingManager.getInstance()
					.setPriceLoginToken(priceToken);
			PriceStreamingManager.getInstance()
					.setConnectionInfo(host, port);
		} catch (Throwable xe) {
			xe.printStackTrace();
		}
	}

	/**
	 * The entitlement is comma-separated records of pipe-separated fields keyed by the first
	 * field. For "HKEX|R|a|b|c,US|D|x", only HKEX is kept, because the US record has fewer than 5
	 * fields. A later record with the same key replaces an earlier one. A null auth reply or
	 * entitlement throws to the caller.
	 */
	private HashMap<String, String[]> parsePriceEntitlement() {

		String[] fields = clientAuthResponse.price_entitlement.split(",");

		HashMap<String, String[]> result = new HashMap<String, String[]>();

		for (int i = 0; i < fields.length; ++i) {
			String[] items = fields[i].split("\\|");
			if (items.length < 5) {
				continue;
			}
			result.put(items[0], items);
		}

		return result;
	}

	public boolean isRealtimeExchangeById(int exchangeFlag) {
		return this.isRealtimeExchange(OrderUtils.getInstance().exchangeFromFlag(
				exchangeFlag));
	}

	public boolean isStreamingExchangeById(int exchangeFlag) {
		return this.isStreamingExchange(OrderUtils.getInstance().exchangeFromFlag(
				exchangeFlag));
	}

	/**
	 * Field 1 holds the mode letter. On any failure, such as no entitlement or an exchange not
	 * listed, every exchange except HKEX is treated as realtime.
	 */
	public boolean isRealtimeExchange(String exchangeId) {
		try {
			HashMap<String, String[]> priceEntitlement = parsePriceEntitlement();
			String[] fields = priceEntitlement.get(exchangeId);
			return fields[1].equals("R");
		} catch (Throwable t) {
			t.printStackTrace();
			return exchangeId.equals("HKEX") == false;
		}
	}

	/**
	 * Any failure counts as not streaming.
	 */
	public boolean isStreamingExchange(String exchangeId) {
		try {
			HashMap<String, String[]> priceEntitlement = parsePriceEntitlement();
			String[] fields = priceEntitlement.get(exchangeId);
			return fields[1].equals("S");
		} catch (Throwable t) {
			t.printStackTrace();
			return false;
		}
	}

	/**
	 * Any failure counts as delayed only for HKEX, which mirrors the realtime fallback.
	 */
	public boolean isDelayedExchange(String exchangeId) {
		try {
			HashMap<String, String[]> priceEntitlement = parsePriceEntitlement();
			String[] fields = priceEntitlement.get(exchangeId);
			return fields[1].equals("D");
		} catch (Throwable t) {
			return exchangeId.equals("HKEX");
		}
	}

	/**
	 * Returns field 3 of the exchange's record, or an empty string when the entitlement or the
	 * exchange is missing.
	 */
	public String getEntitlementField(String exchangeId) {
		String result = "";
		try {
			HashMap<String, String[]> priceEntitlement = parsePriceEntitlement();
			String[] fields = priceEntitlement.get(exchangeId);
			result = fields[3];
		} catch (Throwable t) {

		}
		return result;
	}

	public client_2nd_auth_response getClient2ndAuthResponse() {
		return client2ndAuthResponse;
	}

	public client_auth_response getClientAuthResponse() {
		return clientAuthResponse;
	}

	public ccy_enq_response getClientCCY() {
		return clientCCY;
	}

	/**
	 * The license type is 1 only when HKEX is realtime. Streaming and delayed both give 0, and
	 * with no entitlement the HKEX fallback also gives 0.
	 */
	private void updateLicenseType() {
		AppSettings appSettings = AppSettings.getInstance();
		if (this.isRealtimeExchange("HKEX")) {
			appSettings.setLicenseType(1);
		} else if (this.isStreamingExchange("HKEX")) {
			appSettings.setLicenseType(0);
		} else {
			appSettings.setLicenseType(0);
		}
	}

	/**
	 * Returns false whether or not the message was sent. Without a session setting, each queued
	 * message also triggers a keep-alive so that the server sends the connection_session_setting
	 * that releases the queue.
	 */
	public boolean sendWhenReady(ProtocolMessage message) {
		try {
			if (connectionSessionSetting != null) {
				sendMessage(message);
			} else {
				TradeRequests.getInstance().keepAlive();
				pendingRequests.add(message);
			}
		} catch (Throwable t) {
			t.printStackTrace();
		}
		return false;
	}

	/**
	 * A null entitlement makes the exchange checks use their fallbacks before all prices are
	 * registered again.
	 */
	public void clearPriceEntitlement() {
		updatePriceEntitlement(null);
		TradeRequests.getInstance().registerAllPrices();
	}

	/**
	 * Without a stored auth reply, the first dereference throws and is swallowed, so nothing
	 * changes and the license type is not updated.
	 */
	public void updatePriceEntitlement(String price_entitlement) {
		try {
			String logString = "updatePriceEntitlement 1 : " + clientAuthResponse.price_entitlement;

			clientAuthResponse.price_entitlement = price_entitlement;

			updateLicenseType();

			logString = "updatePriceEntitlement 2 : " + clientAuthResponse.price_entitlement;

		} catch (Throwable t) {

		}
	}

	/**
	 * True only for status 1 with errorCode Error.InvalidUserOrPassword. A missing or non-numeric
	 * status or a null error code gives false.
	 */
	private static boolean isInvalidLoginResponse(XMLApiResponseMessage response) {
		try {
			int resp = Integer.parseInt(response.status);
			String errorCode = response.errorCode;
			if (resp == 1 && errorCode.equals("Error.InvalidUserOrPassword")) {
				return true;
			}
		} catch (Throwable t) {
			return false;
		}

		return false;
	}

	/**
	 * Swaps "0" and "1", and maps any other value to "0". A null userId throws to the caller.
	 */
	static String invertFlag() {
		if (ExtendedApplication.getInstance().userId.equals("0")) {
			return "1";
		} else if (ExtendedApplication.getInstance().userId.equals("1")) {
			return "0";
		} else {
			return "0";
		}
	}

	/*
	 * Undoes the flag switch of a pending automatic re-authentication.
	 */
	static void resetClientAuthState(SessionManager manager) {
		// Does nothing unless flagG is on. A pending retry (CODE_TWO) has its userId flip undone,
		// and the state always returns to CODE_ONE so the next invalid-login reply can retry
		// again.
		if (ExtendedApplication.getInstance().flagG) {
			if (manager.clientAuthState == MessageCodes.CODE_TWO) {
				ExtendedApplication.getInstance().userId = invertFlag();
			}
			manager.clientAuthState = MessageCodes.CODE_ONE;
		}
	}

}
