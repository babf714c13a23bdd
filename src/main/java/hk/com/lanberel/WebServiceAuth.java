/*
 * Builds hex-encoded auth codes by Blowfish-encrypting a "site|exchange|date" string padded with
 * spaces to the cipher block size. The quote code takes its site code, date and key from
 * SessionManager user settings and its exchange from the HKEX entitlement. The other code uses the
 * session site ID, "*" as the exchange, the current UTC time and the user's web-service key. An
 * encryption failure yields an empty string instead of an exception.
 */
package hk.com.lanberel;

import hk.com.lanberel.device.AppLanguage;
import hk.com.lanberel.net.SessionManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class WebServiceAuth {

	final String hexDigits = "0123456789abcdef";

	private static final WebServiceAuth instance = new WebServiceAuth();

	public static WebServiceAuth getInstance() {
		return instance;
	}

	public final String getLanberelWebServiceLanguage() {
		String appLanguageKey = AppLanguage.getInstance().getXMLMessageLanguageKey();
		return appLanguageKey;
	}

	/**
	 * A message whose length is already a multiple of 8 still gets eight spaces. Length 13 gets 3
	 * spaces, for a total of 16, and length 16 gets 8, for a total of 24.
	 */
	private static String buildAuthCode(String siteCode, String exchangeCode, String date, String key) {
		try {
			String msg = String.format("%s|%s|%s", siteCode, exchangeCode, date);
			// pad to a multiple of the 8-byte Blowfish block size
			int padLength = 8 - (msg.length() % 8);
			for (int i = 0; i < padLength; i++) {
				msg = msg + ' ';
			}

			byte[] encrypted = encryptWithKey(msg.getBytes("UTF-8"), key);
			if (encrypted == null) {
				return "";
			}
			String msg1 = toHexString(encrypted);
			return msg1;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public final String getNVQuoteWebServiceAuthCode() {
		String siteCode = SessionManager.getInstance().getUserSetting().QuoteMeterSiteCode;
		String exchangeCode = SessionManager.getInstance().getEntitlementField("HKEX");
		String dateTime = SessionManager.getInstance().getUserSetting().QuoteMeterDateTime;
		String secrctKey = SessionManager.getInstance().getUserSetting().QuoteMeterSecretKey;

		return buildAuthCode(siteCode, exchangeCode, dateTime, secrctKey);
	}

	public final String getLanberelWebServiceAuthCode() {
		String siteCode = "ExampleSite";
		// If the session setting cannot be read, the default site code is kept.
		try {
			siteCode = SessionManager.getInstance().getConnectionSessionSetting().SiteID;
		} catch (Throwable th) {
		}

		// The timestamp is in UTC to the second and uses the English locale, so it does not depend
		// on the device locale or zone.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ENGLISH);
		formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
		String dateTime = formatter.format(new Date());
		String secrctKey = "";

		try {
			secrctKey = SessionManager.getInstance().getUserSetting().LanberelSHKWSEncryptionKey();
		} catch (Throwable th) {
		}

		return buildAuthCode(siteCode, "*", dateTime, secrctKey);
	}

	/**
	 * Encrypts with Blowfish in ECB mode without padding, so the data length must be a multiple of
	 * 8. Any failure prints the trace and returns null.
	 */
	public static byte[] encryptWithKey(byte[] data, String password) {
		byte[] encrypted = null;
		try {
			SecretKeySpec key = new SecretKeySpec(password.getBytes("UTF-8"), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
			String msg1 = "encryptHexStringToBytes : " + cipher.getClass();
			cipher.init(Cipher.ENCRYPT_MODE, key);
			String msg2 = "encryptHexStringToBytes : " + data.length;
			encrypted = cipher.doFinal(data);
		} catch (Throwable th) {
			th.printStackTrace();
			return null;
		}
		return encrypted;
	}

	/**
	 * Writes two lowercase hex digits per byte, high nibble first, so byte 0xA3 gives "a3". The
	 * masks work on the int value, so negative bytes still give indexes from 0 to 15. Null input
	 * returns null.
	 */
	public static String toHexString(byte[] b) {
		if (b != null) {
			StringBuilder sb = new StringBuilder(b.length * 2);
			for (byte byte0 : b) {
				// Look up high nibble char
				sb.append("0123456789abcdef".charAt((byte0 & 0xf0) >> 4));
				// Look up low nibble char
				sb.append("0123456789abcdef".charAt(byte0 & 0x0f));
			}
			return sb.toString();
		} else {
			return null;
		}
	}

}
