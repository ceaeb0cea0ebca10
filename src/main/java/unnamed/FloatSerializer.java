package unnamed;

public final class FloatSerializer implements Vw {
    /**
     * One shared instance. The descriptor is static, so every use reports the same kotlin.Float
     * descriptor.
     */
    public static final FloatSerializer INSTANCE = new FloatSerializer();
    public static final rG descriptor = new rG("kotlin.Float", mG.n);

    // Reads a float value from the decoder
    @Override
    public final Object a(Xk decoder) {
        Gv.l(decoder, "decoder");
        return decoder.v();
    }

    // Returns the descriptor of this serializer
    @Override
    public final kL c() {
        return descriptor;
    }
}
