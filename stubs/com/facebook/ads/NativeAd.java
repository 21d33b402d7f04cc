// Stand-in for com.facebook.ads.NativeAd of the Facebook Audience Network SDK (not served here):
// a native ad whose loaded creative the app binds into its own NativeAdLayout; the views it
// registers report clicks, and registering reports the impression.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

import java.util.List;

public class NativeAd extends NativeAdBase {

    public NativeAd(Context context, String placementId) {
        super(context, placementId);
    }

    public void registerViewForInteraction(View adView, MediaView mediaView, MediaView iconView,
                                           List<View> clickableViews) {
        unregisterView();
        for (View view : clickableViews) {
            view.setOnClickListener(v -> listener.onAdClicked(this));
            registeredViews.add(view);
        }
        // This stub reports the impression at once on registering, rather than when the ad shows
        // on screen as the SDK does.
        listener.onLoggingImpression(this);
    }
}
