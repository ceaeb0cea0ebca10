package unnamed;

public final class NothingSerializer implements Module {
    public static final NothingDescriptor descriptor;
    public static final NothingSerializer INSTANCE = new NothingSerializer();

    @Override // unnamed.Module
    public final Object deserialize(Decoder decoder) {
        Gv.l(decoder, "decoder");
        throw new SerializationException("'kotlin.Nothing' does not have instances");
    }

    @Override // unnamed.Module
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        descriptor = NothingDescriptor.a;
    }
}
