/*
 * Reads and writes strings in one private SharedPreferences file.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public class KeyValueStore {

	private final SharedPreferences prefs;
	
	public KeyValueStore(Context context) {
		Context _context = context.getApplicationContext();
		this.prefs = _context.getSharedPreferences("com.tiktok.sdk.keystore", Context.MODE_PRIVATE);
	}

	public String getValue(String key) {
		return prefs.getString(key, null);
	}
	
	/**
	 * Stores value.toString(), so a null value throws; getValue returns null for keys that are
	 * missing.
	 */
	public void putValue(String key, Object value) {
		prefs.edit().putString(key, value.toString()).apply();
	}
	
	
}
