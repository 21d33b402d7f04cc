package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;

/* When the Wi-Fi button's animation ends, Wi-Fi is turned on (or, where the app may not, its settings open).
 * The dialog closes once WifiStateReceiver sees the connection. */
public final class WifiAnimationListener extends AnimatorListenerAdapter {
    public final NoInternetDialog dialog;

    public WifiAnimationListener(NoInternetDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        WifiManager wifiManager = (WifiManager) dialog.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (!wifiManager.setWifiEnabled(true)) {
            dialog.getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
        }
    }
}
