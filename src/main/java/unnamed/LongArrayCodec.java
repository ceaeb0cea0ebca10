package unnamed;

public final class LongArrayCodec extends PrimitiveArrayCodec {

    public static final LongArrayCodec INSTANCE = new LongArrayCodec(LongSerializer.instance);

    @Override
    public final void readElement(Decoder decoder, int index, Object builder, boolean flag) {
        LongArrayBuilder longArrayBuilder = (LongArrayBuilder) builder;
        Intrinsics.checkNotNullParameter(longArrayBuilder, "builder");
        long element = decoder.decodeLongElement(this.descriptor, index);
        ArrayBuilder.increment(longArrayBuilder);
        long[] array = longArrayBuilder.buffer;
        int position = longArrayBuilder.position;
        longArrayBuilder.position = position + 1;
        array[position] = element;
    }

    @Override
    public final Object toBuilder(Object obj) {
        long[] values = (long[]) obj;
        Intrinsics.checkNotNullParameter(values, "<this>");
        LongArrayBuilder longArrayBuilder = new LongArrayBuilder();
        longArrayBuilder.buffer = values;
        longArrayBuilder.position = values.length;
        longArrayBuilder.ensureCapacity(10);
        return longArrayBuilder;

    }


    @Override
    public final Object newEmptyArray() {
        return new long[0];
    }


    public LongArrayCodec(Module module) {
        super(module);
    }

}
