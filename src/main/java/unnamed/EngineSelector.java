/*
 * Builds seven selectors when the class is first loaded, one for each BoundaryFactory argument,
 * and keeps the first two in the primary and secondary fields. Each constructor chooses its Engine
 * variant once, from a shared flag and the runtime vendor, and stores it in the final engine
 * field.
 */
package unnamed;

/**
 * Wraps the {@link Engine} variant chosen for a {@link BoundaryFactory} by the current runtime.
 */
public final class EngineSelector {

    static {
        // Runs once per class loader. primary and secondary are assigned here even though their
        // declarations come later in the file.
        BoundaryFactory factory = new BoundaryFactory(16);
        primary = new EngineSelector(factory);

        BoundaryFactory factory2 = new BoundaryFactory(20);
        secondary = new EngineSelector(factory2);

        BoundaryFactory factory3 = new BoundaryFactory(22);
        new EngineSelector(factory3);

        BoundaryFactory factory4 = new BoundaryFactory(21);
        new EngineSelector(factory4);

        BoundaryFactory factory5 = new BoundaryFactory(17);
        new EngineSelector(factory5);

        BoundaryFactory factory6 = new BoundaryFactory(19);
        new EngineSelector(factory6);

        BoundaryFactory factory7 = new BoundaryFactory(18);
        new EngineSelector(factory7);
    }

    public final Engine engine;

    public EngineSelector(BoundaryFactory type) {
        Engine engine;
        // variant 2 when the flag is set, 0 on the Android runtime, 1 elsewhere
        if (LogHolder.warned.get()) {
            engine = new Engine(type, 2);
        } else {
            String phase = System.getProperty("java.vendor");
            // The literal is the receiver of equals, so a missing java.vendor property (null)
            // selects variant 1 instead of throwing.
            if ("The Android Project".equals(phase)) {
                engine = new Engine(type, 0);
            } else {
                engine = new Engine(type, 1);
            }
        }
        this.engine = engine;
    }

    public static final EngineSelector secondary;
    public static final EngineSelector primary;
}
