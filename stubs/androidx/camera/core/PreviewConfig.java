// Stand-in for the camera library's preview configuration (CameraX PreviewConfig; not served
// here): the settings a preview is built with.
package androidx.camera.core;

import android.util.Rational;
import android.util.Size;

public final class PreviewConfig {
    public final Rational aspectRatio;
    public final Size resolution;
    public final CameraX.LensFacing lensFacing;

    PreviewConfig(Builder builder) {
        aspectRatio = builder.aspectRatio;
        resolution = builder.resolution;
        lensFacing = builder.lensFacing;
    }

    public static final class Builder {
        Rational aspectRatio;
        Size resolution;
        CameraX.LensFacing lensFacing = CameraX.LensFacing.BACK;

        public Builder setTargetAspectRatio(Rational aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        public Builder setTargetResolution(Size resolution) {
            this.resolution = resolution;
            return this;
        }

        public Builder setLensFacing(CameraX.LensFacing lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public PreviewConfig build() {
            return new PreviewConfig(this);
        }
    }
}
