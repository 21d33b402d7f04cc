package app.core;

import android.app.Activity;

/* Takes the connectivity check's answer back to the dialog. */
public final class ConnectivityCallback {
    public final DialogContract dialog;
    public final Activity activity;

    public ConnectivityCallback(NoInternetDialog dialog) {
        this.dialog = dialog;
        this.activity = dialog.activity;
    }

    public final void onResult(boolean reachable) {
        if (reachable) {
            dialog.dismiss();
            return;
        }

        // Offline: the dialog comes up unless it is already showing or its activity is going away.
        if (!dialog.isShowing() && !activity.isFinishing()) {
            dialog.show();
        }
    }
}
