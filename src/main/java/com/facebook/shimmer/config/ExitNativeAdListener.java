/*
 * Fills an exit dialog according to how a Facebook native ad load turns out. When the ad loads,
 * the native text view is made visible and AdManager.populateFbNativeDialog renders the ad into
 * the dialog. When loading fails, the ad area is hidden and the bottom row is rebuilt as two
 * equal-width buttons. The second button is relabelled "No", and tapping it shows an interstitial
 * and dismisses the dialog once that ad closes. The dialog, activity and ad are fixed at
 * construction, and the click, impression and media callbacks do nothing.
 */
package com.facebook.shimmer.config;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.facebook.shimmer.R;

import app.core.StringBuilders;

public final class ExitNativeAdListener implements NativeAdListener {
    public final AdManager adHelper;
    public final Dialog dialog;
    public final Activity activity;
    public final NativeAd nativeAd;

    public ExitNativeAdListener(AdManager adManager, Dialog dialog, Activity activity, NativeAd nativeAd) {
        this.adHelper = adManager;
        this.dialog = dialog;
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        StringBuilders.of("showNativeFB_exit: ").append(adError.getErrorMessage());
        // Every view is looked up in the dialog, so the dialog must already hold a layout with
        // these ids, or the visibility calls below throw NullPointerException.
        View nativeFbLayout = dialog.findViewById(R.id.ll_native);
        TextView textOk = dialog.findViewById(R.id.tv_Ok);
        TextView textNative = dialog.findViewById(R.id.tv_nativetext);
        ImageView imgClose = dialog.findViewById(R.id.img_close);
        LinearLayout llBottom = dialog.findViewById(R.id.ll_bottom);
        RelativeLayout mainView = dialog.findViewById(R.id.main_view);
        RelativeLayout rlAd = dialog.findViewById(R.id.rl_ad);
        textNative.setVisibility(View.VISIBLE);
        imgClose.setVisibility(View.GONE);
        mainView.setVisibility(View.GONE);
        rlAd.setVisibility(View.GONE);
        nativeFbLayout.setVisibility(View.VISIBLE);
        // Both buttons share one height and one margin size, each read in pixels from dimension
        // resources.
        final int heightInPixels = activity.getResources().getDimensionPixelSize(R.dimen._35sdp);
        final int margin = activity.getResources().getDimensionPixelSize(R.dimen._5sdp);
        final int margin2 = activity.getResources().getDimensionPixelSize(R.dimen._5sdp);
        // A weight sum of 2, with width 0 and weight 1 on each button, splits the row evenly: each
        // button takes half of the width left after margins.
        llBottom.setWeightSum(2);
        LinearLayout.LayoutParams okParams = new LinearLayout.LayoutParams(
                0,
                heightInPixels
        );
        okParams.weight = 1;
        okParams.leftMargin = margin;
        okParams.rightMargin = margin;
        okParams.topMargin = margin2;
        okParams.bottomMargin = margin2;
        textOk.setLayoutParams(okParams);
        LinearLayout.LayoutParams nativeParams = new LinearLayout.LayoutParams(
                0,
                heightInPixels
        );
        nativeParams.weight = 1;
        nativeParams.leftMargin = margin;
        nativeParams.rightMargin = margin;
        nativeParams.topMargin = margin2;
        nativeParams.bottomMargin = margin2;
        textNative.setLayoutParams(okParams);
        textNative.setText("No");
        textNative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal waits for the interstitial's onAdClosed callback, so the dialog stays
                // open while the ad is on screen.
                AdManager.getInstance(activity).showInterstitial(activity, new MainInterface.InterAdListener() {
                    @Override
                    public void onAdClosed() {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onAdLoaded(Ad ad) {
        TextView textNative = dialog.findViewById(R.id.tv_nativetext);
        textNative.setVisibility(View.VISIBLE);
        AdManager.populateFbNativeDialog(adHelper, activity, dialog, nativeAd);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }
}
