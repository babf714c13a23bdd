/*
 * Shared helpers: a lazily created singleton whose first getInstance call builds fifteen static
 * DecimalFormat objects, AES string encryption and decryption with hex text, and loaders that read
 * raw JSON and XML key/value resources through AppSession's Context. The formats cover whole
 * numbers and 1, 2, 3 or 6 decimals, each in a plain, a plus-prefixed and a minus-prefixed
 * variant. The loaders catch errors, log them only when ServerConfig.DEBUG_LOG is set, and return
 * empty or partial results.
 */
package com.gartador.stocktrader.support;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.gartador.stocktrader.exception.AppException;

import java.io.InputStream;
import java.security.SecureRandom;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.DecoderException;
import org.apache.commons.codec.binary.Hex;
import org.json.JSONObject;

public final class AppUtility {
	
	/**
	 * These static formats are assigned only inside the first getInstance call, so they stay null
	 * until getInstance has run once.
	 */
	private static DecimalFormat integerNegFormat;
	private static DecimalFormat integerPosFormat;
	private static DecimalFormat integerFormat;
	private static DecimalFormat decimal3NegFormat;
	private static DecimalFormat decimal3PosFormat;
	private static DecimalFormat decimal3Format;
	private static DecimalFormat decimal1NegFormat;
	private static DecimalFormat decimal1PosFormat;
	private static DecimalFormat decimal1Format;
	private static DecimalFormat decimal6NegFormat;
	private static DecimalFormat decimal6PosFormat;
	private static DecimalFormat decimal6Format;
	private static DecimalFormat decimal2NegFormat;
	private static DecimalFormat decimal2PosFormat;
	private static DecimalFormat decimal2Format;

	/**
	 * applySymbols compares each new format's separators with these two fields. Changing the
	 * fields after the first getInstance call does not touch formats that already exist.
	 */
	public static char groupingSeparator = ',';
	public static char decimalSeparator = '.';

	private static AppUtility instance = null;

	public static synchronized AppUtility getInstance() {

		if (instance == null) {
			
			instance = new AppUtility();

			// With zero fraction digits, values round to whole numbers under DecimalFormat's
			// default HALF_EVEN mode: 2.5 gives "2" and 3.5 gives "4".
			integerNegFormat = new DecimalFormat();
			integerNegFormat.setNegativePrefix("-");
			integerNegFormat.setMinimumFractionDigits(0);
			integerNegFormat.setMaximumFractionDigits(0);
			applySymbols(integerNegFormat);

			integerPosFormat = new DecimalFormat();
			// The "+" prefix marks positives, so 5 gives "+5". Negatives keep the default minus,
			// so -5 gives "-5".
			integerPosFormat.setPositivePrefix("+");
			integerPosFormat.setMinimumFractionDigits(0);
			integerPosFormat.setMaximumFractionDigits(0);
			applySymbols(integerPosFormat);

			integerFormat = new DecimalFormat();
			integerFormat.setMinimumFractionDigits(0);
			integerFormat.setMaximumFractionDigits(0);
			applySymbols(integerFormat);

			// Decimal 3
			decimal3NegFormat = new DecimalFormat();
			decimal3NegFormat.setNegativePrefix("-");
			// Three to five fraction digits: 1.2 gives "1.200", and 1.234567 rounds to "1.23457".
			decimal3NegFormat.setMinimumFractionDigits(3);
			decimal3NegFormat.setMaximumFractionDigits(5);
			applySymbols(decimal3NegFormat);

			decimal3PosFormat = new DecimalFormat();
			decimal3PosFormat.setPositivePrefix("+");
			decimal3PosFormat.setMinimumFractionDigits(3);
			decimal3PosFormat.setMaximumFractionDigits(5);
			applySymbols(decimal3PosFormat);

			decimal3Format = new DecimalFormat();
			decimal3Format.setMinimumFractionDigits(3);
			decimal3Format.setMaximumFractionDigits(5);
			applySymbols(decimal3Format);

			// Decimal 1
			decimal1NegFormat = new DecimalFormat();
			decimal1NegFormat.setNegativePrefix("-");
			// Exactly one fraction digit: 5 gives "5.0" and 3.14 gives "3.1".
			decimal1NegFormat.setMaximumFractionDigits(1);
			decimal1NegFormat.setMinimumFractionDigits(1);
			applySymbols(decimal1NegFormat);

			decimal1PosFormat = new DecimalFormat();
			decimal1PosFormat.setPositivePrefix("+");
			decimal1PosFormat.setMaximumFractionDigits(1);
			decimal1PosFormat.setMinimumFractionDigits(1);
			applySymbols(decimal1PosFormat);

			decimal1Format = new DecimalFormat();
			decimal1Format.setMaximumFractionDigits(1);
			decimal1Format.setMinimumFractionDigits(1);
			applySymbols(decimal1Format);

			// Decimal 2
			decimal2NegFormat = new DecimalFormat();
			decimal2NegFormat.setNegativePrefix("-");
			// Exactly two fraction digits: 7 gives "7.00" and 1.234 gives "1.23".
			decimal2NegFormat.setMaximumFractionDigits(2);
			decimal2NegFormat.setMinimumFractionDigits(2);
			applySymbols(decimal2NegFormat);

			decimal2PosFormat = new DecimalFormat();
			decimal2PosFormat.setPositivePrefix("+");
			decimal2PosFormat.setMaximumFractionDigits(2);
			decimal2PosFormat.setMinimumFractionDigits(2);
			applySymbols(decimal2PosFormat);

			decimal2Format = new DecimalFormat();
			decimal2Format.setMaximumFractionDigits(2);
			decimal2Format.setMinimumFractionDigits(2);
			applySymbols(decimal2Format);

			// Decimal 6
			decimal6NegFormat = new DecimalFormat();
			decimal6NegFormat.setNegativePrefix("-");
			// Exactly six fraction digits: 0.5 gives "0.500000".
			decimal6NegFormat.setMaximumFractionDigits(6);
			decimal6NegFormat.setMinimumFractionDigits(6);
			applySymbols(decimal6NegFormat);

			decimal6PosFormat = new DecimalFormat();
			decimal6PosFormat.setPositivePrefix("+");
			decimal6PosFormat.setMaximumFractionDigits(6);
			decimal6PosFormat.setMinimumFractionDigits(6);
			applySymbols(decimal6PosFormat);

			decimal6Format = new DecimalFormat();
			decimal6Format.setMaximumFractionDigits(6);
			decimal6Format.setMinimumFractionDigits(6);
			applySymbols(decimal6Format);
		}
		
		return instance;
		
	}

	private AppUtility() {
		
	}

	public static String encrypt(final String plaintext, final String key) {
		return encryptAes(plaintext, key);
	}
	
	/**
	 * The key string's bytes in the platform default charset become the AES key as they are, so
	 * the key must be 16, 24 or 32 bytes long. The plaintext is encoded as UTF-8, and the
	 * ciphertext comes back as lowercase hex: 16 cipher bytes make 32 characters.
	 */
	private static String encryptAes(final String plaintext, final String key) {
		
		SecretKeySpec skc = null;
		byte[] output = null;
		byte[] raw = key.getBytes();
		
		try {
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			kgen.init(128, sr);
			skc = new SecretKeySpec(raw, "AES");
		} catch (Exception ex) {
			if (ServerConfig.DEBUG_LOG) Log.e("Utility", "AES secret key spec error");
		}
		
		try {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skc);
			output = cipher.doFinal(plaintext.getBytes("UTF-8"));
		} catch (Exception ex) {
			if (ServerConfig.DEBUG_LOG) Log.e("Utility", "AES encryption error");
		}

		return new String(Hex.encodeHex(output));
			
	}

	public static String decrypt(final String ciphertext, final String key) {
		return decryptAes(ciphertext, key);
	}
	
	/**
	 * Takes the same key rules as encryptAes. The decrypted bytes are turned back into a String
	 * with the platform default charset.
	 */
	private static String decryptAes(final String ciphertext, final String key) {

		SecretKeySpec skc = null;
		byte[] decoded = null;

		// Falls back to the raw bytes when the input is not hex
		try {
			// Decoding needs an even count of hex digits: "0a1b" yields the bytes 0x0a and 0x1b,
			// while "abc" throws DecoderException.
			decoded = Hex.decodeHex(ciphertext.toCharArray());
		} catch (DecoderException ex) { 
			decoded = ciphertext.getBytes();
		}
		
		byte[] output = null;
		byte[] raw = key.getBytes();

		try {
			SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");
			KeyGenerator kgen = KeyGenerator.getInstance("AES");
			kgen.init(128, sr);
			skc = new SecretKeySpec(raw, "AES");
		} catch (Exception ex) {
			if (ServerConfig.DEBUG_LOG) Log.e("Utility", "AES secret key spec error");
		}

		try {
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.DECRYPT_MODE, skc);
			output = cipher.doFinal(decoded);
		} catch (Exception ex) {
			if (ServerConfig.DEBUG_LOG) Log.e("Utility", "AES decryption error");
		}

		return new String(output);

	}

	public static JSONObject loadJsonResource(String resName) {
		
		// The name is resolved to an identifier in the app package's "raw" resources. This lookup
		// runs outside the try block, so an unknown name (identifier 0) makes openRawResource
		// throw instead of returning an empty object.
		InputStream is = AppSession.getInstance().getContext().getResources().openRawResource(AppSession.getInstance().getContext().getResources().getIdentifier(resName, "raw", AppSession.getInstance().getContext().getPackageName()));

		JSONObject outputJsonObject = null;
		try {
			// The buffer is sized from available() and filled by a single read, then parsed as
			// UTF-8 JSON.
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			is.close();
			String outputJsonString = new String(buffer, "utf-8");
			outputJsonObject = new JSONObject(outputJsonString);
		} catch (Exception ex) {
			if (ServerConfig.DEBUG_LOG) Log.e("Utility", "Exception while reading " + resName + " - " + ex.getMessage());
		}

		// Any read or parse failure ends up here as an empty JSONObject, so callers see no
		// difference between a failed load and an empty document.
		if (outputJsonObject == null) {
			outputJsonObject = new JSONObject();
		}

		return outputJsonObject;

	}

	public static Map<String, String> loadXmlMap(String resName) {
		
		String value = null;
		String key = null;
		Map<String, String> map = new HashMap<String, String>();
		// The name is resolved among "xml" resources. As in loadJsonResource, an unknown name
		// throws here, outside the try block.
		XmlResourceParser xmlParser = AppSession.getInstance().getContext().getResources().getXml(AppSession.getInstance().getContext().getResources().getIdentifier(resName, "xml", AppSession.getInstance().getContext().getPackageName()));

		try {

			int event = xmlParser.next();

			// Each entry start tag records its key and clears the value, text events set the
			// value, and the entry end tag stores the pair: an entry with key "E01" and text
			// "Timeout" maps E01 to Timeout. A repeated key overwrites the earlier value.
			while (event != XmlResourceParser.END_DOCUMENT) {
				
				if (event == XmlResourceParser.START_TAG) {
					if (xmlParser.getName().equals("entry")) {
						key = xmlParser.getAttributeValue(null, "key");
						value = null;
						if (key == null) {
							throw new AppException("Key is NULL");
						}
					}
				} else if (event == XmlResourceParser.TEXT) {
					value = xmlParser.getText();
					if (value == null) {
						throw new AppException("Value is NULL");
					}
				} else if (event == XmlResourceParser.END_TAG && xmlParser.getName().equals("entry")) {
					if ((value != null) && (key != null)) {
						map.put(key, value);
					} else {
						// An entry with no text fails here. The exception is caught below, parsing
						// stops, and the map is returned with only the entries read before it.
						throw new AppException("Key or Value is NULL");
					}
				}

				event = xmlParser.next();

			}
			
		} catch (Exception ex) {
			if (ServerConfig.DEBUG_LOG) Log.e("Utility", "Exception while mapping - " + ex.getMessage());
		} finally {
			// The parser is closed whether parsing finishes or fails.
			xmlParser.close();
		}
		
		return map;
		
	}

    private static void applySymbols(DecimalFormat decimalFormat) {
        // The whole symbol set is swapped for Locale.US symbols when either separator differs from
        // the static fields. A German default locale, with grouping '.' and decimal ',', switches
        // to US symbols, while a US-like locale keeps its own.
        if (decimalFormat.getDecimalFormatSymbols().getGroupingSeparator() != groupingSeparator || decimalFormat.getDecimalFormatSymbols().getDecimalSeparator() != decimalSeparator) {
            decimalFormat.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        }
    }

    public final Integer getScreenWidth() {
        // Width in density-independent pixels, truncated by the int cast: 1080 px at density 2.625
        // is 411.43, which gives 411.
        return (int) (
                AppSession.getInstance().getContext().getResources().getDisplayMetrics().widthPixels /
                        AppSession.getInstance().getContext().getResources().getDisplayMetrics().density
        );
    }

}
