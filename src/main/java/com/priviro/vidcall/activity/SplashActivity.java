/*
 * Launcher screen that passes its LoadData callbacks to MainInterface.initmain and then waits for
 * one of them. onExtradata only logs the JSON it gets, and ReLoad runs initmain again with the
 * same callbacks. onSuccess is the only way forward: it creates an AppOpenManager, opens
 * AppCall_MakeCallActivity and finishes the splash.
 */
package com.priviro.vidcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.config.MainInterface;
import com.hk.hkrtc.R;
import com.priviro.vidcall.ads.AppOpenManager;

import org.json.JSONObject;

import app.core.StringBuilders;

/**
 * Launcher screen. It runs the library's start-up checks and remote configuration; once they
 * succeed it starts the app-open ads and opens the main screen.
 */
public class SplashActivity extends AppCompatActivity {
    public String tag = SplashActivity.class.getSimpleName();

    public MainInterface.LoadData loadData = new MainInterface.LoadData() {
        @Override
        public void onExtradata(JSONObject jsonObject) {
            // The screens take nothing from the extra data; it is only logged.
            Log.d(tag, StringBuilders.of("extra data: ").append(jsonObject).toString());
        }

        @Override
        public void ReLoad() {
            // Here this is the anonymous LoadData itself, so the rerun reports back to these same
            // three methods.
            MainInterface.initmain(SplashActivity.this, this);
        }

        @Override
        public void onSuccess() {
            // The new manager is not stored; only its construction with this activity matters
            // here.
            new AppOpenManager(SplashActivity.this);
            startActivity(new Intent(SplashActivity.this, AppCall_MakeCallActivity.class));
            // Finishing removes the splash from the back stack, so Back on the main screen does
            // not return to it.
            finish();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        MainInterface.initmain(this, loadData);
    }
}
