package app.core;

import android.animation.ValueAnimator;

import androidx.constraintlayout.widget.ConstraintLayout;

/* Narrows the dialog's Wi-Fi button to the animated width. */
public final class WifiButtonWidthListener implements ValueAnimator.AnimatorUpdateListener {
    public final NoInternetDialog dialog;

    public WifiButtonWidthListener(NoInternetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ConstraintLayout.LayoutParams wifiParams = (ConstraintLayout.LayoutParams) dialog.wifiOnButton.getLayoutParams();
        wifiParams.width = (int) (float) animation.getAnimatedValue();
        dialog.wifiOnButton.setLayoutParams(wifiParams);
    }
}
