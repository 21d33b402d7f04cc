/*
 * Robolectric tests for AdManager reached through MainInterface with the Facebook network.
 * AdInventory is stocked per placement id to decide which requests fill, and AdTestConfig resets
 * the static ad settings before each test. Each test covers one format with and without fill:
 * interstitials, back interstitials, banners, natives and the exit dialog. It makes a call, idles
 * the main looper so the loads finish, and reads the outcome from dialogs, containers and
 * AdManager.instance counters; closes counts how many flows have ended.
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
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.AdInventory;
import com.facebook.ads.AdView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.shimmer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AdManagerFacebookTest {
    /**
     * The assertions read the first argument as the title, the second as the body and the fourth
     * as the call to action; the rest go unchecked.
     */
    private static final AdInventory.Creative AD =
            new AdInventory.Creative("Acme", "Fresh bread daily", "2k likes", "Order", "Sponsored");

    private AppCompatActivity activity;
    private int closes;
    /**
     * Both listeners feed one counter, so closes tells how many ad flows have ended in a test.
     */
    private final MainInterface.InterAdListener interListener = () -> closes++;
    private final MainInterface.BackInterAdListener backListener = () -> closes++;

    @Before
    public void setUp() {
        // Inventory and ad settings are static and outlive a test, so both are reset before each
        // one.
        AdInventory.clear();
        AdTestConfig.reset("Facebook");
        // Each list is a fresh ArrayList, so setIds can edit it in place without touching another
        // test's list.
        ADS_SplashActivity.secondaryInterstitialAdIds = new java.util.ArrayList<>(Arrays.asList("fb_inter"));
        ADS_SplashActivity.secondaryBannerAdIds = new java.util.ArrayList<>(Arrays.asList("fb_banner"));
        ADS_SplashActivity.secondaryNativeAdIds = new java.util.ArrayList<>(Arrays.asList("fb_native"));
        activity = AdTestConfig.themedActivity();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setIds(java.util.ArrayList<String> list, String... ids) {
        // Clearing and refilling in place keeps the static field pointing at the same list object.
        list.clear();
        list.addAll(Arrays.asList(ids));
    }

    @Test
    public void interstitialWithNoFillRunsTheWaterfallToOnAdClosed() {
        MainInterface.show_inter(activity, interListener);
        Dialog loading = AdManager.instance.loadingDialog;
        // The loading dialog is up at once, before any load has had a chance to finish.
        assertTrue(loading.isShowing());

        // One idle runs every failing load in turn, so the whole waterfall ends here.
        idle();

        assertEquals(1, closes);
        assertFalse(loading.isShowing());
    }

    @Test
    public void interstitialWithFillShowsAndItsCloseReachesTheListener() {
        AdInventory.stock("fb_inter", AD);
        MainInterface.show_inter(activity, interListener);
        idle();

        Dialog ad = ShadowDialog.getLatestDialog();
        // The ad comes up as its own dialog, distinct from the loading one, which is already
        // hidden.
        assertNotSame(AdManager.instance.loadingDialog, ad);
        assertTrue(ad.isShowing());
        assertFalse(AdManager.instance.loadingDialog.isShowing());
        assertEquals(0, closes);

        // The listener hears nothing until the ad itself is dismissed.
        ad.dismiss();
        idle();

        assertEquals(1, closes);
        // The close starts the next load, which fills and waits for the next call.
        assertTrue(AdManager.instance.interAdFb.isAdLoaded());
    }

    @Test
    public void failedReloadAfterTheCloseStartsNoWaterfall() {
        AdInventory.stock("fb_inter", AD);
        MainInterface.show_inter(activity, interListener);
        idle();
        Dialog ad = ShadowDialog.getLatestDialog();

        // Emptying the inventory before the dismissal makes the reload that follows it fail.
        AdInventory.clear();
        ad.dismiss();
        idle();

        assertEquals(1, closes);
        // The ad is still the latest dialog, so the failed reload showed no loading dialog and ran
        // no waterfall.
        assertSame(ad, ShadowDialog.getLatestDialog());
    }

    @Test
    public void interstitialWaterfallStepsToTheSlotThatFills() {
        // With the first slot set to "None" and Facebook in the third, the attempt counter stands
        // at 2 when the ad is shown.
        ADS_SplashActivity.adFirst = "None";
        ADS_SplashActivity.adThird = "Facebook";
        AdInventory.stock("fb_inter", AD);
        MainInterface.show_inter(activity, interListener);
        idle();

        assertEquals(2, AdManager.instance.interAttempts);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(1, closes);
    }

    @Test
    public void interstitialWithSeveralIdsTriesEachIdBeforeTheNextSlot() {
        // Two ids, neither stocked, so both fail.
        setIds(ADS_SplashActivity.secondaryInterstitialAdIds, "fb_inter_a", "fb_inter_b");
        MainInterface.show_inter(activity, interListener);
        idle();

        assertEquals(1, closes);
        // Once both ids have failed and the flow has closed, the index reads 0.
        assertEquals(0, AdManager.instance.interFbIndex);

        // Only the second id fills: the first failure moves on to it.
        AdInventory.stock("fb_inter_b", AD);
        MainInterface.show_inter(activity, interListener);
        idle();

        // The second id filled, so the index is 1; no further slot was tried, so the attempt
        // counter stays 0.
        assertEquals(1, AdManager.instance.interFbIndex);
        assertEquals(0, AdManager.instance.interAttempts);
        ShadowDialog.getLatestDialog().dismiss();
        idle();
        assertEquals(2, closes);
    }

    @Test
    public void backInterstitialWithNoFillEndsInOnAdClosedAndWithFillShowsTheAd() {
        MainInterface.show_backinter(activity, backListener);
        idle();

        assertEquals(1, closes);
        assertFalse(AdManager.instance.loadingDialog.isShowing());

        // With two ids the back ad goes through the second one before leaving Facebook.
        setIds(ADS_SplashActivity.secondaryInterstitialAdIds, "fb_back_a", "fb_back_b");
        AdInventory.stock("fb_back_b", AD);
        MainInterface.show_backinter(activity, backListener);
        idle();

        assertEquals(1, AdManager.instance.interFbIndex);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        // The count is still 1 while the back ad is up; it rises only when the ad is dismissed.
        assertEquals(1, closes);
        ad.dismiss();
        idle();
        assertEquals(2, closes);
    }

    @Test
    public void bannerWithNoFillLeavesItsViewInAHiddenContainer() {
        FrameLayout container = new FrameLayout(activity);
        // The banner view goes into the container at once, before its load completes.
        MainInterface.show_banner(activity, container);
        assertTrue(container.getChildAt(0) instanceof AdView);

        idle();

        // A failed banner hides its container but leaves the view inside it.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void bannerWithSeveralIdsRetriesWithTheNextId() {
        setIds(ADS_SplashActivity.secondaryBannerAdIds, "fb_banner_a", "fb_banner_b");
        AdInventory.stock("fb_banner_b", AD);
        FrameLayout container = new FrameLayout(activity);
        MainInterface.show_banner(activity, container);
        idle();

        // The retry replaces the failed banner view with the second id's, which carries the ad.
        assertEquals(1, AdManager.instance.bannerFbIndex);
        assertEquals(1, container.getChildCount());
        assertTrue(((AdView) container.getChildAt(0)).isAdLoaded());
        // The container is visible again once the second id's banner has loaded.
        assertEquals(View.VISIBLE, container.getVisibility());
    }

    @Test
    public void nativeWithNoFillHidesTheContainer() {
        FrameLayout container = new FrameLayout(activity);
        MainInterface.show_native(activity, container, "medium");
        idle();

        // A failed native adds no view at all and hides the container, unlike the banner.
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void nativeWithFillFillsTheLayoutOfItsType() {
        AdInventory.stock("fb_native", AD);
        FrameLayout container = new FrameLayout(activity);
        // "bigNoMedia" picks a layout with no media view, filled with the title, body and call to
        // action from AD.
        MainInterface.show_native(activity, container, "bigNoMedia");
        idle();

        assertEquals(1, container.getChildCount());
        NativeAdLayout ad = (NativeAdLayout) container.getChildAt(0);
        assertNull(ad.findViewById(R.id.native_ad_media));
        assertEquals("Acme", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals("Fresh bread daily", ((TextView) ad.findViewById(R.id.native_ad_body)).getText().toString());
        Button callToAction = ad.findViewById(R.id.native_ad_call_to_action);
        assertEquals("Order", callToAction.getText().toString());
        assertEquals(View.VISIBLE, callToAction.getVisibility());

        // The server layouts replace the big ones when nativeType is 1.
        ADS_SplashActivity.nativeType = 1;
        // With nativeType 1 the lowercase "bignomedia" gets a layout that does have a media view.
        MainInterface.show_native(activity, container, "bignomedia");
        idle();
        assertNotNull(container.getChildAt(0).findViewById(R.id.native_ad_media));
    }

    @Test
    public void nativeWithSeveralIdsRendersTheNextIdsAdAfterAFailure() {
        // Only the second id is stocked: the first fails, the index moves to 1 and its ad fills
        // the small layout.
        setIds(ADS_SplashActivity.secondaryNativeAdIds, "fb_native_a", "fb_native_b");
        AdInventory.stock("fb_native_b", AD);
        FrameLayout container = new FrameLayout(activity);
        MainInterface.show_native(activity, container, "small");
        idle();

        assertEquals(1, AdManager.instance.nativeFbIndex);
        assertEquals("Acme", ((TextView) container.findViewById(R.id.native_ad_title)).getText().toString());
    }

    @Test
    public void exitDialogShowsTheFacebookAdAndOkLeavesTheApp() {
        AdInventory.stock("fb_native", AD);
        // exit_dialog shows its dialog at once; the call-to-action text stays hidden until the
        // native load returns.
        MainInterface.exit_dialog(activity);
        Dialog dialog = AdManager.instance.exitDialog;
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_nativetext).getVisibility());

        idle();

        TextView callToAction = dialog.findViewById(R.id.tv_nativetext);
        assertEquals(View.VISIBLE, callToAction.getVisibility());
        assertEquals("Order", callToAction.getText().toString());
        assertEquals("Acme", ((TextView) dialog.findViewById(R.id.native_ad_title)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_ad).getVisibility());

        // Ok dismisses the dialog and finishes the activity.
        dialog.findViewById(R.id.tv_Ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogWithNoFillTurnsIntoOkAndNoAndNoClosesAfterTheInterstitial() {
        // Nothing is stocked, so the native load fails during the idle.
        MainInterface.exit_dialog(activity);
        Dialog dialog = AdManager.instance.exitDialog;
        idle();

        TextView no = dialog.findViewById(R.id.tv_nativetext);
        assertEquals("No", no.getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_ad).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_native).getVisibility());

        // No does not close the dialog at once: it runs the interstitial first, and the dialog
        // goes only after the idle lets that flow end, with the activity left running.
        no.performClick();
        assertTrue(dialog.isShowing());
        idle();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void exitDialogWithoutTheAdSwitchOffersOkAndNoAtOnce() {
        // With the exit-native switch off the dialog offers Ok and No at once and hides main_view;
        // nothing is rendered into the title even after idle, although an ad is stocked.
        ADS_SplashActivity.exitNativeEnabled = false;
        AdInventory.stock("fb_native", AD);
        MainInterface.exit_dialog(activity);
        Dialog dialog = AdManager.instance.exitDialog;

        assertEquals("No", ((TextView) dialog.findViewById(R.id.tv_nativetext)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.main_view).getVisibility());
        idle();
        assertEquals("", ((TextView) dialog.findViewById(R.id.native_ad_title)).getText().toString());
    }
}
