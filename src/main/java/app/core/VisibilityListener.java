package app.core;

/* Hears whether the device has a connection (NoInternetDialog, its receivers and whoever sets its listener). */
public interface VisibilityListener {
    void onConnectivityChanged(boolean connected);
}
