/*
 * Reacts to the logged-in check made while disconnecting: success logs out of the VPN backend
 * through a DisconnectCompletable that holds this object, without reading the Boolean, and failure
 * calls vpn_disconection_fail.
 */
package com.facebook.shimmer.config;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.UnifiedSdk;
import unified.vpn.sdk.VpnException;

public final class DisconnectCallback implements Callback<Boolean> {
     public final MainInterface.vpn_callback callback;
    public DisconnectCallback(MainInterface.vpn_callback callback) {
        this.callback = callback;
    }

    @Override
    public void success(Boolean thisis) {

        UnifiedSdk.getInstance().getBackend().logout(new DisconnectCompletable(this));
    }

    @Override
    public void failure(VpnException e) {
        callback.vpn_disconection_fail();
    }
}
