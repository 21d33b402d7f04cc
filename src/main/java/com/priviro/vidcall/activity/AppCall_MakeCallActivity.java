/*
 * Sets the main layout and wires its start-call button to open AppCall_VipActivity through
 * NavigationUtils.openActivity, leaving this activity running underneath.
 */
package com.priviro.vidcall.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.hk.hkrtc.R;

import defpackage.NavigationUtils;

/**
 * Main screen: its one button leads to the VIP screen, whose Back returns here.
 */
public class AppCall_MakeCallActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.startCallButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing false keeps this screen in the back stack, which is why Back on the VIP
                // screen comes back here; true would finish it first.
                NavigationUtils.openActivity(AppCall_MakeCallActivity.this, AppCall_VipActivity.class, false);
            }
        });
    }
}
