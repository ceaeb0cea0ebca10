package unnamed;

public final class JsonNullSerializer implements Module {
    public static final JsonNullSerializer instance;
    public static final SerialDescriptorImpl descriptor;

    static {
        instance = new JsonNullSerializer();
        descriptor = Utils.createSerialDescriptor("kotlinx.serialization.json.JsonNull", DescriptorKinds.jsonNullKind, new SerialDescriptor[0], ModeFunction.descriptorBuilder);
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        AppHelpers2.asJsonDecoder(decoder);
        if(decoder.decodeNotNullMark()) {
            throw new JsonFormatException("Expected \'null\' literal");
        }

        return JsonNullValue.INSTANCE;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return JsonNullSerializer.descriptor;
    }
}
