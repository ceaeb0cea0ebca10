/*
 * Deserialization strategy for Kotlin's Nothing type, which has no values: it reports the built-in
 * Nothing descriptor, and decoding always fails.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public final class NothingSerializer implements DeserializationStrategy {
    public static final SerialDescriptor descriptor;
    public static final NothingSerializer INSTANCE = new NothingSerializer();

    @Override // kotlinx.serialization.DeserializationStrategy
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // Throws for every decoder once the null check passes, since no instance of Nothing can be
        // produced.
        throw new SerializationException("'kotlin.Nothing' does not have instances");
    }

    @Override // kotlinx.serialization.DeserializationStrategy
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Takes the descriptor from the library's built-in Nothing serializer, so both describe
        // the type the same way.
        descriptor = BuiltinSerializersKt.NothingSerializer().getDescriptor();
    }
}
