// Stand-in for the Google Mobile Ads SDK (not served here): the SDK's logger.
package app.core;

import android.util.Log;

public final class AdmobLogger {
    public void warn(String message) {
        Log.w("Ads", message);
    }
}
