package unnamed;

public interface Transformer {
    /**
     * One operation: produce a value from the given source (any value; the element type was erased).
     */
    Object transform(Object source);
}
