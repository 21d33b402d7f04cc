/*
 * Robolectric tests for AdManager reached through MainInterface with the Google network.
 * AdmobClient is stocked per ad unit id to decide which loads fill, AdTestConfig resets the static
 * settings, and setUp gives each placement a single id. Each test makes a MainInterface call,
 * idles the main looper so loads and their callbacks run, then reads the result from dialogs,
 * containers and the counters, indexes and cached ads on AdManager.instance. Beyond the formats,
 * the tests cover frequency caps, app-open alternation, preloading of the next ad, and the
 * developer-mode and offline dialogs that come up instead of an ad flow.
 */
package com.facebook.shimmer.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.shimmer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import app.core.AdmobBannerView;
import app.core.AdmobClient;
import app.core.AdmobInterstitial;
import app.core.AdmobNativeAdImpl;
import defpackage.AdCallback;

@RunWith(RobolectricTestRunner.class)
public class AdManagerGoogleTest {
    /**
     * The assertions read AD's first three arguments as headline, body and call to action, and
     * expect the icon view to be gone when AD is rendered.
     */
    private static final AdmobNativeAdImpl AD = new AdmobNativeAdImpl("Acme Cloud", "Backups that run themselves",
            "Install", null, null, null, "Acme", null, null);

    private AppCompatActivity activity;
    private int closes;
    /**
     * Both listeners feed one counter, so closes tells how many ad flows have ended.
     */
    private final MainInterface.InterAdListener interListener = () -> closes++;
    private final MainInterface.BackInterAdListener backListener = () -> closes++;

    @Before
    public void setUp() {
        // AdmobClient stock and the static settings outlive a test, so both are reset before each
        // one.
        AdmobClient.clear();
        AdTestConfig.reset("Google");
        ADS_SplashActivity.interstitialAdIds = new ArrayList<>(Arrays.asList("g_inter"));
        ADS_SplashActivity.nativeAdIds = new ArrayList<>(Arrays.asList("g_native"));
        ADS_SplashActivity.bannerAdIds = new ArrayList<>(Arrays.asList("g_banner"));
        // The app-open ids, used by the back app-open and one-to-one tests below.
        MainInterface.ADMOB_O = new ArrayList<>(Arrays.asList("g_open"));
        activity = AdTestConfig.themedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void interstitialWithNoFillRunsTheWaterfallToOnAdClosed() {
        MainInterface.show_inter(activity, interListener);
        Dialog loading = AdManager.instance.loadingDialog;
        assertTrue(loading.isShowing());
        // Nothing closes synchronously; the listener waits for the loads to run.
        assertEquals(0, closes);

        idle();

        assertEquals(1, closes);
        // Four attempts are counted before the flow gives up under the settings AdTestConfig.reset
        // leaves.
        assertEquals(4, AdManager.instance.interAttempts);
        assertFalse(loading.isShowing());
    }

    @Test
    public void interstitialWithFillShowsAndItsCloseReachesTheListener() {
        AdmobClient.stock("g_inter", AD);
        MainInterface.show_inter(activity, interListener);
        idle();

        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotSame(AdManager.instance.loadingDialog, ad);
        assertTrue(ad.isShowing());
        assertFalse(AdManager.instance.loadingDialog.isShowing());
        assertEquals(0, closes);

        ad.dismiss();
        idle();

        assertEquals(1, closes);
        // The close starts the next load, which fills and is shown by the next call at once.
        AdManager manager = AdManager.instance;
        AdmobInterstitial preloaded = manager.interAdmob;
        assertNotNull(preloaded);
        MainInterface.show_inter(activity, interListener);
        idle();
        // The second call shows the preloaded ad itself rather than loading another.
        assertSame(preloaded, manager.interAdmob);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(2, closes);
        // After that ad closes, a new preload replaces it.
        assertNotSame(preloaded, manager.interAdmob);
    }

    @Test
    public void cachedInterstitialThatFailsToShowGivesWayToANewOne() {
        AdmobClient.stock("g_inter", AD);
        // getInstance and loadInterAdmob are called directly to fill the cache without showing
        // anything.
        AdManager manager = AdManager.getInstance(activity);
        manager.loadInterAdmob(activity);
        idle();
        // The cached ad is spent before its turn, so showing it fails.
        manager.interAdmob.show(activity);
        idle();
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        // With the cached ad already spent, this call ends in one close instead of a shown ad.
        MainInterface.show_inter(activity, interListener);
        idle();
        assertEquals(1, closes);

        // The failed show has given way to a fresh load, so the next call brings up a real ad
        // dialog.
        MainInterface.show_inter(activity, interListener);
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotSame(manager.loadingDialog, ad);
        assertTrue(ad.isShowing());
    }

    @Test
    public void interstitialWithSeveralIdsTriesEachIdBeforeTheNextSlot() {
        // Two ids; only the second is stocked.
        ADS_SplashActivity.interstitialAdIds = new ArrayList<>(Arrays.asList("g_inter_a", "g_inter_b"));
        AdmobClient.stock("g_inter_b", AD);
        MainInterface.show_inter(activity, interListener);
        idle();

        assertEquals(1, AdManager.instance.interAdmobIndex);
        // Index 1 is the id that filled; no later slot was tried, so the attempt counter stays 0.
        assertEquals(0, AdManager.instance.interAttempts);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(1, closes);
    }

    @Test
    public void adLoadedOnTheLastIdThatCannotShowMovesTheWaterfallOn() {
        ADS_SplashActivity.interstitialAdIds = new ArrayList<>(Arrays.asList("g_inter_a", "g_inter_b"));
        AdmobClient.stock("g_inter_b", AD);
        // The second id's ad loads after the screen is gone, so it can't be shown.
        ActivityController<AppCompatActivity> screen = AdTestConfig.themedScreen();
        // show_inter is called on the screen, which is destroyed before the idle lets the load
        // return.
        MainInterface.show_inter(screen.get(), interListener);
        screen.pause().stop().destroy();
        idle();
        // The ad that loads for a destroyed screen is not shown, and the flow still ends in
        // exactly one close.
        assertEquals(1, closes);

        screen = AdTestConfig.themedScreen();
        // The back interstitial behaves the same on a fresh screen, bringing closes to 2.
        MainInterface.show_backinter(screen.get(), backListener);
        screen.pause().stop().destroy();
        idle();
        assertEquals(2, closes);
    }

    @Test
    public void interstitialFrequencyAttemptsOneCallInEveryInterClickPlusOne() {
        // With interClick 2 and the counter starting at 2, the first call goes through the
        // waterfall.
        ADS_SplashActivity.interClick = 2;
        ADS_SplashActivity.interClickIndex = 2;
        int[] closedAtOnce = new int[4];
        for (int call = 0; call < 4; call++) {
            int before = closes;
            MainInterface.show_inter(activity, interListener);
            // Measured before the idle, so it counts only closes that happen inside show_inter.
            closedAtOnce[call] = closes - before;
            idle();
        }
        // Calls 1 and 4 go through the waterfall (closed later); 2 and 3 are skipped by the cap.
        assertEquals("[0, 1, 1, 0]", Arrays.toString(closedAtOnce));
        // Call 1 closes on its idle, calls 2 and 3 close at once and call 4 closes on its idle,
        // giving 4 closes.
        assertEquals(4, closes);
        assertEquals(1, ADS_SplashActivity.interClickIndex);
    }

    @Test
    public void backInterstitialWithNoFillEndsInOnAdClosed() {
        MainInterface.show_backinter(activity, backListener);
        // The back interstitial, too, closes only after the loads run.
        assertEquals(0, closes);
        idle();

        assertEquals(1, closes);
        assertFalse(AdManager.instance.loadingDialog.isShowing());
    }

    @Test
    public void backFrequencyCountsCallsAndBackAdsOffCloseAtOnce() {
        // The same cap on the back fields: of four calls, 1 and 4 reach the waterfall and the
        // counter ends at 1.
        ADS_SplashActivity.backInterClick = 2;
        ADS_SplashActivity.backInterClickIndex = 2;
        int[] closedAtOnce = new int[4];
        for (int call = 0; call < 4; call++) {
            int before = closes;
            MainInterface.show_backinter(activity, backListener);
            closedAtOnce[call] = closes - before;
            idle();
        }
        assertEquals("[0, 1, 1, 0]", Arrays.toString(closedAtOnce));
        assertEquals(1, ADS_SplashActivity.backInterClickIndex);

        // With back ads switched off the call closes at once, the fifth close, and the counter
        // stays at 1, so the call is not counted.
        ADS_SplashActivity.backAdEnabled = false;
        MainInterface.show_backinter(activity, backListener);
        assertEquals(5, closes);
        assertEquals(1, ADS_SplashActivity.backInterClickIndex);
    }

    @Test
    public void backAppOpenShowsAndItsCloseReachesTheListenerThenReloads() {
        // interToAppOpen sends the back ad to the app-open unit, whose id is stocked.
        ADS_SplashActivity.interToAppOpen = true;
        AdmobClient.stock("g_open", AD);
        MainInterface.show_backinter(activity, backListener);
        idle();

        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotSame(AdManager.instance.loadingDialog, ad);
        assertTrue(ad.isShowing());
        ad.dismiss();
        idle();

        assertEquals(1, closes);
        assertFalse(AdManager.instance.loadingDialog.isShowing());
        // After the close a new back app-open ad is loaded and kept on the manager.
        assertNotNull(AdManager.instance.backAppOpenAd);
    }

    @Test
    public void oneToOneAlternatesAppOpenAndInterstitial() {
        // oneToOne alternates app-open and interstitial on successive show_inter calls, flipping
        // interToAppOpen as it goes.
        ADS_SplashActivity.oneToOne = true;
        AdmobClient.stock("g_open", AD);
        MainInterface.show_inter(activity, interListener);
        idle();
        // First call: app open (filled), shown until closed.
        assertTrue(ADS_SplashActivity.interToAppOpen);
        assertEquals(0, closes);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(1, closes);

        // Second call: interstitial, which has no fill, so the waterfall closes at once.
        Dialog appOpen = ShadowDialog.getLatestDialog();
        MainInterface.show_inter(activity, interListener);
        idle();
        assertFalse(ADS_SplashActivity.interToAppOpen);
        assertEquals(2, closes);
        // The latest dialog is the loading one, so no interstitial was shown on the second call.
        assertSame(AdManager.instance.loadingDialog, ShadowDialog.getLatestDialog());
        assertFalse(appOpen.isShowing());
    }

    @Test
    public void bannerWithNoFillHidesTheContainer() {
        FrameLayout container = new FrameLayout(activity);
        MainInterface.show_banner(activity, container);
        // The banner view is in the container at once, before the load returns.
        assertTrue(container.getChildAt(0) instanceof AdmobBannerView);

        idle();

        assertEquals(View.GONE, container.getVisibility());
    }

    @Test
    public void bannerWithFillShowsTheAd() {
        AdmobClient.stock("g_banner", AD);
        FrameLayout container = new FrameLayout(activity);
        MainInterface.show_banner(activity, container);
        idle();

        assertEquals(View.VISIBLE, container.getVisibility());
        AdmobBannerView banner = (AdmobBannerView) container.getChildAt(0);
        // The banner's first child shows the headline, and the attempt counter stays 0 because the
        // first id filled.
        assertEquals("Acme Cloud", ((TextView) banner.getChildAt(0)).getText().toString());
        assertEquals(0, AdManager.instance.bannerAttempts);
    }

    @Test
    public void nativeWithNoFillHidesTheContainer() {
        FrameLayout container = new FrameLayout(activity);
        MainInterface.show_native(activity, container, "medium");
        idle();

        // A failed native leaves the container empty and hidden.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeWithFillFillsTheLayoutOfItsTypeAndPreloadsTheNext() {
        AdmobClient.stock("g_native", AD);
        FrameLayout container = new FrameLayout(activity);
        // "medium" picks a layout with a media view.
        MainInterface.show_native(activity, container, "medium");
        idle();

        assertEquals(1, container.getChildCount());
        View ad = container.getChildAt(0);
        assertNotNull(ad.findViewById(R.id.ad_media));
        assertEquals("Acme Cloud", text(ad, R.id.ad_headline));
        assertEquals("Backups that run themselves", text(ad, R.id.ad_body));
        assertEquals("Install", text(ad, R.id.ad_call_to_action));
        assertEquals(View.GONE, ad.findViewById(R.id.ad_app_icon).getVisibility());

        // The preload after the show is rendered at once by the next call, into a layout
        // without media for "bignomedia".
        assertSame(AD, AdManager.instance.nativeAdmob);
        // No idle follows show_native below, so the cached ad is rendered within the call.
        FrameLayout next = new FrameLayout(activity);
        MainInterface.show_native(activity, next, "bignomedia");
        // For "bignomedia" the chosen layout has no media view.
        assertNull(next.getChildAt(0).findViewById(R.id.ad_media));
        assertEquals("Acme Cloud", text(next, R.id.ad_headline));
    }

    @Test
    public void nativeWithSeveralIdsRendersTheNextIdsAdAfterAFailure() {
        ADS_SplashActivity.nativeAdIds = new ArrayList<>(Arrays.asList("g_native_a", "g_native_b"));
        // Only the second id is stocked; after the first fails the index moves to 1 and that ad
        // fills the layout.
        AdmobClient.stock("g_native_b", AD);
        FrameLayout container = new FrameLayout(activity);
        MainInterface.show_native(activity, container, "medium");
        idle();

        assertEquals(1, AdManager.instance.nativeAdmobIndex);
        assertEquals("Acme Cloud", text(container, R.id.ad_headline));
    }

    @Test
    public void exitDialogShowsTheAdAndOkLeavesTheApp() {
        AdmobClient.stock("g_native", AD);
        // The dialog shows at once, with its call-to-action text hidden until the native load
        // returns.
        MainInterface.exit_dialog(activity);
        Dialog dialog = AdManager.instance.exitDialog;
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_nativetext).getVisibility());

        idle();

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_nativetext).getVisibility());
        // Once loaded, the call-to-action text and headline come from AD and the ad area is
        // visible.
        assertEquals("Install", text(dialog.getWindow().getDecorView(), R.id.tv_nativetext));
        assertEquals("Acme Cloud", text(dialog.getWindow().getDecorView(), R.id.ad_headline));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_ad).getVisibility());

        // Ok closes the dialog and finishes the activity.
        dialog.findViewById(R.id.tv_Ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogWithNoFillTurnsIntoOkAndNoAndNoClosesAfterTheInterstitial() {
        MainInterface.exit_dialog(activity);
        Dialog dialog = AdManager.instance.exitDialog;
        // Nothing is stocked, so the native load fails during this idle.
        idle();

        TextView no = dialog.findViewById(R.id.tv_nativetext);
        assertEquals("No", no.getText().toString());
        assertEquals(View.VISIBLE, no.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_ad).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_native).getVisibility());

        // No first runs an interstitial; the dialog closes only after the idle lets that flow end,
        // and the activity is left running.
        no.performClick();
        assertTrue(dialog.isShowing());
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitDialogWithNoneFirstOpensTheDialogOfTheLaterSlotsNetwork() {
        // The first slot is "None" and the second is Google, so the exit dialog is the one for the
        // second slot's network and shows the stocked ad.
        ADS_SplashActivity.adFirst = "None";
        ADS_SplashActivity.adSecond = "Google";
        AdmobClient.stock("g_native", AD);
        MainInterface.exit_dialog(activity);
        Dialog dialog = AdManager.instance.exitDialog;
        idle();

        assertTrue(dialog.isShowing());
        assertEquals("Acme Cloud", text(dialog.getWindow().getDecorView(), R.id.ad_headline));
    }

    @Test
    public void exitDialogWithoutTheAdSwitchOffersOkAndNoAtOnce() {
        // With the switch off, Ok and No appear at once, main_view is hidden and nothing is
        // rendered into the headline even after idle.
        ADS_SplashActivity.exitNativeEnabled = false;
        AdmobClient.stock("g_native", AD);
        MainInterface.exit_dialog(activity);
        Dialog dialog = AdManager.instance.exitDialog;

        assertEquals("No", ((TextView) dialog.findViewById(R.id.tv_nativetext)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.main_view).getVisibility());
        idle();
        assertEquals("", text(dialog.getWindow().getDecorView(), R.id.ad_headline));
    }

    @Test
    public void screensShowAdRunsTheInterstitialAndReportsItsClose() {
        int[] closed = new int[1];
        // showAd on a new AdManager runs the interstitial flow; onAdClosed calls super first, as
        // the screens do.
        new AdManager(activity).showAd(new AdCallback() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                closed[0]++;
            }
        });
        // The callback is not called synchronously; it waits for the loads to run.
        assertEquals(0, closed[0]);
        idle();
        assertEquals(1, closed[0]);
    }

    @Test
    public void developerModeShowsItsDialogUntilRecheckFindsItOff() {
        // With FLAG_DEBUGGABLE cleared and the development setting at 1, the call brings up the
        // developer dialog instead of an ad flow, so loadingDialog stays null.
        activity.getApplicationInfo().flags &= ~android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        Settings.Secure.putInt(activity.getContentResolver(), "development_settings_enabled", 1);
        MainInterface.show_inter(activity, interListener);
        AdManager manager = AdManager.instance;
        Dialog dialog = manager.developerDialog;
        assertTrue(dialog.isShowing());
        assertNull(manager.loadingDialog);

        // btn_turnoff only starts the development settings screen.
        dialog.findViewById(R.id.btn_turnoff).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS,
                shadowOf(activity).getNextStartedActivity().getAction());
        dialog.findViewById(R.id.btn_recheck).performClick();
        // While the setting is still 1, recheck keeps the dialog up.
        assertTrue(dialog.isShowing());

        Settings.Secure.putInt(activity.getContentResolver(), "development_settings_enabled", 0);
        dialog.findViewById(R.id.btn_recheck).performClick();
        // Once the setting is 0, recheck closes the dialog, yet the listener is never called, even
        // after idle.
        assertFalse(dialog.isShowing());
        idle();
        assertEquals(0, closes);
    }

    @Test
    public void exitDialogInDeveloperModeShowsOnlyTheDeveloperDialog() {
        activity.getApplicationInfo().flags &= ~android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE;
        Settings.Secure.putInt(activity.getContentResolver(), "development_settings_enabled", 1);
        MainInterface.exit_dialog(activity);

        // In developer mode exit_dialog shows only the developer dialog and never builds the exit
        // one.
        assertTrue(AdManager.instance.developerDialog.isShowing());
        assertNull(AdManager.instance.exitDialog);
    }

    @Test
    public void offlineShowsTheNetworkDialogUntilTheConnectionIsBack() {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is saved first so it can be put back to bring the device online
        // again.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With no active network the call brings up the network dialog instead of an ad flow.
        MainInterface.show_inter(activity, interListener);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.wifi_buttton).performClick();
        // Pressing the wifi_buttton view while still offline keeps the dialog up.
        assertTrue(dialog.isShowing());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        dialog.findViewById(R.id.wifi_buttton).performClick();
        // With the network restored the same button closes it; no ad flow was started, so nothing
        // closes and loadingDialog is null.
        assertFalse(dialog.isShowing());
        idle();
        assertEquals(0, closes);
        assertNull(AdManager.instance.loadingDialog);
    }
}
