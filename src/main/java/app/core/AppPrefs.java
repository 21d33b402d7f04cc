package app.core;

import android.content.SharedPreferences;

/**
 * The application's own preferences ("MyAppPref"); VCallApp creates the single instance and opens
 * its file.
 */
public final class AppPrefs {
    public static AppPrefs instance;

    public SharedPreferences prefs;
}
