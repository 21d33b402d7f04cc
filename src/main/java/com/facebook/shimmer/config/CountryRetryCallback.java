package com.facebook.shimmer.config;

public final class CountryRetryCallback implements AdManager.ResponseCallback {
    public final CountryCallback outer;
    public CountryRetryCallback(CountryCallback countryCallback) {
        this.outer = countryCallback;
    }
    @Override
    public void onResponse(String response) {
        ADS_SplashActivity.loadConfig(response, outer.loadData, outer.activity);
    }

    @Override
    public void onError2() {

    }
}
