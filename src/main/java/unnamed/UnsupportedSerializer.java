package unnamed;

public final class UnsupportedSerializer implements DeserializationStrategy {
    public final Module serializer;

    public UnsupportedSerializer(Module serializer) {
        super();
        this.serializer = serializer;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        throw new IllegalStateException("unsupported".toString());
    }

    @Override
    public final Module[] childSerializers() {
        return new Module[]{this.serializer};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        throw new IllegalStateException("unsupported".toString());
    }
}
