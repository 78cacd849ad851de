/*
 * A LifecycleOwner whose state is set by hand: CREATED on construction, STARTED in onStart and
 * DESTROYED in onDestroy. Observers registered on getLifecycle are notified as the registry moves
 * between these states.
 */
package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public final class LifecycleHolder implements LifecycleOwner {
    private final LifecycleRegistry lifecycleRegistry;

    public LifecycleHolder() {
        this.lifecycleRegistry = new LifecycleRegistry(this);
        lifecycleRegistry.setCurrentState(Lifecycle.State.CREATED);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    public final void onStart() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
    }

    public final void onDestroy() {
        lifecycleRegistry.setCurrentState(Lifecycle.State.DESTROYED);
    }
}
