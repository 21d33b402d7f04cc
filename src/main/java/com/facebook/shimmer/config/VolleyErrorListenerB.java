/*
 * Reports any Volley failure by calling onError2 on the AdManager.ResponseCallback passed to the
 * constructor; the callback learns only that the request failed, not why, since no part of the
 * VolleyError reaches it.
 */
package com.facebook.shimmer.config;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/* Listener para sa Volley error */
public final class VolleyErrorListenerB implements Response.ErrorListener {
    public final AdManager.ResponseCallback callback;

    public VolleyErrorListenerB(AdManager.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        AdManager.ResponseCallback callback = this.callback;
        error.getMessage();
        callback.onError2();
        error.toString();
    }
}
