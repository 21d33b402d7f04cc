package app.core;

import android.app.Activity;

/* Takes the connectivity check's answer back to the dialog. */
public final class ConnectivityCallback {
    public final DialogContract dialog;

    public ConnectivityCallback(DialogContract dialog) {
        this.dialog = dialog;
    }

    public final void onResult(boolean reachable) {
        if (reachable) {
            dialog.dismiss();
            return;
        }

        // Offline: the dialog comes up unless it is already showing or its activity is going away.
        Activity activity = dialog.getOwnerActivity();
        if (!dialog.isShowing() && activity != null && !activity.isFinishing()) {
            dialog.show();
        }
    }
}
