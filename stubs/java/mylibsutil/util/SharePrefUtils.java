// Stand-in replacement for the maker's mylibsutil library (not served by any registry),
// written from its callers in this app.
package mylibsutil.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default SharedPreferences, opened once by init.
 */
public class SharePrefUtils {

    private static SharedPreferences sPreferences;

    public static void init(Context context) {
        sPreferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getString(String key, String defValue) {
        return sPreferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        sPreferences.edit().putString(key, value).apply();
    }

    // Used by CacheCounter, which keeps its counts in the same preferences.
    static SharedPreferences getPreferences() {
        return sPreferences;
    }
}
