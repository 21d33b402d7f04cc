package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/* While the Wi-Fi button moves into place the mobile-data button makes room; once there, the loading ring shows around it. */
public final class WifiButtonMoveListener extends AnimatorListenerAdapter {
    public final NoInternetDialog dialog;

    public WifiButtonMoveListener(NoInternetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        dialog.mobileOnButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        dialog.wifiLoading.setVisibility(View.VISIBLE);
    }
}
