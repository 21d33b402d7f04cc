/*
 * Checks the splash, main and VIP screens under Robolectric. Before each test, static ad state is
 * reset so no ad network is chosen and nothing pending from an earlier test carries over. Each
 * test builds an activity directly, clicks its views and reads the intents it started from the
 * shadow instead of launching them. The paused main looper is moved forward with idle to run
 * posted work and timers. The answer helper drives the nested call and email dialogs and returns
 * the toast they leave.
 */
package com.priviro.vidcall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.facebook.shimmer.config.ADS_SplashActivity;
import com.facebook.shimmer.config.AdTestConfig;
import com.facebook.shimmer.config.MainInterface;
import com.hk.hkrtc.R;
import com.priviro.vidcall.ads.AppOpenManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import defpackage.PrefManager;

/** The start, the main screen and the VIP screen. */
@RunWith(RobolectricTestRunner.class)
public class AppScreensTest {

    @Before
    public void setUp() {
        // The ad configuration as it stands before any remote configuration: no network, no cap.
        AdTestConfig.reset("None");
        // These fields are static, so a callback or ad left by one test would otherwise be seen by
        // the next.
        ADS_SplashActivity.pendingLoadData = null;
        MainInterface.ADMOB_O.clear();
        AppOpenManager.appOpenAd = null;
    }

    /**
     * Runs only the main-looper tasks that fall due within millis of virtual time; no real time
     * passes.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Removes and returns the oldest intent the activity started, or null when none is left, so
     * two calls read two different starts.
     */
    private static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startRunsTheLibraryStartAndItsSuccessOpensTheMainScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // initmain got past the VPN gate with the splash screen's callbacks.
        MainInterface.LoadData loadData = ADS_SplashActivity.pendingLoadData;
        // The splash screen's own callbacks must be the ones left pending after setup.
        assertSame(splash.loadData, loadData);

        // A configuration that can't be read makes the library ask for ReLoad: the checks run again.
        ADS_SplashActivity.pendingLoadData = null;
        ADS_SplashActivity.loadConfig("unreadable", loadData, splash);
        assertSame(splash.loadData, ADS_SplashActivity.pendingLoadData);

        // A readable configuration with one app-open unit: the splash must be registered with the
        // app-open manager, start the main screen and finish.
        ADS_SplashActivity.loadConfig("{\"ADMOB_O\":[\"app-open-unit\"]}", loadData, splash);
        assertSame(splash, AppOpenManager.splashActivity);
        assertEquals(AppCall_MakeCallActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainScreenLeadsToTheVipScreenWhoseBackReturnsToIt() {
        AppCall_MakeCallActivity main = Robolectric.buildActivity(AppCall_MakeCallActivity.class).setup().get();
        main.findViewById(R.id.startCallButton).performClick();
        assertEquals(AppCall_VipActivity.class.getName(), nextStarted(main).getComponent().getClassName());

        AppCall_VipActivity vip = Robolectric.buildActivity(AppCall_VipActivity.class).setup().get();
        // Back is expected to start the main screen with CLEAR_TOP and finish, rather than just
        // closing the VIP screen.
        vip.onBackPressed();
        Intent back = nextStarted(vip);
        assertEquals(AppCall_MakeCallActivity.class.getName(), back.getComponent().getClassName());
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(vip.isFinishing());
    }

    @Test
    public void vipScreenShowsOnlineUsersAndTwoImageStrips() {
        AppCall_VipActivity vip = Robolectric.buildActivity(AppCall_VipActivity.class).setup().get();
        // The ticker must show exactly four digits, such as 4821.
        assertTrue(vip.tickerView.getText().matches("\\d{4}"));
        assertEquals(10, vip.firstRecyclerView.getAdapter().getItemCount());
        assertEquals(10, vip.secondRecyclerView.getAdapter().getItemCount());
        // One second of virtual time lets the posted scroll steps run, so both strips must have
        // moved away from offset 0.
        idle(1000);
        assertTrue(vip.firstRecyclerView.computeHorizontalScrollOffset() > 0);
        assertTrue(vip.secondRecyclerView.computeHorizontalScrollOffset() > 0);
    }

    @Test
    public void vipScreenLeftForGoodStopsItsTicker() {
        ActivityController<AppCall_VipActivity> controller = Robolectric.buildActivity(AppCall_VipActivity.class).setup();
        AppCall_VipActivity vip = controller.get();
        // The screen is taken all the way to destroyed, and 30 s of looper time must then leave
        // the ticker unchanged, so no ticker update may still be pending.
        controller.pause().stop().destroy();
        String shown = vip.tickerView.getText();
        idle(30000);
        assertEquals(shown, vip.tickerView.getText());
    }

    /** Opens the email dialog from the call dialog, types the answer and presses OK. */
    private static String answer(Dialog callDialog, String email) {
        // Each call opens a new email dialog from the same call dialog, and getLatestDialog picks
        // the one just shown.
        callDialog.findViewById(R.id.ok).performClick();
        AlertDialog emailDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        findEditText(emailDialog.getWindow().getDecorView()).setText(email);
        emailDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // 10 ms lets the posted toast and dismiss work run before the toast is read.
        idle(10);
        // This is the latest toast overall, so if this answer showed none, an earlier toast's text
        // is returned.
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Depth-first in child order; returns the first EditText found, or null when the tree has
     * none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void optionCardRunsTheAdThenTheCallDialogAndTheEmailDialogAnswers() {
        AppCall_VipActivity vip = Robolectric.buildActivity(AppCall_VipActivity.class).setup().get();
        vip.findViewById(R.id.first_user_option).performClick();
        // The ad configuration's defaults go through the waterfall to onAdClosed.
        idle(100);
        Dialog callDialog = vip.confirmDialog;
        assertTrue(callDialog.isShowing());

        // An empty address and an incomplete one each get their own toast and leave the call
        // dialog open; only the valid address closes it.
        assertEquals("enter valid email address", answer(callDialog, ""));
        assertEquals("Invalid email address", answer(callDialog, "someone@"));
        assertTrue(callDialog.isShowing());
        assertEquals("Congratulations your request registered, Come back in 24hrs.", answer(callDialog, "some.one@mail.com"));
        assertFalse(callDialog.isShowing());
    }

    @Test
    public void secondOptionCardOpensTheCallDialogWhichCloseAndCancelDismiss() {
        AppCall_VipActivity vip = Robolectric.buildActivity(AppCall_VipActivity.class).setup().get();
        // A manager another screen made later doesn't move this screen's ad onto that screen.
        Robolectric.buildActivity(VideocallCallConnectActivity.class).setup().pause().stop().destroy();
        vip.findViewById(R.id.random_user_option).performClick();
        // The dialog's context is a wrapper, and its base context must be this VIP activity.
        assertSame(vip, ((ContextWrapper) vip.adManager.loadingDialog.getContext()).getBaseContext());
        idle(100);
        Dialog first = vip.confirmDialog;
        first.findViewById(R.id.close).performClick();
        assertFalse(first.isShowing());

        // After Close, a second click must produce a new call dialog, stored again in
        // confirmDialog.
        vip.findViewById(R.id.random_user_option).performClick();
        idle(100);
        Dialog second = vip.confirmDialog;
        // OK opens the email dialog; its negative button must cancel the whole request, closing
        // the call dialog and showing a toast.
        second.findViewById(R.id.ok).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle(10);
        assertFalse(second.isShowing());
        assertEquals("Request cancel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void callButtonAlternatesBetweenTheTwoConnectScreens() {
        AppCall_VipActivity vip = Robolectric.buildActivity(AppCall_VipActivity.class).setup().get();
        View callButton = vip.findViewById(R.id.callButton);

        callButton.performClick();
        assertEquals(VideocallConnectActivity.class.getName(), nextStarted(vip).getComponent().getClassName());
        // The first click starts the connecting screen at once and leaves the stored "Call" value
        // at 1.
        assertEquals(1, PrefManager.getInt("Call", 0));

        callButton.performClick();
        // The second click starts nothing straight away; the call-connect screen appears only
        // after posted work runs, and the value returns to 0, so clicks alternate.
        assertNull(nextStarted(vip));
        idle(100);
        assertEquals(VideocallCallConnectActivity.class.getName(), nextStarted(vip).getComponent().getClassName());
        assertEquals(0, PrefManager.getInt("Call", 0));
    }
}
