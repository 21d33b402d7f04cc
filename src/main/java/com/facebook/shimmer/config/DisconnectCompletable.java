package com.facebook.shimmer.config;

import unified.vpn.sdk.CompletableCallback;
import unified.vpn.sdk.UnifiedSdk;
import unified.vpn.sdk.VpnException;

public final class DisconnectCompletable implements CompletableCallback {
    public final DisconnectCallback owner;

    public DisconnectCompletable(DisconnectCallback disconnectCallback) {
        owner = disconnectCallback;
    }

    @Override
    public void complete() {
        UnifiedSdk.getInstance().getVpn().stop("m_ui", new CompletableCallback() {
            @Override
            public void complete() {
                owner.callback.vpn_disconection_success();
            }

            @Override
            public void error(VpnException e) {
                owner.callback.vpn_disconection_fail();
            }
        });
    }

    @Override
    public void error(VpnException e) {
        owner.callback.vpn_disconection_fail();
    }
}
