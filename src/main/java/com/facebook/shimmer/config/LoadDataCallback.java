package com.facebook.shimmer.config;

import app.core.AdLoadError;
import app.core.FullScreenAd;

public final class LoadDataCallback extends FullScreenAd.LoadCallback {
    public final MainInterface.LoadData loadData;
    public LoadDataCallback(MainInterface.LoadData data) {
        loadData = data;
    }
    @Override
    public void onLoaded(Object o) {
        FullScreenAd appAppOpenAd = (FullScreenAd) o;
        appAppOpenAd.setCallback(new LoadSuccessCallback(this));
        appAppOpenAd.show(ADS_SplashActivity.currentActivity);
    }

    @Override
    public void onLoadFailed(AdLoadError loadAdError) {
        loadData.onSuccess();
    }
}
