// Stand-in for com.facebook.ads.AdOptionsView of the Facebook Audience Network SDK (not served
// here): the ad-choices mark of a native ad, a label naming the ad as sponsored.
package com.facebook.ads;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdOptionsView extends LinearLayout {

    public AdOptionsView(Context context, NativeAdBase nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        TextView mark = new TextView(context);
        // This stub shows a text label, whereas the SDK's view shows its ad-choices icon.
        mark.setText(nativeAd.getSponsoredTranslation());
        addView(mark);
    }
}
