package unnamed;

public interface Transformer {
    /**
     * One operation: produce a Transformable from the given source.
     */
    Transformable transform(Transformable source);
}
