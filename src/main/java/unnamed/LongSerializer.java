/*
 * Reads a 64-bit integer through the decoder and returns it boxed, reporting the descriptor of the
 * library's built-in Long serializer.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.LongCompanionObject;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public final class LongSerializer implements DeserializationStrategy {
    public static final LongSerializer instance;
    public static final SerialDescriptor LongSerializerPrimitiveSerialDescriptor;

    static {
        instance = new LongSerializer();
        // Taken from the library's own Long serializer, so formats treat this value exactly as
        // they treat a built-in long.
        LongSerializerPrimitiveSerialDescriptor = BuiltinSerializersKt.serializer(LongCompanionObject.INSTANCE).getDescriptor();
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // The long is autoboxed to Long because deserialize returns Object.
        return decoder.decodeLong();
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return LongSerializer.LongSerializerPrimitiveSerialDescriptor;
    }
}
