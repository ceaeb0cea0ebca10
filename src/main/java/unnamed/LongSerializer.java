package unnamed;

public final class LongSerializer implements Module {
    public static final LongSerializer instance;
    public static final PrimitiveSerialDescriptor LongSerializerPrimitiveSerialDescriptor;

    static {
        instance = new LongSerializer();
        LongSerializerPrimitiveSerialDescriptor = new PrimitiveSerialDescriptor("kotlin.Long", PrimitiveKinds.LONG);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        return decoder.decodeLong();
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return LongSerializer.LongSerializerPrimitiveSerialDescriptor;
    }
}
