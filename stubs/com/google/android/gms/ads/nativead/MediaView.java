// Stand-in for the Google Mobile Ads SDK (not served here): the view that shows a native ad's main
// image.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.AdmobNativeAd;

public class MediaView extends FrameLayout {
    public MediaView(Context context) {
        super(context);
    }

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows content's image in place of any earlier one; null leaves the view empty. */
    public void setMediaContent(AdmobNativeAd.Image content) {
        removeAllViews();
        if (content != null) {
            ImageView image = new ImageView(getContext());
            // This stub shows only a still drawable, whereas the SDK's MediaView can also play
            // video content.
            image.setImageDrawable(content.drawable);
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }
}
