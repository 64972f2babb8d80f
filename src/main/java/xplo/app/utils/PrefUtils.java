/*
 * Each call fetches the default shared preferences through App's context, so App must be created
 * before any of these methods is used.
 */
package xplo.app.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.drasatix.hindi.jokes.App;

/**
 * The app's shared preferences.
 */
public class PrefUtils {

    private static SharedPreferences getPrefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.getContext());
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, but a read right after it already sees the new
        // value.
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return getPrefs().getLong(key, defValue);
    }

    /**
     * Removes every key, so flags such as the first-open marker fall back to the defaults their
     * readers pass.
     */
    public static void clear() {
        getPrefs().edit().clear().apply();
    }
}
