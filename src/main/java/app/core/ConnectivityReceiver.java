package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/* Registered for CONNECTIVITY_ACTION: tells the dialog whether any network is left. */
public final class ConnectivityReceiver extends BroadcastReceiver {
    public VisibilityListener dialog;

    @Override
    public final void onReceive(Context context, Intent intent) {
        boolean connected = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
        dialog.onConnectivityChanged(connected);
    }
}
