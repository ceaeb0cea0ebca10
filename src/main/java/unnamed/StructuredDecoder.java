package unnamed;

public abstract class StructuredDecoder implements Module {

    @Override
    public Object deserialize(Xk decoder) {
        Gv.l(decoder, "decoder");
        return decodeSerializableValue(decoder);
    }

    /**
     * Reads elements until the composite decoder returns -1, then ends the structure and builds
     * the result.
     */
    public final Object decodeSerializableValue(Xk decoder) {
        Gv.l(decoder, "decoder");
        Object builder = createBuilder();
        int builderSize = builderSize(builder);
        Qi composite = decoder.x(c());
        while (true) {
            int index = composite.u(c());
            if (index == -1) {
                composite.l(c());
                return build(builder);
            }
            // Indices are offset by the builder's starting size; with 3 existing entries, element
            // 0 goes to index 3.
            readElement(composite, builderSize + index, builder, true);
        }
    }

   public abstract Object createBuilder();

   public abstract int builderSize(Object builder);

   public abstract void readElement(Qi composite, int index, Object builder, boolean checkIndex);

   public abstract Object toBuilder(Object value);

   public abstract Object build(Object builder);
}
