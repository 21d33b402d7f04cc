// Stand-in for the camera library's image capture configuration (CameraX ImageCaptureConfig,
// named a7 in this build; not served here): the settings a capture use case is built with.
package defpackage;

public final class a7 {
    public final z6.p captureMode;
    public final e6.d lensFacing;
    public final int targetRotation;

    a7(a builder) {
        captureMode = builder.captureMode;
        lensFacing = builder.lensFacing;
        targetRotation = builder.targetRotation;
    }

    public static final class a {
        z6.p captureMode = z6.p.MIN_LATENCY;
        e6.d lensFacing = e6.d.BACK;
        int targetRotation;

        /** Capture mode. */
        public a e(z6.p captureMode) {
            this.captureMode = captureMode;
            return this;
        }

        /** Lens facing. */
        public a j(e6.d lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        /** Target rotation, one of the Surface.ROTATION_* values. */
        public a p(int targetRotation) {
            this.targetRotation = targetRotation;
            return this;
        }

        public a7 build() {
            return new a7(this);
        }
    }
}
