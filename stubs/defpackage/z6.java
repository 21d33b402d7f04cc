// Stand-in for the camera library's image capture use case (CameraX ImageCapture, named z6 in this
// build; not served here): bound next to the preview, it holds the camera ready for captures with
// its configuration.
package defpackage;

public final class z6 extends e6.UseCase {

    /** Capture mode. */
    public enum p {
        MIN_LATENCY
    }

    public final a7 config;
    public e6.d activeLens;

    public z6(a7 config) {
        this.config = config;
    }

    @Override
    void onBind() {
        activeLens = config.lensFacing;
    }

    @Override
    void onUnbind() {
        activeLens = null;
    }
}
