package app.core;

import android.content.Context;

import core.Prefs;

/**
 * Opens the library's preferences store (core.Prefs) on the default preferences file
 * "<package>_preferences" as soon as the application starts.
 */
public final class StartupHelper {
    private StartupHelper() {
    }

    public static void start(Context context) {
        Prefs.sharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }
}
