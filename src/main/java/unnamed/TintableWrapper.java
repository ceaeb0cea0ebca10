package unnamed;

/** A drawable that wraps another for tinting. */
public interface TintableWrapper {
}
