/*
 * Holds one static SharedPreferences reference that other code assigns and reads; the private
 * constructor prevents instances.
 */
package core;

import android.content.SharedPreferences;

/**
 * The library's preferences store: the default preferences file "<package>_preferences", opened at
 * the application's start (StartupHelper) and again by initmain.
 */
public final class Prefs {
    /**
     * Null until some code assigns it, as with any static reference field.
     */
    public static SharedPreferences sharedPreferences;

    private Prefs() {
    }
}
