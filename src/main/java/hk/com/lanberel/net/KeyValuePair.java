package hk.com.lanberel.net;

/**
 * Fields are package-private, so only hk.com.lanberel.net can read them.
 */
final public class KeyValuePair {

	String key;
	String value;

	public KeyValuePair( String key, String value ) {
		this.key = key;
		this.value = value;
	}

}
