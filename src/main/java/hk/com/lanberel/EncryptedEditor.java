package hk.com.lanberel;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;

import java.util.HashSet;
import java.util.Set;

/**
 * 
 * Write objects to a private preferences store, applying encryption to the objects in the process
 *
 */
public final class EncryptedEditor implements SharedPreferences.Editor {

	/** The underlying editor that receives hashed keys and encrypted values */
	private SharedPreferences.Editor editor;
	/** The store this is a view on; fully encrypted/decrypted there */
	final NamedPrefs store;
	
	/**
	 * Create a converter for a store
	 *
	 * @param store the store to write to
	 */
	private EncryptedEditor(NamedPrefs store) {
		this.store = store;
		this.editor = this.store.prefs.edit();
	}

	/** Package-level constructor used by the store */
	EncryptedEditor(NamedPrefs store, byte unused) {
		// The byte argument is ignored; it only gives this constructor a distinct signature.
		this(store);
	}
	
	/** Write a value into the store; hash and encrypt on the way in */
	@Override public final SharedPreferences.Editor putString(String key, String value) {
		// Keys are hashed and values encrypted before storage, so a reader must hash the same key
		// and decrypt to find and read an entry.
		editor.putString(NamedPrefs.hashKey(key), store.encrypt(value));
		return this;
	}

	/** Write a value into the store; hash and encrypt on the way in */
	@TargetApi(11)
	@Override public final SharedPreferences.Editor putStringSet(String key, Set<String> values) {
		// Each element is encrypted on its own; the set is stored under the hashed key.
		Set<String> encryptedValues = new HashSet<String>(values.size());
		for (String value : values) encryptedValues.add(store.encrypt(value));
		editor.putStringSet(NamedPrefs.hashKey(key), encryptedValues);
		return this;
	}

	/** Write a value into the store; hash and encrypt on the way in */
	@Override public final SharedPreferences.Editor putInt(String key, int value) {
		// Numbers and booleans are stored as encrypted strings, not native types. For example, 42
		// becomes encrypt("42"), so reading it back means decrypting and parsing.
		editor.putString(NamedPrefs.hashKey(key), store.encrypt(Integer.toString(value)));
		return this;
	}

	/** Write a value into the store; hash and encrypt on the way in */
	@Override public final SharedPreferences.Editor putLong(String key, long value) {
		editor.putString(NamedPrefs.hashKey(key), store.encrypt(Long.toString(value)));
		return this;
	}

	/** Write a value into the store; hash and encrypt on the way in */
	@Override public final SharedPreferences.Editor putFloat(String key, float value) {
		editor.putString(NamedPrefs.hashKey(key), store.encrypt(Float.toString(value)));
		return this;
	}

	/** Write a value into the store; hash and encrypt on the way in */
	@Override public final SharedPreferences.Editor putBoolean(String key, boolean value) {
		editor.putString(NamedPrefs.hashKey(key), store.encrypt(Boolean.toString(value)));
		return this;
	}

	/** Remove a value from the store; hash on the way in */
	@Override public final SharedPreferences.Editor remove(String key) {
		editor.remove(NamedPrefs.hashKey(key));
		return this;
	}

	/** Clear the store */
	@Override public final SharedPreferences.Editor clear() {
		// Clears every entry in the underlying preferences file, not only entries written through
		// this editor.
		editor.clear();
		return this;
	}

	/** Commit the pending changes synchronously */
	@Override public final boolean commit() {
		return editor.commit();
	}

	/** Apply the pending changes, falling back to commit on old platforms */
	@TargetApi(9)
	@Override public final void apply() {
		// apply() needs API 9. Below that, the change is committed synchronously and the result is
		// discarded.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			editor.apply();
		} else {
			commit();
		}
	}
}
