// Stand-in for the camera library's image capture configuration (CameraX ImageCaptureConfig; not
// served here): the settings a capture use case is built with.
package androidx.camera.core;

public final class ImageCaptureConfig {
    public final ImageCapture.CaptureMode captureMode;
    public final CameraX.LensFacing lensFacing;
    public final int targetRotation;

    ImageCaptureConfig(Builder builder) {
        captureMode = builder.captureMode;
        lensFacing = builder.lensFacing;
        targetRotation = builder.targetRotation;
    }

    public static final class Builder {
        ImageCapture.CaptureMode captureMode = ImageCapture.CaptureMode.MIN_LATENCY;
        CameraX.LensFacing lensFacing = CameraX.LensFacing.BACK;
        int targetRotation;

        public Builder setCaptureMode(ImageCapture.CaptureMode captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        public Builder setLensFacing(CameraX.LensFacing lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        /** One of the Surface.ROTATION_* values. */
        public Builder setTargetRotation(int targetRotation) {
            this.targetRotation = targetRotation;
            return this;
        }

        public ImageCaptureConfig build() {
            return new ImageCaptureConfig(this);
        }
    }
}
