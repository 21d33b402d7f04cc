package app.core;

import androidx.lifecycle.LifecycleObserver;

/**
 * An observer of the process lifecycle (ProcessLifecycleOwner): its implementations mark their
 * handlers with @OnLifecycleEvent.
 */
public interface AppLifecycleListener extends LifecycleObserver {
}
