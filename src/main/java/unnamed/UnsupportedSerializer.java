/*
 * A deserialization strategy that holds another serializer only to report it from
 * childSerializers; deserialize and getDescriptor both throw IllegalStateException.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public final class UnsupportedSerializer implements DeserializationStrategy {
    public final DeserializationStrategy serializer;

    public UnsupportedSerializer(DeserializationStrategy serializer) {
        super();
        this.serializer = serializer;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        throw new IllegalStateException("unsupported".toString());
    }

    /**
     * Returns a one-element array holding the wrapped serializer; this is the only member here
     * that does not throw.
     */
    public final DeserializationStrategy[] childSerializers() {
        return new DeserializationStrategy[]{this.serializer};
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        throw new IllegalStateException("unsupported".toString());
    }
}
