// Stand-in for the camera library's preview use case (CameraX Preview, named s7 in this build; not
// served here): once bound it hands its listener an output whose SurfaceTexture the camera draws
// into, sized at the configured resolution.
package defpackage;

import android.graphics.SurfaceTexture;
import android.util.Size;

public final class s7 extends e6.UseCase {

    /** Told each time the preview has a new output. */
    public interface d {
        void a(e output);
    }

    /** The preview's output. */
    public static final class e {
        public final SurfaceTexture surfaceTexture;
        public final Size size;
        public final e6.d lensFacing;

        e(SurfaceTexture surfaceTexture, Size size, e6.d lensFacing) {
            this.surfaceTexture = surfaceTexture;
            this.size = size;
            this.lensFacing = lensFacing;
        }

        /** The surface the camera frames arrive in. */
        public SurfaceTexture c() {
            return surfaceTexture;
        }
    }

    public final t7 config;
    public d listener;
    public e output;

    public s7(t7 config) {
        this.config = config;
    }

    /** Sets the output listener; an output that already exists is handed over at once. */
    public void F(d listener) {
        this.listener = listener;
        if (output != null && listener != null) {
            listener.a(output);
        }
    }

    @Override
    void onBind() {
        // The texture name is not used: the consumer (a TextureView) attaches it to its own
        // context.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        if (config.resolution != null) {
            surfaceTexture.setDefaultBufferSize(config.resolution.getWidth(), config.resolution.getHeight());
        }
        output = new e(surfaceTexture, config.resolution, config.lensFacing);
        if (listener != null) {
            listener.a(output);
        }
    }

    @Override
    void onUnbind() {
        // The surface belongs to whoever it was handed to (a TextureView releases it when it gets
        // a new one), so it is only dropped here.
        output = null;
    }
}
