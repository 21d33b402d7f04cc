// Stand-in for the camera library's image capture use case (CameraX ImageCapture; not served
// here): bound next to the preview, it holds the camera ready for captures with its
// configuration.
package androidx.camera.core;

public final class ImageCapture extends CameraX.UseCase {

    public enum CaptureMode {
        MIN_LATENCY
    }

    public final ImageCaptureConfig config;
    public CameraX.LensFacing activeLens;

    public ImageCapture(ImageCaptureConfig config) {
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
