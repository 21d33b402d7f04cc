/*
 * Static reads and writes of int values in PrefsStore.prefs; writes use apply, which updates the
 * in-memory values at once and saves to disk in the background without reporting failures.
 */
package defpackage;

import app.core.PrefsStore;

/**
 * Integer values kept in the preferences store the application opens (PrefsStore.prefs).
 */
public final class PrefManager {
    private PrefManager() {
    }

    public static int getInt(String key, int defValue) {
        return PrefsStore.prefs.getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        PrefsStore.prefs.edit().putInt(key, value).apply();
    }
}
