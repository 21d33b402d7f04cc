package com.facebook.shimmer.config;

import app.core.FullScreenAdCallback;

public final class LoadSuccessCallback extends FullScreenAdCallback {
    public final LoadDataCallback owner;

    public LoadSuccessCallback(LoadDataCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onDismissed() {
        owner.loadData.onSuccess();
    }

    @Override
    public void onShowFailed() {
        owner.loadData.onSuccess();
    }
}
