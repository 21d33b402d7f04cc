// Stand-in for the Google Mobile Ads SDK (not served here): its display helper.
package app.core;

import android.content.Context;
import android.util.TypedValue;

public final class AdmobUtil {
    public int dpToPx(Context context, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }
}
