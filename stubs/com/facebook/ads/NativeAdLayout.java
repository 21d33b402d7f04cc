// Stand-in for com.facebook.ads.NativeAdLayout of the Facebook Audience Network SDK (not served
// here): the container view a native ad is laid out in.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NativeAdLayout extends FrameLayout {

    public NativeAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
