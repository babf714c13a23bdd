/*
 * Singleton price connection that turns each received frame, a tab-separated line of exchange,
 * code, type and numbered key=value fields, into a map keyed by field id. readBody merges each map
 * into a cache keyed by exchange and code, picks the text for the app language, drops HKEX
 * real-time quotes for delayed-only users, and posts a copy through QuoteHandler to the main
 * thread for the registered PriceCallback. On connect the price login request is put first in the
 * send queue, connection errors can raise a dialog, and tick sends a keep-alive when both
 * directions have been idle long enough. Host, port and login token come from the user setting
 * when the instance is built.
 */
package hk.com.lanberel.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import hk.com.lanberel.ExtendedApplication;
import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.device.DialogUtils;
import hk.com.lanberel.device.DzhiEntitlement;
import hk.com.lanberel.resources.StringIds;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

public final class PriceStreamingManager  extends PriceConnection{
	/**
	 * The only quote type the delayed-only filter in readBody lets through for HKEX.
	 */
	public static String DELAYED_QUOTE_TYPE = "QUOTE_DLY";
	
	// Message Type
	static int MSG_QUOTE_UPDATE = 1002;
	static int MSG_QUOTE_EVENT = 1003;
	
	// Message Field
	public static Integer FIELD_LABEL = 1;
	public static Integer FIELD_TEXT = 2;
	public static Integer FIELD_SLOT_3 = 3;
	public static Integer FIELD_SLOT_4 = 4;
	public static Integer FIELD_SLOT_5 = 5;
	public static Integer FIELD_SLOT_6 = 6;
	public static Integer FIELD_SLOT_7 = 7;
	public static Integer FIELD_SLOT_8 = 8;
	public static Integer FIELD_SLOT_9 = 9;
	public static Integer FIELD_SLOT_10 = 10;
	public static Integer FIELD_SLOT_11 = 11;
	public static Integer FIELD_SLOT_12 = 12;
	public static Integer FIELD_SLOT_13 = 13;
	public static Integer FIELD_SLOT_14 = 14;
	public static Integer FIELD_SLOT_15 = 15;
	public static Integer FIELD_SLOT_16 = 16;
	public static Integer FIELD_SLOT_17 = 17;
	public static Integer FIELD_SLOT_18 = 18;
	public static Integer FIELD_SLOT_19 = 19;
	public static Integer FIELD_SLOT_20 = 20;
	public static Integer FIELD_SLOT_21 = 21;
	public static Integer FIELD_SLOT_22 = 22;
	public static Integer FIELD_SLOT_23 = 23;
	public static Integer FIELD_SLOT_24 = 24;
	public static Integer FIELD_SLOT_25 = 25;
	public static Integer FIELD_SLOT_26 = 26;
	public static Integer FIELD_SLOT_27 = 27;
	public static Integer FIELD_SLOT_28 = 28;
	public static Integer FIELD_SLOT_29 = 29;
	public static Integer FIELD_SLOT_30 = 30;
	public static Integer FIELD_SLOT_31 = 31;
	public static Integer FIELD_SLOT_32 = 32;
	public static Integer FIELD_SLOT_33 = 33;
	public static Integer FIELD_SLOT_34 = 34;
	public static Integer FIELD_SLOT_35 = 35;
	public static Integer FIELD_SLOT_36 = 36;
	public static Integer FIELD_SLOT_37 = 37;
	public static Integer FIELD_SLOT_38 = 38;
	public static Integer FIELD_SLOT_39 = 39;
	public static Integer FIELD_SLOT_40 = 40;
	public static Integer FIELD_SLOT_41 = 41;
	public static Integer FIELD_SLOT_55 = 55;
	public static Integer FIELD_SLOT_56 = 56;
	public static Integer FIELD_SLOT_57 = 57;
	public static Integer FIELD_SLOT_58 = 58;
	
	public static Integer FIELD_LANG_TEXT = 81;
	/**
	 * parseQuoteMessage fills these from the three leading columns, and FIELD_TIMESTAMP from the
	 * device clock.
	 */
	public static Integer FIELD_EXCHANGE = 10000;
	public static Integer FIELD_CODE = 10001;
	public static Integer FIELD_TYPE = 10002;
	public static Integer FIELD_TIMESTAMP = 10003;

	// Message fields by meaning, as the market information screens read them
	public static Integer Nominal = FIELD_LABEL;
	public static Integer Text = FIELD_TEXT;
	public static Integer PReviousClose = FIELD_SLOT_3;
	public static Integer Open = FIELD_SLOT_4;
	public static Integer High = FIELD_SLOT_5;
	public static Integer Low = FIELD_SLOT_6;
	public static Integer Volume = FIELD_SLOT_7;
	public static Integer Turnover = FIELD_SLOT_8;
	public static Integer Status = FIELD_SLOT_9;
	// The lot size, which OrderInputOrderModel reads under this name
	public static Integer FIELD_STATUS = Status;
	public static Integer Bid = FIELD_SLOT_11;
	public static Integer Ask = FIELD_SLOT_12;
	public static Integer BidQty = FIELD_SLOT_13;
	public static Integer AskQty = FIELD_SLOT_14;
	public static Integer Time = FIELD_SLOT_15;
	public static Integer FTBid = FIELD_SLOT_18;
	public static Integer FTAs = FIELD_SLOT_19;
	public static Integer Exchange = FIELD_EXCHANGE;
	public static Integer ProductCode = FIELD_CODE;
	public static Integer Types = FIELD_TYPE;
	public static Integer Timestamp = FIELD_TIMESTAMP;
	
	// hooks
	PriceCallback callback = null;
	/**
	 * Built when the class initializes, so the constructor's SessionManager lookups run at that
	 * point.
	 */
	private static final PriceStreamingManager INSTANCE = new PriceStreamingManager();
	private String priceLoginToken = "";
	final Handler handler;
	private boolean quoteScreenProductCodeChangeAllowed = true;
	
	/**
	 * Keyed "exchange:code"; each entry accumulates every field received for that product and is
	 * updated in place.
	 */
	private HashMap<String, HashMap<Integer, String>> cache = new HashMap<String, HashMap<Integer, String>>();

	private PriceStreamingManager() {
		super();
		
		// Only messages with their own timeout wait for a reply; socket reads time out after 8000
		// ms.
		this.writeTimeoutSeconds = 0;
		this.readTimeoutSeconds = 8;
		this.handler = new QuoteHandler(this, Looper.getMainLooper());
		
		try
		{
			String PriceAPIHost = SessionManager.getInstance().getUserSetting().PriceAPIHost;
			String PriceToken = SessionManager.getInstance().getUserSetting().PriceToken;
			// A missing or non-numeric port makes parseInt throw, so the token is not set either,
			// leaving the inherited host and port and an empty token.
			setConnectionInfo(PriceAPIHost, Integer.parseInt(SessionManager.getInstance().getUserSetting().PriceAPIPort));
			setPriceLoginToken(PriceToken);
		}
		catch(Throwable th)
		{
			th.printStackTrace();
		}
	}

	/**
	 * Builds a locally generated quote entry for the given product.
	 */
	public static HashMap<Integer, String> createLocalQuote(String exchange, String prodCode, String text) {
		// Not added to the cache.
		HashMap<Integer, String> quote = new HashMap<Integer, String>();
		quote.put(FIELD_TYPE, "QUOTE_LOCAL");
		quote.put(FIELD_EXCHANGE, exchange);
		quote.put(FIELD_CODE, prodCode);
		quote.put(FIELD_TEXT, text);
		quote.put(FIELD_SLOT_9, "0");
		quote.put(FIELD_LABEL, "----");
		return quote;
	}

	public final void setCallback(PriceCallback callback)
	{
		String LogingMessage = "";
		
		if(callback != null)
			LogingMessage =PriceStreamingManager.class.getSimpleName() + "_setCallback " + callback.getClass();
		else
			LogingMessage = PriceStreamingManager.class.getSimpleName() + "_setCallback " + callback;
		
		// Replaces any earlier callback; null stops delivery of updates.
		this.callback = callback;		
	}
	
	/**
	 * Sends a price keep-alive once both streams have been idle long enough.
	 */
	@Override
	final void tick() {
		
		if(ExtendedApplication.keepAliveEnabled)
		{
			try
			{
				if(getPriceLoginToken() != null && !getPriceLoginToken().equals(""))
				{
					long currentTimeStamp = System.currentTimeMillis();
					long tM_up = currentTimeStamp - getLastUpStreamTime();
					long tM_down = currentTimeStamp - getLastDownStreamTime();

					// Both gaps must reach their intervals: with both at 30,000 ms, a last write
					// 40,000 ms ago and a last read 10,000 ms ago send nothing. Hour-ahead
					// timestamps from disconnect give negative gaps, so nothing is sent then.
					if(tM_up >= ExtendedApplication.keepAliveUpStreamInterval
						&& tM_down >= ExtendedApplication.keepAliveDownStreamInterval)
					{
						TradeRequests.getInstance().requestPriceSession();
					}				

				}
			}
			catch(Throwable th)
			{
				
			}		
		}
	}

	/**
	 * Returns the live cached map, not a copy, or null if no quote for that pair has been parsed.
	 */
	public final HashMap<Integer, String> getCachedQuote(String exchange, String prodCode) {
		String key = String.format("%s:%s", exchange, prodCode);
		return cache.get(key);
	}

	public final String getPriceLoginToken() {
		return priceLoginToken;
	}

	public final void setPriceLoginToken(String priceLoginToken) {
		this.priceLoginToken = priceLoginToken;
	}

	public final static PriceStreamingManager getInstance() {
		return INSTANCE;
	}
	
	@Override
	protected final ProtocolUtils readBody(byte[] content, int offset, int length) {
		try {
			// Runs on the connection's loop thread for each frame.
			String body = new String(content, 0, length,"UTF-8");
			this.getClass().getSimpleName();
			HashMap<Integer, String> message = parseQuoteMessage(body);
			
			if (message == null) return null;
			
			if (message == null) return null;
			if (message != null) {

				String key = String.format("%s:%s",
						message.get(FIELD_EXCHANGE),
						message.get(FIELD_CODE));
				String exch = message.get(FIELD_EXCHANGE);
				String code = message.get(FIELD_CODE);
				
				// A later frame carrying only, say, field 1 updates that field and keeps the rest,
				// and the merged cache entry becomes the message.
				HashMap<Integer, String> cached = this.getCachedQuote(exch, code);
				if (cached != null) {
					cached.putAll(message);
					message = cached;
				} else {
					this.cache.put(key, message);
				}
			}
			
			try
			{
				String MsgTextLang = message.get(FIELD_LANG_TEXT);

				// one text per app language, separated by '|'
				String[] strMsgToken = MsgTextLang.split("\\|");
				int appLanguage = AppLanguage.getInstance().getCurrentAppLangauge();

				if(appLanguage == 1){
					if(strMsgToken.length > 0)
						message.put(FIELD_TEXT, strMsgToken[0]);
				}else if(appLanguage == 2){
					if(strMsgToken.length > 1)
						message.put(FIELD_TEXT, strMsgToken[1]);
				}else if(appLanguage == 3) {
					if(strMsgToken.length > 2)
						message.put(FIELD_TEXT, strMsgToken[2]);
				}

			}catch(Throwable th)		{

			}

			// For delayed-only users, HKEX quotes of any other type are cached but not posted; a
			// missing type or exchange throws, and that frame is not posted either.
			if (DzhiEntitlement.getInstance().isDelayedQuoteOnly()){
				String quotePriceType = (String)message.get(FIELD_TYPE);
				String exchangeCode = (String)message.get(FIELD_EXCHANGE);
				
				if (exchangeCode.equals("HKEX") && !quotePriceType.equals(DELAYED_QUOTE_TYPE)) {
					return super.readBody(content, offset, length);
				}
				
			}

			// A copy is posted so the main thread never sees later in-place updates to the cache
			// entry.
			HashMap<Integer, String> cloneMessage = new HashMap<Integer, String>(message);

			Message msg = new Message();
			// arg1 0 keeps the callback registered after delivery.
			msg.arg1 = 0;
			msg.obj = cloneMessage;

			msg.what = MSG_QUOTE_UPDATE;
			this.handler.sendMessage(msg);
		} catch (Throwable e) {
			e.printStackTrace();
		}

		return super.readBody(content, offset, length);
	}

	@Override
	protected final ProtocolUtils onConnectionError(int errorCode) {
		try
		{
			// The dialog appears only when the user setting enables it; failures are swallowed.
			if(SessionManager.getInstance().getUserSetting().PriceConnectionErrorPromptEnabled())
				DialogUtils.getInstance().showMessageDialogResId(ExtendedApplication.getInstance().getCurrentActivity(), StringIds.priceConnectionError);
		}
		catch(Throwable th)
		{
			
		}
		return null;
	}

	@Override
	protected final void onConnected() {
		// The login request goes ahead of anything queued while disconnected, so the first write
		// pass sends it first.
		this.sendPriorityMessage(TradeRequests.getInstance().getPriceLoginRequestMessage());
	}

	/**
	 * Splits at the first '=': "15=a=b" gives "15" and "a=b"; a token without '=', or null input,
	 * gives null.
	 */
	private static String[] splitKeyValue(String nameValue) {
		try {
			String[] strPair = new String[2];
			int index = nameValue.indexOf('=');
			if (index != -1)
			{
				strPair[0] = nameValue.substring(0, index);
				strPair[1] = nameValue.substring(index+1);
				return strPair;
			}

			return null;

		} catch (Throwable th) {
			return null;
		}
	}

	/**
	 * Example: "HKEX\t700\tQUOTE\t1=350.2\t9=100" gives exchange HKEX, code 700, type QUOTE, field
	 * 1 "350.2", field 9 "100" and the current time; null input gives null.
	 */
	private static HashMap<Integer, String> parseQuoteMessage(String message) {
		try {
			
		if (message != null) {
			// tab delimited
			String[] a =  message.split("[\\t]");
			// Lines with fewer than three columns, or of type PRO_CHG, yield null and readBody
			// drops them.
			if (a.length < 3 || a[2].equals("PRO_CHG"))
				return null;

			HashMap<Integer, String> vars = new HashMap<Integer, String>();
			vars.put(FIELD_EXCHANGE, a[0]);
			vars.put(FIELD_CODE, a[1]);
			vars.put(FIELD_TYPE, a[2]);
			for (int i = 3, j = a.length; i < j; i++) {
				// Empty tokens from consecutive tabs are skipped; a failing token, such as one
				// with a non-numeric key, is printed and skipped while the rest of the line is
				// kept.
				try {
					if (a[i].length() > 0) {
						String[] o = splitKeyValue(a[i]);
						if (o == null)
							continue;
						vars.put(Integer.parseInt(o[0]), o[1]);
					}
				} catch (Throwable th) {
					th.printStackTrace();
				}
			}
			// Local device time in English locale, not a time sent by the server.
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
			String currentDate = dateFormat.format(new Date());
			
			vars.put(FIELD_TIMESTAMP, currentDate);
			
			return vars;
		}
		
	} catch (Throwable e) {

	}
	
	return null;
}

	/**
	 * Posts the given map itself after 200 ms with arg1 1, so QuoteHandler clears the callback
	 * once it has delivered this map.
	 */
	public final void postQuoteDelayed(HashMap<Integer, String> message) {
		TradeRequests.getInstance().registerAllPrices();

		HashMap<Integer, String> cloneMessage = new HashMap<Integer, String>();

		Message msg = new Message();
		msg.arg1 = 1;
		msg.obj = message;

		msg.what = MSG_QUOTE_UPDATE;
		this.handler.sendMessageDelayed(msg, 200);
	}

	/**
	 * Example: "s1,u1,t1@bad" gives a filled SessionInfo and a null. String.split drops trailing
	 * empty fields, so "s,u," has two fields and also gives null; the array always has one slot
	 * per record.
	 */
	public static SessionInfo[] parseDelimitedRecords(String delimited) {
		// delimiter = @
		String[] items = delimited.split("\\@");
		ArrayList<SessionInfo> sessions = new ArrayList<SessionInfo>();
		for (int i = 0; i < items.length; i++) {
			String record = items[i];
			SessionInfo info = null;
			if (record != null) {
				// comma delimited
				String[] fields = record.split("\\,");
				if (fields.length == 3) {
					info = new SessionInfo();
					info.sessionId = fields[0];
					info.userId = fields[1];
					info.token = fields[2];
				}
			}
			sessions.add(info);
		}
		return sessions.toArray(new SessionInfo[sessions.size()]);
	}

	@Override
	public final boolean disconnect() {
		return super.disconnect();		
	}
	
	/**
	 * Only stored here and read back through the getter below.
	 */
	public final void setShouldQuoteScreenAllowProductCodeChangeFromPriceFeed(
			boolean shouldQuoteScreenAllowProductCodeChange) {
		this.quoteScreenProductCodeChangeAllowed = shouldQuoteScreenAllowProductCodeChange;
	}
	
	public final boolean shouldQuoteScreenAllowProductCodeChangeFromPriceFeed() {
		return this.quoteScreenProductCodeChangeAllowed;
	}
	
}
