/*
 * Static helpers for numeric text formatting with fixed fraction digits, lenient number parsing
 * from strings and JSON, Blowfish encryption keyed by the session's encryption key, gzip detection
 * and inflation, MD5 hex digests and small string checks. The DecimalFormat fields are built the
 * first time their method runs and are reused by every later call. The NumberFormat-based helpers
 * build a fresh US-locale instance on each call. The parsing, JSON, cipher and pretty-format
 * helpers catch every Throwable and return a default (0, "", the input or null) instead of
 * throwing, while gunzip passes IOException on to the caller.
 */
package hk.com.lanberel;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

import hk.com.lanberel.logging.AppLogger;
import hk.com.lanberel.net.PriceConnection;
import hk.com.lanberel.net.SessionManager;

public final class CommonUtils {

	/**
	 * Each formatter stays null until its method first runs. Every pattern drops trailing zeros
	 * and rounds HALF_UP, except format2Down, which truncates.
	 */
	private static DecimalFormat signedFormat8 = null;
	private static DecimalFormat format8 = null;
	
	private static DecimalFormat signedFormat3 = null;
	private static DecimalFormat format3 = null;

	private static DecimalFormat format2 = null;

	private static DecimalFormat format2Down = null;
	
	
	/**
	 * Allows up to 8 fraction digits with no grouping: 3.123456789 gives "3.12345679".
	 */
	public static String format8Value(double value){
		if(format8==null){
			format8 = new DecimalFormat("#.########");
			format8.setRoundingMode(RoundingMode.HALF_UP);
		}
		
		String rtn = format8.format(value);
		return rtn;
	}
	
	/**
	 * The positive subpattern adds an explicit plus sign: 1.25 gives "+1.25" and -1.25 gives
	 * "-1.25".
	 */
	public static String formatSigned8Value(double value){
		if(signedFormat8==null){
			signedFormat8 = new DecimalFormat("+#.########;-#.########");
			signedFormat8.setRoundingMode(RoundingMode.HALF_UP);
		}
		
		String rtn = signedFormat8.format(value);
		return rtn;
	}
	
	/**
	 * 12.34567 gives "12.346".
	 */
	public static String format3Value(double value){
		if(format3==null){
			format3 = new DecimalFormat("#.###");
			format3.setRoundingMode(RoundingMode.HALF_UP);
		}
		
		String rtn = format3.format(value);
		return rtn;
	}
	
	/**
	 * Same sign handling as formatSigned8Value, but with at most 3 fraction digits.
	 */
	public static String formatSigned3Value(double value){
		if(signedFormat3==null){
			signedFormat3 = new DecimalFormat("+#.###;-#.###");
			signedFormat3.setRoundingMode(RoundingMode.HALF_UP);
		}
		
		String rtn = signedFormat3.format(value);
		return rtn;
	}
	
	/**
	 * 12.34567 gives "12.35" and 4.5 stays "4.5".
	 */
	public static String format2Value(double value){
		if(format2==null){
			format2 = new DecimalFormat("#.##");
			format2.setRoundingMode(RoundingMode.HALF_UP);
		}
		
		String rtn = format2.format(value);
		return rtn;
	}
	
	/**
	 * Truncates toward zero instead of rounding: 1.239 gives "1.23" and -1.239 gives "-1.23".
	 */
	public static String format2DownValue(double value){
		if(format2Down==null){
			format2Down = new DecimalFormat("#.##");
			format2Down.setRoundingMode(RoundingMode.DOWN);
		}
		
		String rtn = format2Down.format(value);
		return rtn;
	}
	
	/**
	 * Sums the two parsed values and formats the result with US grouping and up to 7 fraction
	 * digits, so "1000.5" and "2000.25" give "3,000.75". A null or unparsable argument yields ""
	 * and prints no trace.
	 */
	public static String addNumericStrings(String sValue1, String sValue2) {
		String rtn_value = "";
		try {
			Double value_1 = Double.parseDouble(sValue1);
			Double value_2 = Double.parseDouble(sValue2);

			NumberFormat formater = createNumberFormat(7);
			
			double value = value_1;
			
			rtn_value = formater.format(value+value_2);
			
		} catch (Throwable th) {}
		return rtn_value;
	} 
	
	/**
	 * Follows the same rules as addNumericStrings but computes value1 minus value2: "5" and "7.5"
	 * give "-2.5".
	 */
	public static String subtractNumericStrings(String sValue1, String sValue2) {
		String rtn_value = "";
		try {
			Double value_1 = Double.parseDouble(sValue1);
			Double value_2 = Double.parseDouble(sValue2);

			NumberFormat formater = createNumberFormat(7);
			rtn_value = formater.format(value_1-value_2);
		}
		catch (Throwable th) {}
		
		return rtn_value;
	} 
	
	/**
	 * Reformats a numeric string with grouping and at most 7 fraction digits, so "1234.5" gives
	 * "1,234.5". On a parse failure it prints the trace and returns the input unchanged, or "" for
	 * null.
	 */
	public static String prettyFormat7(String sValue){
		try{
			Double iValue = Double.parseDouble(sValue);
			
			NumberFormat formater = createNumberFormat(7);
			String formatString= formater.format(iValue);
			
			String msg = "prettyFormatedNumericString7  "+sValue+" : "+formatString;
			
			sValue = formatString;
			
		}
		catch (Throwable th) {
			th.printStackTrace();
			if(sValue==null)sValue ="";
		}
		return sValue;
	}
	
	/**
	 * The US locale sets "," for grouping and "." for decimals whatever the device locale, and
	 * grouping is on by default for this instance.
	 */
	private static NumberFormat createNumberFormat(int iDigits){
		NumberFormat rtn = NumberFormat.getNumberInstance(Locale.US);
		rtn.setRoundingMode(RoundingMode.HALF_UP);
		rtn.setMaximumFractionDigits(iDigits);
		return rtn;
	}
	
	/**
	 * Works like prettyFormat7 but rounds HALF_UP to 2 fraction digits: "1234.567" gives
	 * "1,234.57".
	 */
	public static String prettyFormat2(String sValue){
		try{
			Double iValue = Double.parseDouble(sValue);
			
			NumberFormat formater = createNumberFormat(2);
			String formatString= formater.format(iValue);
			
			String msg = "prettyFormatedNumericString  "+sValue+" : "+formatString;
			
			sValue = formatString;
			
		}
		catch (Throwable th) {
			th.printStackTrace();
			if(sValue==null)sValue ="";
		}
		return sValue;
	}

	/**
	 * Same as prettyFormat2 with 3 fraction digits.
	 */
	public static String prettyFormat3(String sValue){
		try{
			Double iValue = Double.parseDouble(sValue);
			
			NumberFormat formater = createNumberFormat(3);
			String formatString= formater.format(iValue);
			
			String msg = "prettyFormatedNumericString  "+sValue+" : "+formatString;
			
			sValue = formatString;
			
		}
		catch (Throwable th) {
			th.printStackTrace();
			if(sValue==null)sValue ="";
		}
		return sValue;
	}
	
	/**
	 * Decrypts len bytes of data from index start with Blowfish in ECB mode without padding, so
	 * len must be a multiple of the 8-byte block. The key is the UTF-8 bytes of the session
	 * encryption key, fetched again on every call. Any failure, such as a bad length or a null
	 * key, prints the trace and returns null.
	 */
	public static final byte[] blowfishDecryptRange(byte[] data, int start, int len) {
		byte[] encrypted = null;
		try {
			SecretKeySpec key = new SecretKeySpec(SessionManager.getInstance().getEncryptionKey().getBytes("UTF-8"), "Blowfish");
			Cipher cipher = Cipher.getInstance("Blowfish/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, key);
			encrypted = cipher.doFinal(data, start, len);
		} catch (Throwable th) {
			th.printStackTrace();
			return null;
		}
		return encrypted;
	}

	/**
	 * Counterpart of blowfishDecryptRange for the whole array. No padding is added, so data must
	 * already be a multiple of 8 bytes long, otherwise null is returned.
	 */
	public static final byte[] blowfishEncrypt(byte[] data) {
		byte[] encrypted = null;
		try {
			SecretKeySpec key = new SecretKeySpec(SessionManager.getInstance().getEncryptionKey().getBytes("UTF-8"), "Blowfish");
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
	

	public static void doNothing() {

	}
	
	/**
	 * Reads the value as a string and parses it. A missing key or unparsable text prints the trace
	 * and returns 0.
	 */
	public static double jsonToDouble(JSONObject jsonObj, String key){
		double rtn_double = 0;
		try {
			String stringValue = jsonObj.getString(key);
			rtn_double = Double.parseDouble(stringValue);
		} catch (Throwable th) {
			
			String debug_msg = "jsonConvert jsonToDouble Error : "+key;
			
			th.printStackTrace();
		}

		return rtn_double;
	}
	
	/**
	 * Uses the same fallback as jsonToDouble, but the text must be a plain integer, so "12.0"
	 * fails and gives 0.
	 */
	public static int jsonToInt(JSONObject jsonObj, String key){
		int rtn_int = 0;
		try {
			String stringValue = jsonObj.getString(key);
			rtn_int = Integer.parseInt(stringValue);
		} catch (Throwable th) {
			
			String debug_msg = "jsonConvert jsonToDouble Error : "+key;
			
			th.printStackTrace();
		}

		return rtn_int;
	}
	
	/**
	 * Long version of jsonToInt; "12.0" likewise gives 0.
	 */
	public static long jsonToLong(JSONObject jsonObj, String key){
		long rtn_long = 0;
		try {
			String stringValue = jsonObj.getString(key);
			rtn_long = Long.parseLong(stringValue);
		} catch (Throwable th) {
			
			String debug_msg = "jsonConvert jsonToDouble Error : "+key;
			
			th.printStackTrace();
		}

		return rtn_long;
	}
	
	/**
	 * Divides by the largest of 1e9, 1e6 or 1e3 that the value strictly exceeds, appends B, M or
	 * K, and formats the result with format2Value. For example, 2500000 gives "2.5M", while
	 * exactly 1000000 only exceeds 1000 and so gives "1000K". Values up to 1000, negatives
	 * included, get no suffix, and any failure gives "".
	 */
	public static String jsonToAbbreviatedString(JSONObject jsonObj, String key){
		String rtn_string = "";
		try {
			String stringValue = jsonObj.getString(key);
			double doubleValue = Double.parseDouble(stringValue);
			
			double debCount = doubleValue;
			String suffix ="";
			if(doubleValue > 1000000000){
				debCount = doubleValue/1000000000;
				suffix = "B";
			}
			else if(doubleValue > 1000000){
				debCount = doubleValue/1000000;
				suffix = "M";
			}
			else if(doubleValue > 1000){
				debCount = doubleValue/1000;
				suffix = "K";
			}
			String value = CommonUtils.format2Value(debCount);
			rtn_string = value+suffix;
		} catch (Throwable th) {
			
			String debug_msg = "jsonConvert jsonToDouble Error : "+key;
			
			th.printStackTrace();
		}

		return rtn_string;
	}
	
	/**
	 * Returns 0 for null or non-integer text, so a real "0" and a bad input give the same result.
	 */
	public static int safeParseInt(String stringValue){
		
		int rtn_number = 0;
		try{
			rtn_number = Integer.parseInt(stringValue);
		}
		catch (Throwable th){
			
		}
			
		return rtn_number;
	}

	public static double safeParseDouble(String stringValue){
		
		double rtn_number = 0;
		try{
			rtn_number = Double.parseDouble(stringValue);
		}
		catch (Throwable th){
			
		}
			
		return rtn_number;
	}
	
	
	/**
	 * Formats the current date in the JVM default time zone, using a new SimpleDateFormat on each
	 * call.
	 */
	public static String todayDateString() {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
		Date today = new Date();
		String dateString = format.format(today);
		return dateString;
	}
	
	/**
	 * Inflates in 10 KB reads until read reports end of stream, writing into an output buffer
	 * pre-sized to the compressed length. Input that is not gzip or is cut short throws
	 * IOException, and both streams are closed in finally either way.
	 */
	public static byte[] gunzip(final byte[] compressed) throws IOException {
        final int buffer_size = 1024 * 10;
        ByteArrayOutputStream os = new ByteArrayOutputStream(compressed.length);
        GZIPInputStream gis = null;
        try {
            gis = new GZIPInputStream(new ByteArrayInputStream(compressed));
            byte[] buffer = new byte[buffer_size];
            int offset = -1;
            while((offset = gis.read(buffer, 0, buffer_size)) > 0) {
                os.write(buffer, 0, offset);
            }
            os.flush();
            return os.toByteArray();
        }
        finally {
            os.close();
            if(null != gis) {
                gis.close();
            }
        }
    }
    
    /**
     * Only the two header bytes are checked, with the low byte of GZIP_MAGIC expected first. Null
     * or one-byte arrays give false.
     */
    public static boolean isGzipped(byte[] data) {
        if((null == data) || (data.length < 2)) {
            return false;
        }
        // GZipInputStream.GZIP_MAGIC == 0x8b1f. fixed as 2 bytes
        if((data[0] == (byte) (GZIPInputStream.GZIP_MAGIC)) && (data[1] == (byte) (GZIPInputStream.GZIP_MAGIC >> 8))) {
            return true;
        }
        return false;
    }
    
    public static void dumpMemoryUsage(){
    	String debug_msg = "------- dumpMemoryUsage maxMemory :  "+ (Runtime.getRuntime().maxMemory() / (1024.0 * 1024.0))+" , freeMemory : "+(Runtime.getRuntime().freeMemory() / (1024.0 * 1024.0))+" , totalMemory : "+(Runtime.getRuntime().totalMemory() / (1024.0 * 1024.0));
    }
	/**
	 * Digests the message bytes in the platform default charset and writes each of the 16 digest
	 * bytes as two lowercase hex digits, giving 32 characters. A null message throws
	 * NullPointerException. If MD5 is unavailable, the error is logged and "" is returned.
	 */
	public final static String md5Hex(String message) {

		String digest = "";
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(message.getBytes());

			byte[] byteData = md.digest();

			// convert the byte to hex format
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < byteData.length; i++) {
				// The 0xff mask turns negative bytes into 128..255, so sign extension adds no
				// leading f digits, and the loop below pads values such as 0x0a to "0a".
				String tmp = Integer.toHexString(0xff & byteData[i]);
				while (tmp.length() < 2) {
					tmp = "0" + tmp;
				}
				sb.append(tmp);
			}

			digest = sb.toString();

		} catch (NoSuchAlgorithmException e) {
			AppLogger.getAGlobal();
			AppLogger.logInfo(PriceConnection.stackTraceToString(e));
			e.printStackTrace();
		}
		return digest;
	}
	public static boolean isNullOrEmpty(String value) {
		if (value == null) {
			return true;
		}
		return value.isEmpty();
	}
	/**
	 * Returns the text before the last separator, so ("A.B.C", ".") gives "A.B". A missing
	 * separator or null input gives null.
	 */
	public static String substringBeforeLast(String chart_ID, String separator) {
		try {
			int index = chart_ID.lastIndexOf(separator);
			if (index != -1) {
				return chart_ID.substring(0, index);
			}
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
		return null;
	}

}
