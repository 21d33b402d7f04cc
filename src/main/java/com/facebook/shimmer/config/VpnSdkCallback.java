package com.facebook.shimmer.config;

import unified.vpn.sdk.Callback;
import unified.vpn.sdk.User;
import unified.vpn.sdk.VpnException;

public final class VpnSdkCallback implements Callback<User> {
    @Override
    public void success(User user) {
        ADS_SplashActivity.loadCountries();
    }

    @Override
    public void failure(VpnException t) {
        ADS_SplashActivity.connectVpnSdk();
    }
}
