package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/* Registered for CONNECTIVITY_ACTION: tells the dialog when a Wi-Fi network has connected (the dialog's Wi-Fi button turns it on). */
public final class WifiStateReceiver extends BroadcastReceiver {
    public VisibilityListener dialog;

    @Override
    public final void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.getType() == ConnectivityManager.TYPE_WIFI && activeNetwork.isConnected()) {
            dialog.onConnectivityChanged(true);
        }
    }
}
