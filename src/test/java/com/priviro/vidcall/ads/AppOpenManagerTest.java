/*
 * Checks in Robolectric that AppOpenManager loads an app-open ad and shows it as a dialog only
 * when the app returns to the foreground with a screen other than SplashActivity on top. setUp
 * clears the static ad state and stocks one creative; leaveAndReturn sends an activity to the
 * background and back, and adsShowing counts showing dialogs that hold the stocked headline. The
 * steps build on one another, so their order matters.
 */
package com.priviro.vidcall.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.config.ADS_SplashActivity;
import com.facebook.shimmer.config.AdManager;
import com.facebook.shimmer.config.MainInterface;
import com.priviro.vidcall.activity.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import app.core.AdmobClient;
import app.core.AdmobNativeAdImpl;

/** The app-open ad shown when the app comes back to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {

    @Before
    public void setUp() {
        // These static fields outlive a test, so each is reset before it starts.
        AdManager.instance = null;
        ADS_SplashActivity.appOpenEnabled = false;
        AppOpenManager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        AdmobClient.clear();
        // Only g_open is stocked, so loads against any other ad unit get no fill.
        AdmobClient.stock("g_open", new AdmobNativeAdImpl("Acme Cloud", null, null, null, null, null, null, null, null));
        MainInterface.ADMOB_O = new ArrayList<>(Arrays.asList("g_open"));
        // ProcessLifecycleOwner starts from its provider, which Robolectric does not create itself.
        RuntimeEnvironment.getApplication().getContentResolver()
                .acquireContentProviderClient("com.priviro.vidcall.lifecycle-process").close();
    }

    /** Background and foreground again: ProcessLifecycleOwner reports the stop 700 ms after the pause. */
    private static void leaveAndReturn(ActivityController<?> screen) {
        screen.pause().stop();
        // One second, past the 700 ms delay, lets the stop run before the return.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int adsShowing() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Only dialogs that are still showing and hold the stocked headline count.
            if (dialog.isShowing() && holds(dialog.getWindow().getDecorView(), "Acme Cloud")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Depth-first search that stops at the first TextView whose text equals text.
     */
    private static boolean holds(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holds(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void appOpenAdShowsOnReturningToTheForegroundButNotOverTheSplash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        new AppOpenManager(splash.get());
        // The ad server answers on the main looper, so the load ends only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(AppOpenManager.appOpenAd);

        leaveAndReturn(splash);
        // The return came with the splash still on top, so no ad shows.
        assertEquals(0, adsShowing());

        ActivityController<AppCompatActivity> main = Robolectric.buildActivity(AppCompatActivity.class);
        main.get().setTheme(com.hk.hkrtc.R.style.AppTheme);
        main.setup();
        splash.pause().stop().destroy();
        // Replacing the splash with the main screen is no return from the background, so there is
        // still no ad.
        assertEquals(0, adsShowing());

        leaveAndReturn(main);
        assertEquals(1, adsShowing());

        // Closing the ad drops it; the next return shows a fresh one.
        ShadowDialog.getLatestDialog().dismiss();
        // Runs the callbacks the dismissal posted before the app leaves again.
        shadowOf(Looper.getMainLooper()).idle();
        leaveAndReturn(main);
        assertEquals(1, adsShowing());

        main.pause().stop().destroy();
        // Lets the delayed stop run before the test ends.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
