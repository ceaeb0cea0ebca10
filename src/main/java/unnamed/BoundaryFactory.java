package unnamed;

/**
 * A handler made by kind: kind 25 is the subscription screen's billing handler (payment goes through
 * the web checkout, so it holds no state of its own); kinds 16 to 22 are the engine variants of
 * EngineSelector.
 */
public final class BoundaryFactory {
    public final int kind;

    public BoundaryFactory(int kind) {
        this.kind = kind;
    }
}
