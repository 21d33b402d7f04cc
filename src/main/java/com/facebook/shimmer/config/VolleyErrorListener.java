/*
 * Turns any Volley failure into a call to onError2 on the AdManager.ResponseCallback given at
 * construction; the callback gets no error details, only the signal that the request failed.
 */
package com.facebook.shimmer.config;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/* Listener para sa Volley error */
public final class VolleyErrorListener implements Response.ErrorListener {
    public final AdManager.ResponseCallback callback;

    public VolleyErrorListener(AdManager.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        error.getMessage();
        callback.onError2();
        error.toString();
    }
}
