package unnamed;

/**
 * kind picks the call: 0 commits, 1 cancels, and any other value skips, each with the stored
 * value.
 */
public final class DeferredAction implements Task {
    public final int kind;
    public final Coordinator target;
    public final String value;

    public DeferredAction(Coordinator target, String value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: target.commit(value); break;
            case 1: target.cancel(value); break;
            default: target.skip(value); break;
        }
    }
}
