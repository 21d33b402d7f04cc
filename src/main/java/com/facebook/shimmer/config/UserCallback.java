package com.facebook.shimmer.config;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.User;
import unified.vpn.sdk.VpnException;

public final class UserCallback implements Callback<User> {
    public final MainInterface.CheckServerCallback vpn_connection_check_server_call;

    public UserCallback(MainInterface.CheckServerCallback vpn_connection_check_server_call) {
        this.vpn_connection_check_server_call = vpn_connection_check_server_call;
    }
    @Override
    public void success(User user) {
        MainInterface.getServers(vpn_connection_check_server_call.listener, vpn_connection_check_server_call.serverListener, vpn_connection_check_server_call.failListener);
    }

    @Override
    public void failure(VpnException error) {
        new StringBuilder("failure4444444: ").append(error.getMessage());
        vpn_connection_check_server_call.failListener.fail();
    }
}
