package unnamed;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

/**
 * Removes observer from lifecycle when run; LambdaAction posts it (kind 1) when removing needs the
 * dispatcher's thread, and removes directly otherwise.
 */
public final class LifecycleTask implements Runnable {
    public final Lifecycle lifecycle;
    public final LifecycleObserver observer;
    public final int kind;

    public LifecycleTask(Lifecycle lifecycle, LifecycleObserver observer, int kind) {
        this.lifecycle = lifecycle;
        this.observer = observer;
        this.kind = kind;
    }

    @Override
    public final void run() {
        this.lifecycle.removeObserver(this.observer);
    }
}
