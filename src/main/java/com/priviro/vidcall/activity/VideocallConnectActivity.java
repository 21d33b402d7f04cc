package com.priviro.vidcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.hk.hkrtc.R;

public class VideocallConnectActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocall_connect);

        // After 6 s this opens the video call screen and finishes itself, so Back from that screen
        // does not return here.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                startActivity(new Intent(VideocallConnectActivity.this, VideocallCallVideoActivity.class));
                finish();
            }
        }, 6000);


    }


}
