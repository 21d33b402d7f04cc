package com.facebook.shimmer.config;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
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

// Listener para sa Native Ad ng Facebook sa exit dialog
public final class NativeAdExitListener implements NativeAdListener {
    public final AdManager owner; // Reference sa AdManager
    /**
     * The dialog must already hold the exit layout, because both onAdLoaded and onError look up
     * its views by id and use them directly.
     */
    public final Dialog dialog; // Dialog na naglalaman ng native ad layout
    public final Activity activity; // Activity context
    public final NativeAd nativeAd;

    // Constructor na nagpapasa ng mga kinakailangang references
    public NativeAdExitListener(AdManager owner, Dialog dialog, Activity activity, NativeAd nativeAd) {
        this.owner = owner;
        this.dialog = dialog;
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    public final void onAdClicked(Ad ad) {
        // Wala nang aksyon kapag na-click ang ad
    }

    /**
     * The text view is made visible before the loaded ad goes to AdManager.populateFbNativeDialog,
     * which gets this listener's owner, activity, dialog and ad.
     */
    @Override
    public final void onAdLoaded(Ad ad) {
        // Ipakita ang TextView kapag na-load na ang ad
        TextView tvNativeText = this.dialog.findViewById(R.id.tv_nativetext);
        tvNativeText.setVisibility(View.VISIBLE);

        // I-populate ang native ad view sa dialog
        AdManager.populateFbNativeDialog(this.owner, this.activity, this.dialog, this.nativeAd);
    }

    /**
     * On a failed load the dialog becomes a two-button screen. The ad area, main view and close
     * icon are hidden, and the text view becomes a "No" button beside OK.
     */
    @Override
    public final void onError(Ad ad, AdError adError) {
        // Binubuo ang mensahe ng error sa pag-load ng native ad
        StringBuilders.of("showNativeFB_exit: ").append(adError.getErrorMessage());

        // Hahanapin ang mga views sa dialog layout
        FrameLayout llNative = this.dialog.findViewById(R.id.ll_native);
        View tvOk = this.dialog.findViewById(R.id.tv_Ok);
        TextView tvNativeText = this.dialog.findViewById(R.id.tv_nativetext);
        ImageView img_close = this.dialog.findViewById(R.id.img_close);
        LinearLayout ll_bottom = this.dialog.findViewById(R.id.ll_bottom);
        RelativeLayout main_view = this.dialog.findViewById(R.id.main_view);
        RelativeLayout rl_ad = this.dialog.findViewById(R.id.rl_ad);

        // I-update ang visibility ng mga views para ma-display ang fallback UI
        tvNativeText.setVisibility(View.VISIBLE);
        img_close.setVisibility(View.GONE);
        main_view.setVisibility(View.GONE);
        rl_ad.setVisibility(View.GONE);
        llNative.setVisibility(View.VISIBLE);

        // Tukuyin ang height at margin para sa mga views
        int buttonHeight = this.activity.getResources().getDimensionPixelSize(R.dimen._35sdp);
        int buttonMargin = this.activity.getResources().getDimensionPixelSize(R.dimen._5sdp);
        int verticalMargin = this.activity.getResources().getDimensionPixelSize(R.dimen._5sdp);

        // I-set ang weight ng linear layout at button layout params
        ll_bottom.setWeightSum(2.0f);
        LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(0, buttonHeight);
        buttonLayoutParams.weight = 1.0f;
        buttonLayoutParams.leftMargin = buttonMargin;
        buttonLayoutParams.rightMargin = buttonMargin;
        buttonLayoutParams.topMargin = verticalMargin;
        buttonLayoutParams.bottomMargin = verticalMargin;

        tvOk.setLayoutParams(buttonLayoutParams);

        // Gumagawa rin ng pangalawang layout params, pero ang native text button ay gumagamit ng parehong params ng OK button
        LinearLayout.LayoutParams nativeTextLayoutParams = new LinearLayout.LayoutParams(0, buttonHeight);
        nativeTextLayoutParams.weight = 1.0f;
        nativeTextLayoutParams.leftMargin = buttonMargin;
        nativeTextLayoutParams.rightMargin = buttonMargin;
        nativeTextLayoutParams.topMargin = verticalMargin;
        nativeTextLayoutParams.bottomMargin = verticalMargin;

        tvNativeText.setLayoutParams(buttonLayoutParams);

        // Magtakda ng text na "No" sa native text button
        tvNativeText.setText("No");

        // Kapag pinindot ang button, magpapakita ng interstitial ad
        tvNativeText.setOnClickListener(new View.OnClickListener() {
            // Tapping "No" shows an interstitial through the AdManager instance for this activity.
            // The dialog is dismissed only from onAdClosed, so it stays open while the
            // interstitial is on screen.
            @Override
            public final void onClick(View v) {
                // Ipakita ang interstitial ad at isara ang dialog pagkatapos ng ad
                AdManager.getInstance(NativeAdExitListener.this.activity).showInterstitial(NativeAdExitListener.this.activity, new MainInterface.InterAdListener() {
                    @Override
                    public final void onAdClosed() {
                        NativeAdExitListener.this.dialog.dismiss(); // Isara ang dialog pagkatapos ng ad
                    }
                });
            }
        });
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        // Wala nang aksyon para sa logging ng impression
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
        // Wala nang aksyon kapag na-download ang media ng ad
    }
}
