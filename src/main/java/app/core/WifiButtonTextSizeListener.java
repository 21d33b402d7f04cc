package app.core;

import android.animation.ValueAnimator;

/* Shrinks the Wi-Fi button's label with the button. */
public final class WifiButtonTextSizeListener implements ValueAnimator.AnimatorUpdateListener {
    public final NoInternetDialog dialog;

    public WifiButtonTextSizeListener(NoInternetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        dialog.wifiOnButton.setTextSize((float) animation.getAnimatedValue());
    }
}
