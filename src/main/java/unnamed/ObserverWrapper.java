/*
 * Base for wrappers that pair an observer with a host and track an active flag. setActive acts
 * only on a real change: it adds one to or takes one from the host's c field, and it loops with
 * the host's d flag set until c reads the same twice. If now active, it then calls the host's c
 * method with this wrapper. Subclasses supply isOwnerActive and may override onActive.
 */
package unnamed;

public abstract class ObserverWrapper {
    public final CacheStore2 observer;
    public final androidx.lifecycle.b host;
    public boolean active;
    public int version;

    public ObserverWrapper(androidx.lifecycle.b host, CacheStore2 observer) {
        this.host = host;
        this.version = -1;
        this.observer = observer;
    }

    public abstract boolean isOwnerActive();

    public void onActive() {
    }

    public final void setActive(boolean newActive) {
        // Returning early on a repeated value keeps c from being counted twice for the same
        // change.
        if (newActive == this.active) {
            return;
        }

        this.active = newActive;

        androidx.lifecycle.b host = this.host;
        int previousCount = host.c;
        host.c = (newActive ? 1 : -1) + previousCount;

        // When d is already set, an enclosing call is already running the loop, so this call skips
        // it.
        if (!host.d) {
            host.d = true;
            // Wait until the active count stops changing
            while (true) {
                try {
                    int currentCount = host.c;
                    if (previousCount == currentCount) {
                        break;
                    }
                    previousCount = currentCount;
                } catch (Throwable t) {
                    // d is cleared before rethrowing, so later calls can enter the loop again.
                    host.d = false;
                    throw t;
                }
            }
            host.d = false;
        }

        if (this.active) {
            host.c(this);
        }
    }
}
