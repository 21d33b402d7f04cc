// Stand-in for the camera library's preview configuration (CameraX PreviewConfig, named t7 in this
// build; not served here): the settings a preview is built with.
package defpackage;

import android.util.Rational;
import android.util.Size;

public final class t7 {
    public final Rational aspectRatio;
    public final Size resolution;
    public final e6.d lensFacing;

    t7(a builder) {
        aspectRatio = builder.aspectRatio;
        resolution = builder.resolution;
        lensFacing = builder.lensFacing;
    }

    public static final class a {
        Rational aspectRatio;
        Size resolution;
        e6.d lensFacing = e6.d.BACK;

        /** Target aspect ratio. */
        public a l(Rational aspectRatio) {
            this.aspectRatio = aspectRatio;
            return this;
        }

        /** Target resolution. */
        public a o(Size resolution) {
            this.resolution = resolution;
            return this;
        }

        /** Lens facing. */
        public a h(e6.d lensFacing) {
            this.lensFacing = lensFacing;
            return this;
        }

        public t7 build() {
            return new t7(this);
        }
    }
}
