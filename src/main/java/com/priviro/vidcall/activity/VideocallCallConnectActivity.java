/*
 * Runs a waiting screen that shows "Calling.." during a 7 s countdown and then sends a GET to
 * ServerConfig.baseUrl + "/api/call1" through Volley. A reply holding a "roomId" string opens
 * ConnectActivity with that value as the "roomid" extra. A reply that does not parse, or lacks the
 * key, opens VideocallCallVideoActivity instead. A network error only shows a toast. onResume and
 * onPause start and cancel the timer and the tagged request.
 */
package com.priviro.vidcall.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.shimmer.config.AdManager;
import com.hk.hkrtc.ConnectActivity;
import com.hk.hkrtc.R;

import defpackage.NavigationUtils;
import defpackage.ServerConfig;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"NewApi", "WrongKeyManager", "ResourceType"})
public class VideocallCallConnectActivity extends AppCompatActivity {

    // Assigned in onCreate, before onResume, onPause and onBackPressed use it.
    public CountDownTimer callTimer = null;

    public RequestQueue requestQueue;
    public TextView statusText;
    public String tag = VideocallCallConnectActivity.class.getSimpleName();

    @Override
    public void onBackPressed() {
        callTimer.cancel();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_videocall_call_connect);
        AdManager adManager = new AdManager(this);
        statusText = findViewById(R.id.callStatusText);
        // Runs 7000 ms with 1000 ms ticks. start() in onResume restarts the full 7 s each time the
        // screen returns, and onPause cancels it and any request still waiting for its reply, so
        // the request fires only after 7 uninterrupted seconds in the foreground and its reply is
        // acted on only while the screen is there.
        callTimer = new CountDownTimer(7000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                statusText.setText("Calling..");

            }

            @Override
            public void onFinish() {
                statusText.setText("Calling...");
                // A new RequestQueue is built each time the countdown finishes. The field keeps
                // only the latest one, and that is the queue onPause cancels by tag.
                requestQueue = Volley.newRequestQueue(VideocallCallConnectActivity.this);
                String url = ServerConfig.baseUrl + "/api/call1";

                // 0 is the GET request method
                StringRequest request = new StringRequest(0, url, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        response.toString();
                        try {

                            JSONObject jobject = new JSONObject(response);
                            Intent i = new Intent(VideocallCallConnectActivity.this,ConnectActivity.class);
                            i.putExtra("roomid",jobject.getString("roomId"));
                            NavigationUtils.openIntent(VideocallCallConnectActivity.this,i, true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            NavigationUtils.openActivity(VideocallCallConnectActivity.this, VideocallCallVideoActivity.class, true);
                        }

                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // After an error the screen stays at "Calling...". Another attempt happens
                        // only when onResume starts the timer again.
                        Toast.makeText(VideocallCallConnectActivity.this, "error", Toast.LENGTH_SHORT).show();

                    }
                });
                // Sets a 10 s timeout, 0 retries and a backoff multiplier of 1, so a slow server
                // gives exactly one attempt before the error listener runs.
                request.setRetryPolicy(new DefaultRetryPolicy(10000, 0, 1.0F));
                // The tag is what lets onPause cancel this request through cancelAll.
                request.setTag(tag);
                requestQueue.add(request);

            }
        };
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        callTimer.cancel();
        if (requestQueue != null) {
            requestQueue.cancelAll(tag);
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        callTimer.start();
    }


}
