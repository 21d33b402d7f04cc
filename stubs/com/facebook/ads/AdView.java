// Stand-in for com.facebook.ads.AdView of the Facebook Audience Network SDK (not served here): a
// banner view; a load answers through the listener given to the load config (onError with "no
// fill" unless AdInventory holds an ad for the placement id) and a filled banner shows its ad at
// the AdSize's height.
package com.facebook.ads;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout implements Ad {

    public static final class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener listener) {
            this.listener = listener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }

    public static final class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    private final String placementId;
    private final AdSize adSize;
    private boolean loaded;

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        this.placementId = placementId;
        this.adSize = adSize;
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        final AdListener listener = config.listener;
        AdInventory.request(placementId, creative -> {
            if (creative == null) {
                listener.onError(this, AdError.NO_FILL);
                return;
            }
            TextView content = new TextView(getContext());
            content.setText(creative.advertiserName + ": " + creative.body);
            // This stub sizes the banner only by the AdSize height, converted from dp to pixels
            // with the display density.
            int height = Math.round(adSize.getHeight() * getResources().getDisplayMetrics().density);
            removeAllViews();
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            loaded = true;
            listener.onAdLoaded(this);
            listener.onLoggingImpression(this);
        });
    }

    @Override
    public boolean isAdLoaded() {
        return loaded;
    }
}
