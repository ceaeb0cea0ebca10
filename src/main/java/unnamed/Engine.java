package unnamed;

/**
 * The engine policy EngineSelector picks for a BoundaryFactory: variant 0 on the Android runtime,
 * 1 elsewhere, 2 when LogHolder.warned is set.
 */
public final class Engine {
    public final BoundaryFactory type;
    public final int variant;

    public Engine(BoundaryFactory type, int variant) {
        this.type = type;
        this.variant = variant;
    }
}
