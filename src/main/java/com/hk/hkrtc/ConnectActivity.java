// Stand-in for the app's real-time room call (no RTC stack or signalling server can be had here):
// it shows the room it is given and places no call.
package com.hk.hkrtc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The call screen of a room the call server handed out (extra "roomid"): it shows the room and
 * leaves it on end call.
 */
public class ConnectActivity extends AppCompatActivity {
    /**
     * Read from the launching intent in onCreate; null when the intent carries no "roomid" extra.
     */
    public String roomId;
    public TextView roomText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);
        roomId = getIntent().getStringExtra("roomid");
        roomText = findViewById(R.id.roomIdText);
        // String concatenation turns a missing room id into the text "Room null" rather than
        // failing.
        roomText.setText("Room " + roomId);
        findViewById(R.id.endCallButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ending the call only finishes this screen, so the user lands on whichever screen
                // is below it in the back stack.
                finish();
            }
        });
    }
}
