package com.facebook.shimmer.config;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.VpnException;
import unified.vpn.sdk.VpnState;

public final class VpnStateCallback implements Callback<VpnState> {
    public final MainInterface.ConnectVpnCallback owner;

    public VpnStateCallback(MainInterface.ConnectVpnCallback connectVpnCallback) {
        owner = connectVpnCallback;
    }

    @Override
    public void success(VpnState state) {
        switch (state) {

            case IDLE: {
                owner.listener.vpn_connection_screen_show();
                break;
            }

            case PAUSED: {
                owner.listener.vpn_stop();
                break;
            }

            case CONNECTING_CREDENTIALS: {
                owner.listener.vpn_permission();
                break;
            }

            case CONNECTED: {
                owner.listener.vpn_connection_screen_not_show();
            }

        }
    }

    @Override
    public void failure(VpnException error) {
        owner.listener.vpn_connection_screen_show_fail();
    }
}
