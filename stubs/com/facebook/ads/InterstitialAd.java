// Stand-in for com.facebook.ads.InterstitialAd of the Facebook Audience Network SDK (not served
// here): a load answers through the listener given to the load config (onError with "no fill"
// unless AdInventory holds an ad for the placement id); a loaded ad shows once, as a full-screen
// dialog, and reports its close through onInterstitialDismissed.
package com.facebook.ads;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class InterstitialAd implements Ad {

    public static final class InterstitialAdLoadConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialAdLoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }

    public static final class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private AdInventory.Creative creative;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public InterstitialAdLoadConfigBuilder buildLoadAdConfig() {
        return new InterstitialAdLoadConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        listener = config.listener;
        AdInventory.request(placementId, filled -> {
            if (filled == null) {
                listener.onError(this, AdError.NO_FILL);
            } else {
                creative = filled;
                listener.onAdLoaded(this);
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return creative != null;
    }

    /** Shows the loaded ad once; it is spent by showing, so isAdLoaded turns false. */
    public boolean show() {
        if (creative == null) {
            return false;
        }
        TextView content = new TextView(context);
        content.setText(creative.advertiserName + "\n" + creative.body);
        creative = null;
        // This stub shows a Dialog over context, so the ad appears only when context is an
        // Activity, since Android cannot add a dialog window with an application context. The
        // Audience Network SDK instead starts its own full-screen activity.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> listener.onInterstitialDismissed(this));
        dialog.show();
        listener.onInterstitialDisplayed(this);
        listener.onLoggingImpression(this);
        return true;
    }
}
