package app.core;

import android.content.SharedPreferences;

/**
 * The default preferences store ("<package>_preferences"), opened by VCallApp.onCreate; the
 * screens' values (PrefManager) live here.
 */
public final class PrefsStore {
    public static SharedPreferences prefs;

    private PrefsStore() {
    }
}
