// Stand-in for com.facebook.ads.NativeAdBase of the Facebook Audience Network SDK (not served
// here): a native ad; a load answers through the listener given to the load config (onError with
// "no fill" unless AdInventory holds an ad for the placement id), and a loaded ad hands out the
// texts of its creative for the app's own layout.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class NativeAdBase implements Ad {

    public static final class NativeAdLoadConfigBuilder {
        private NativeAdListener listener;

        public NativeAdLoadConfigBuilder withAdListener(NativeAdListener listener) {
            this.listener = listener;
            return this;
        }

        public NativeLoadAdConfig build() {
            return new NativeLoadAdConfig(listener);
        }
    }

    public static final class NativeLoadAdConfig {
        final NativeAdListener listener;

        NativeLoadAdConfig(NativeAdListener listener) {
            this.listener = listener;
        }
    }

    private final String placementId;
    NativeAdListener listener;
    private AdInventory.Creative creative;
    /** The views registered for clicks by registerViewForInteraction. */
    final List<View> registeredViews = new ArrayList<>();

    NativeAdBase(Context context, String placementId) {
        // This stub does not keep the context it is given.
        this.placementId = placementId;
    }

    public NativeAdLoadConfigBuilder buildLoadAdConfig() {
        return new NativeAdLoadConfigBuilder();
    }

    public void loadAd(NativeLoadAdConfig config) {
        listener = config.listener;
        AdInventory.request(placementId, filled -> {
            if (filled == null) {
                listener.onError(this, AdError.NO_FILL);
            } else {
                creative = filled;
                listener.onAdLoaded(this);
                listener.onMediaDownloaded(this);
            }
        });
    }

    @Override
    public boolean isAdLoaded() {
        return creative != null;
    }

    public String getAdvertiserName() {
        return creative.advertiserName;
    }

    public String getAdBodyText() {
        return creative.body;
    }

    public String getAdSocialContext() {
        return creative.socialContext;
    }

    public String getSponsoredTranslation() {
        return creative.sponsoredTranslation;
    }

    public boolean hasCallToAction() {
        return creative.callToAction != null;
    }

    public String getAdCallToAction() {
        return creative.callToAction;
    }

    /** Stops the views registered earlier from reporting clicks for this ad. */
    public void unregisterView() {
        for (View view : registeredViews) {
            view.setOnClickListener(null);
        }
        registeredViews.clear();
    }
}
