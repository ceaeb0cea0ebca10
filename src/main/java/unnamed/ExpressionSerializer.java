package unnamed;

public final class ExpressionSerializer {
    /**
     * Returns the single shared generated serializer and never builds a new one.
     */
    public final Vw serializer() {
        return ExpressionGeneratedSerializer.INSTANCE;
    }
}
