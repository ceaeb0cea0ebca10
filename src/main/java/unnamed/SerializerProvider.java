package unnamed;

public final class SerializerProvider {

    /**
     * Each call returns the same shared SerializerImpl.instance.
     */
    public final Vw serializer() {
        return SerializerImpl.instance;
    }
}
