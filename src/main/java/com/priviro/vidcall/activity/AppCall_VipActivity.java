/*
 * Runs a screen with two option tiles, a call button, a rolling number ticker and two horizontal
 * image strips. Tapping either tile shows an ad through AdManager, and when the ad closes or fails
 * a confirmation dialog opens 100 ms later; that dialog's OK button opens an email dialog. The
 * call button uses a "Call" counter kept in PrefManager to alternate between
 * VideocallConnectActivity and VideocallCallConnectActivity. The shared handler runs both the
 * ticker updates and scrollRunnable, and onResume, onStop and onDestroy start and stop them. Back
 * calls NavigationUtils.goBackTo with AppCall_MakeCallActivity.
 */
package com.priviro.vidcall.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.config.AdManager;
import com.hk.hkrtc.R;
import com.robinhood.ticker.TickerUtils;
import com.robinhood.ticker.TickerView;

import defpackage.AdCallback;
import defpackage.ImageAdapter;
import defpackage.NavigationUtils;
import defpackage.PrefManager;

import java.util.Calendar;
import java.util.Random;

public class AppCall_VipActivity extends AppCompatActivity {
    /**
     * Set by showCallDialog. The email dialog's buttons dismiss it, so showEmailDialog must run
     * only after showCallDialog has assigned this field.
     */
    public Dialog confirmDialog;
    public LinearLayoutManager firstLayoutManager;
    public LinearLayoutManager secondLayoutManager;
    public TickerView tickerView;
    /**
     * Written only by scrollRunnable. It holds the last positive first-visible position of either
     * strip. The second strip is checked after the first, so its position wins when the two
     * differ.
     */
    public int lastPosition = 0;
    public AdManager adManager;
    public FrameLayout firstOptionView;
    public FrameLayout secondOptionView;
    public RecyclerView firstRecyclerView;
    public RecyclerView secondRecyclerView;
    public RelativeLayout callButton;
    public String email = "";
    public String emailPatternregx = "[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)+";

    /**
     * Runs scrollRunnable and the ticker. onResume posts the first scroll tick (dropping one still
     * pending, so a resume without a stop runs no second chain) and onStop removes every pending
     * one, so scrolling stops while the screen is not visible. onDestroy drops the ticker too.
     */
    public Handler handler = new Handler();
    // Keeps both image strips scrolling continuously
    public Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // One pixel per 50 ms tick, so each strip moves about 20 px per second.
            firstRecyclerView.scrollBy(1, 0);
            secondRecyclerView.scrollBy(1, 0);
            // findFirstVisibleItemPosition returns -1 when no item is laid out. The "> 0" checks
            // below skip that value and also position 0.
            int firstItemPos = firstLayoutManager.findFirstVisibleItemPosition();
            int secondItemPos = secondLayoutManager.findFirstVisibleItemPosition();
            if (firstItemPos != lastPosition && firstItemPos > 0) {
                lastPosition = firstItemPos;
            }
            if (secondItemPos != lastPosition && secondItemPos > 0) {
                lastPosition = secondItemPos;
            }
            // Posting again from inside run() keeps the chain going. Only the removals in onStop
            // and onDestroy end it.
            handler.postDelayed(scrollRunnable, 50);
        }
    };


    /**
     * Builds an AlertDialog with a black custom title, an email-type EditText, and OK and Cancel
     * buttons. OK with a matching address dismisses the confirmation dialog and shows a success
     * toast. Empty or non-matching input only shows a toast, and the email dialog still closes,
     * because standard AlertDialog buttons dismiss it after their listener runs.
     */
    public final void showEmailDialog() {
        TextView title = new TextView(this);
        title.setText("Enter Email");
        title.setPadding(20, 30, 20, 30);
        title.setTextSize(20F);
        title.setTextColor(Color.BLACK);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCustomTitle(title);
        EditText input = new EditText(this);
        input.setInputType(InputType.TYPE_CLASS_TEXT |
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        builder.setView(input);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // The raw, untrimmed text is kept in email, and only a trimmed copy is matched.
                // The empty check uses the raw text, so an input of only spaces passes isEmpty,
                // then fails the pattern and shows "Invalid email address".
                email = input.getText().toString();
                if (email.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "enter valid email address", Toast.LENGTH_SHORT).show();
                } else if (email.trim().matches(emailPatternregx)) {

                    if (confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                    }
                    Toast.makeText(AppCall_VipActivity.this, "Congratulations your request registered, Come back in 24hrs.", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
                }

            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel closes both dialogs, so the user goes back to the screen with no dialog
                // open.
                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
                dialog.cancel();
                Toast.makeText(AppCall_VipActivity.this, "Request cancel", Toast.LENGTH_SHORT).show();
            }
        });
        // This toast shows before the dialog appears and stays up for the long duration while the
        // user types.
        Toast.makeText(this, "Please enter correct information, you will get information for further process via email", Toast.LENGTH_LONG).show();
        AlertDialog alertDialog = builder.create();
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        // The buttons are colored in onShow because getButton returns them only once the dialog
        // has been shown.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {

            @Override
            public void onShow(DialogInterface dialog) {
                Button pbutton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button nbutton = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                pbutton.setTextColor(getResources().getColor(R.color.black_button));
                nbutton.setTextColor(getResources().getColor(R.color.black_button));
            }
        });
        alertDialog.show();
    }

    /**
     * Each call creates a new Dialog and overwrites confirmDialog. With setCancelable(false), Back
     * and taps outside do not close it, so only the close button, or the email dialog's OK or
     * Cancel, dismisses it. OK opens the email dialog on top and leaves this one showing.
     */
    public final void showCallDialog() {
        confirmDialog = new Dialog(this, R.style.dialog);
        confirmDialog.setContentView(R.layout.dialogcall);
        confirmDialog.setCancelable(false);
        confirmDialog.findViewById(R.id.ok)
                .setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View v) {

                        showEmailDialog();

                    }
                });
        confirmDialog.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (confirmDialog.isShowing()) {
                    confirmDialog.dismiss();
                }
            }
        });
        // This method is reached 100 ms after an ad closes, and the activity may have started
        // finishing by then. In that case the dialog is built but not shown.
        if (!isFinishing()) {
            confirmDialog.show();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed runs first, then NavigationUtils.goBackTo is called with this
        // screen, AppCall_MakeCallActivity and true.
        NavigationUtils.goBackTo(this, AppCall_MakeCallActivity.class, true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appcall_vip);
        adManager = new AdManager(this);
        firstOptionView = findViewById(R.id.first_user_option);
        secondOptionView = findViewById(R.id.random_user_option);
        firstOptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // onAdFailed forwards to onAdClosed, so a failed ad takes the same path and the
                // dialog still opens 100 ms later.
                adManager.showAd(new AdCallback() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showCallDialog();
                            }
                        }, 100);
                    }

                    @Override
                    public void onAdFailed() {
                        super.onAdFailed();
                        onAdClosed();
                    }
                });
            }
        });
        secondOptionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adManager.showAd(new AdCallback() {

                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showCallDialog();
                            }
                        }, 100);
                    }

                    @Override
                    public void onAdFailed() {
                        super.onAdFailed();
                        onAdClosed();
                    }
                });
            }
        });

        callButton = findViewById(R.id.callButton);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked example: a stored 0 is set to 1 and opens VideocallConnectActivity at
                // once. On the next tap the stored 1 resets to 0 after 100 ms and opens
                // VideocallCallConnectActivity. Both checks read the local callTurn, so one tap
                // never runs both branches. Any other stored value does nothing.
                int callTurn = PrefManager.getInt("Call", 0);
                if (callTurn == 0) {
                    PrefManager.setInt("Call", callTurn + 1);
                    startActivity(new Intent(AppCall_VipActivity.this, VideocallConnectActivity.class));
                }
                if (callTurn == 1) {

                    // This is a new Handler bound to the main looper, not the handler field, so
                    // the removal in onDestroy does not cover it.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PrefManager.setInt("Call", 0);
                            startActivity(new Intent(AppCall_VipActivity.this, VideocallCallConnectActivity.class));
                        }
                    }, 100);
                }


            }
        });


        tickerView = findViewById(R.id.tickerView);
        // Gives the ticker a digit character list, so changes animate by rolling through the
        // digits.
        tickerView.setCharacterLists(TickerUtils.provideNumberList());
        // post runs the first update on the next pass of the main loop. The runnable reposts
        // itself on handler, and onStop does not remove it, so it keeps updating until onDestroy
        // clears the handler.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Calendar cal = Calendar.getInstance();

                // Minutes 0 to 10 are replaced by 21.
                int minute=cal.get(Calendar.MINUTE);
                if(minute<=10){
                    minute=21;
                }
                // nextInt(71) gives 0..70, so onlinecount is 29..99 inclusive.
                final int onlinecount = new Random().nextInt((99 - 29) + 1) + 29;
                // The int and the String concatenate into text. For example, minute 5 becomes 21
                // and with count 47 shows "2147"; minute 34 with count 99 shows "3499".
                tickerView.setText(minute+String.valueOf(onlinecount));

                // The next update comes 2500..4000 ms later because the runnable reposts itself on
                // handler.
                final int delay = new Random().nextInt((4000 - 2500) + 1) + 2500;
                handler.postDelayed(this, delay);

            }
        });
        firstRecyclerView = findViewById(R.id.firstUserCheap);
        secondRecyclerView = findViewById(R.id.randomUserCheap);
        // Both strips are made not clickable and not focusable.
        firstRecyclerView.setClickable(false);
        firstRecyclerView.setFocusable(false);
        secondRecyclerView.setClickable(false);
        secondRecyclerView.setFocusable(false);
        firstLayoutManager = new LinearLayoutManager(this);
        firstLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        secondLayoutManager = new LinearLayoutManager(this);
        secondLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        firstRecyclerView.setLayoutManager(firstLayoutManager);
        secondRecyclerView.setLayoutManager(secondLayoutManager);
        // A single adapter with a no-op click listener is shared by both strips, so both show the
        // same ten images in the same order.
        ImageAdapter customAdapter = new ImageAdapter(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        customAdapter.addImage(R.drawable.u1);
        customAdapter.addImage(R.drawable.u2);
        customAdapter.addImage(R.drawable.u3);
        customAdapter.addImage(R.drawable.u4);
        customAdapter.addImage(R.drawable.u5);
        customAdapter.addImage(R.drawable.u6);
        customAdapter.addImage(R.drawable.u7);
        customAdapter.addImage(R.drawable.u8);
        customAdapter.addImage(R.drawable.u9);
        customAdapter.addImage(R.drawable.u10);
        firstRecyclerView.setAdapter(customAdapter);
        secondRecyclerView.setAdapter(customAdapter);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback on handler: the ticker runnable and any
        // scroll tick.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void onResume() {
        super.onResume();
        handler.removeCallbacks(scrollRunnable);
        handler.postDelayed(scrollRunnable, 50);
    }

    @Override
    public void onStop() {
        super.onStop();
        handler.removeCallbacks(scrollRunnable);
    }
}
