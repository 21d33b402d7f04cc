// Stand-in for the camera library's preview use case (CameraX Preview; not served here): once
// bound it hands its listener an output whose SurfaceTexture the camera draws into, sized at the
// configured resolution.
package androidx.camera.core;

import android.graphics.SurfaceTexture;
import android.util.Size;

public final class Preview extends CameraX.UseCase {

    /** Told each time the preview has a new output. */
    public interface OnPreviewOutputUpdateListener {
        void onUpdated(PreviewOutput output);
    }

    /** The preview's output. */
    public static final class PreviewOutput {
        public final SurfaceTexture surfaceTexture;
        public final Size size;
        public final CameraX.LensFacing lensFacing;

        PreviewOutput(SurfaceTexture surfaceTexture, Size size, CameraX.LensFacing lensFacing) {
            this.surfaceTexture = surfaceTexture;
            this.size = size;
            this.lensFacing = lensFacing;
        }

        /** The surface the camera frames arrive in. */
        public SurfaceTexture getSurfaceTexture() {
            return surfaceTexture;
        }
    }

    public final PreviewConfig config;
    public OnPreviewOutputUpdateListener listener;
    public PreviewOutput output;

    public Preview(PreviewConfig config) {
        this.config = config;
    }

    /** Sets the output listener; an output that already exists is handed over at once. */
    public void setOnPreviewOutputUpdateListener(OnPreviewOutputUpdateListener listener) {
        this.listener = listener;
        if (output != null && listener != null) {
            listener.onUpdated(output);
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
        output = new PreviewOutput(surfaceTexture, config.resolution, config.lensFacing);
        if (listener != null) {
            listener.onUpdated(output);
        }
    }

    @Override
    void onUnbind() {
        // The surface belongs to whoever it was handed to (a TextureView releases it when it gets
        // a new one), so it is only dropped here.
        output = null;
    }
}
