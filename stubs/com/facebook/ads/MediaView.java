// Stand-in for com.facebook.ads.MediaView of the Facebook Audience Network SDK (not served here):
// the view a native ad's image or icon goes in.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
