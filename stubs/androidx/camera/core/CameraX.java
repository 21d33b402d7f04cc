// Stand-in for the camera library's entry point (CameraX; not served here): binds the use cases
// to a lifecycle owner and feeds them from the camera of the lens asked for. The stand-in's
// "camera" hands each bound preview a fresh output surface.
package androidx.camera.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.List;

public final class CameraX {

    /** Lens facing. */
    public enum LensFacing {
        FRONT,
        BACK
    }

    /** A use case the camera feeds once it is bound. */
    public abstract static class UseCase {
        public boolean bound;

        abstract void onBind();

        abstract void onUnbind();
    }

    public static final List<UseCase> boundUseCases = new ArrayList<>();

    private CameraX() {
    }

    /** Unbinds every use case. */
    public static void unbindAll() {
        for (UseCase useCase : boundUseCases) {
            useCase.bound = false;
            useCase.onUnbind();
        }
        boundUseCases.clear();
    }

    /** Binds the use cases to the owner's lifecycle; they are unbound when the owner is destroyed. */
    public static void bindToLifecycle(LifecycleOwner owner, UseCase... useCases) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            return;
        }
        for (UseCase useCase : useCases) {
            if (boundUseCases.contains(useCase)) {
                continue;
            }
            boundUseCases.add(useCase);
            useCase.bound = true;
            useCase.onBind();
        }
        owner.getLifecycle().addObserver(new Binding(owner, useCases));
    }

    /** Unbinds its use cases when their owner is destroyed. */
    static final class Binding implements LifecycleObserver {
        final LifecycleOwner owner;
        final UseCase[] useCases;

        Binding(LifecycleOwner owner, UseCase[] useCases) {
            this.owner = owner;
            this.useCases = useCases;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            for (UseCase useCase : useCases) {
                if (boundUseCases.remove(useCase)) {
                    useCase.bound = false;
                    useCase.onUnbind();
                }
            }
            owner.getLifecycle().removeObserver(this);
        }
    }
}
