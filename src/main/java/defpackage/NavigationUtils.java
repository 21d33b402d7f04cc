/*
 * Static helpers for moving between activities: openActivity builds a plain explicit intent,
 * goBackTo adds CLEAR_TOP and SINGLE_TOP so an existing instance of the target is brought forward,
 * and both hand off to openIntent, which starts the intent and then finishes the caller when
 * finish is true.
 */
package defpackage;

import android.app.Activity;
import android.content.Intent;

/**
 * Screen-to-screen moves. Each one can also finish the screen it leaves.
 */
public final class NavigationUtils {
    private NavigationUtils() {
    }

    /**
     * Returns to a screen already in the back stack: the screens above it are cleared and the
     * existing instance is reused.
     */
    public static void goBackTo(Activity activity, Class<?> target, boolean finish) {
        Intent intent = new Intent(activity, target);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        openIntent(activity, intent, finish);
    }

    public static void openActivity(Activity activity, Class<?> target, boolean finish) {
        openIntent(activity, new Intent(activity, target), finish);
    }

    public static void openIntent(Activity activity, Intent intent, boolean finish) {
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }
}
