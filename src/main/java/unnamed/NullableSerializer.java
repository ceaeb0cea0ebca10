package unnamed;

/**
 * Makes a serializer accept null: the value is decoded with the wrapped serializer only when
 * decoder.i() is true, otherwise null is returned.
 */
public final class NullableSerializer implements Module {

    public final Module serializer;

    public final NullableDescriptor descriptor;

    public NullableSerializer(Module module) {
        Intrinsics.checkNotNullParameter(module, "serializer");
        this.serializer = module;
        this.descriptor = new NullableDescriptor(module.getDescriptor());
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        if (decoder.i()) {
            return decoder.a(this.serializer);
        }
        return null;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    /**
     * Equality and hash depend only on the wrapped serializer, so two wrappers around equal
     * serializers are interchangeable.
     */
    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || NullableSerializer.class != other.getClass()) {
            return false;
        }
        if (!Intrinsics.areEqual(this.serializer, ((NullableSerializer) other).serializer)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.serializer.hashCode();
    }
}
