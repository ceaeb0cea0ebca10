/*
 * Decodes a single float with kotlinx.serialization, describing itself with the descriptor of the
 * library's built-in Float serializer.
 */
package unnamed;

import kotlin.jvm.internal.FloatCompanionObject;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public final class FloatSerializer implements DeserializationStrategy {
    /**
     * Holds no state, so one shared instance serves all callers.
     */
    public static final FloatSerializer INSTANCE = new FloatSerializer();
    public static final SerialDescriptor descriptor = BuiltinSerializersKt.serializer(FloatCompanionObject.INSTANCE).getDescriptor();

    // Reads a float value from the decoder
    @Override
    public final Object deserialize(Decoder decoder) {
        // A null decoder fails here, before anything is read.
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // The float is boxed to Float to fit the Object return type.
        return decoder.decodeFloat();
    }

    // Returns the descriptor of this serializer
    @Override
    public final SerialDescriptor getDescriptor() {
        return descriptor;
    }
}
