/*
 * Shows a connecting layout for 6 s, then opens VideocallCallVideoActivity and finishes itself.
 */
package com.priviro.vidcall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.hk.hkrtc.R;

public class VideocallConnectActivity extends AppCompatActivity {

    /** Holds the delayed start of the call screen; onDestroy drops it when the user has left. */
    public Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocall_connect);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                startActivity(new Intent(VideocallConnectActivity.this, VideocallCallVideoActivity.class));
                // Finishing removes this screen, so Back from the call screen does not return to
                // it. If the user leaves within the 6 s, onDestroy drops the pending start and
                // nothing opens.
                finish();
            }
        }, 6000);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }


}
