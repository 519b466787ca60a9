// Stand-in replacement for the maker's mylibsutil library (not served by any registry),
// written from its callers in this app.
package mylibsutil.util;

import android.content.SharedPreferences;

/**
 * Counts opens of a screen in SharedPreferences (through SharePrefUtils) and tells when cached
 * data should be reloaded: countOpenApp(key, timePoint) adds one open under key; on the
 * timePoint-th open IsReload() becomes true and the count starts again from 0. Other opens give
 * false.
 */
public class CacheCounter {

    private static CacheCounter sInstance;

    private boolean mIsReload = false;

    public static CacheCounter getInstance() {
        if (sInstance == null) {
            sInstance = new CacheCounter();
        }
        return sInstance;
    }

    private CacheCounter() {
    }

    public void countOpenApp(String key, int timePoint) {
        SharedPreferences preferences = SharePrefUtils.getPreferences();
        int count = preferences.getInt(key, 0) + 1;
        mIsReload = count >= timePoint;
        if (mIsReload) {
            count = 0;
        }
        preferences.edit().putInt(key, count).apply();
    }

    public boolean IsReload() {
        return mIsReload;
    }
}
