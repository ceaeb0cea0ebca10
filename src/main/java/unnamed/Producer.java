package unnamed;

/**
 * Single-method callback that takes a value together with a Wj passed as continuation.
 */
public interface Producer {
    Object apply(Object value, Wj continuation);
}
