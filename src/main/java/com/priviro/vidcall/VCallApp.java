/*
 * Starts app-wide services when the process starts. AppInitializer runs in attachBaseContext
 * before onCreate, and again near the end of onCreate. onCreate starts StartupHelper and
 * AdmobClient and publishes this object in a static field. It then lazily creates the AppPrefs
 * singleton, binds it to the private "MyAppPref" preferences, and points PrefsStore at a
 * per-package preferences file.
 */
package com.priviro.vidcall;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.core.AdmobClient;
import app.core.AppInitializer;
import app.core.AppPrefs;
import app.core.PrefsStore;
import app.core.StartupHelper;

public class VCallApp extends Application {
    /**
     * Remains null until onCreate runs.
     */
    public static VCallApp instance;

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        AppInitializer.initialize(this);
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        StartupHelper.start(getApplicationContext());
        AdmobClient.instance.init(this, null);
        if (instance == null) {
            instance = this;
        }
        instance = this;
        if (AppPrefs.instance == null) {
            synchronized (AppPrefs.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating an AppPrefs.
                if (AppPrefs.instance == null) {
                    AppPrefs.instance = new AppPrefs();
                }
            }
        }
        AppPrefs appPrefs = AppPrefs.instance;
        Context applicationContext = getApplicationContext();
        if (applicationContext == null) {
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("MyAppPref", Context.MODE_PRIVATE);
            appPrefs.prefs = sharedPreferences;
            sharedPreferences.edit();
        }
        // Preferences are bound only when unset, so an AppPrefs created earlier keeps the
        // preferences it already holds.
        if (appPrefs.prefs == null) {
            SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("MyAppPref", Context.MODE_PRIVATE);
            appPrefs.prefs = sharedPreferences;
            sharedPreferences.edit();
        }
        AppInitializer.initialize(this);
        String packageName = getPackageName();
        if (TextUtils.isEmpty(packageName)) {
            packageName = getPackageName();
        }
        // For example, the package name com.priviro.vidcall gives the file name
        // com.priviro.vidcall_preferences.
        PrefsStore.prefs = getSharedPreferences(packageName + "_preferences", Context.MODE_PRIVATE);
    }
}
