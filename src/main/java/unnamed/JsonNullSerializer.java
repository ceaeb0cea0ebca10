/*
 * Decodes the JSON null literal into JsonNull through a single static instance that reports
 * JsonNull's own serializer descriptor.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonNull;

public final class JsonNullSerializer implements DeserializationStrategy {
    public static final JsonNullSerializer instance;
    public static final SerialDescriptor descriptor;

    static {
        instance = new JsonNullSerializer();
        descriptor = JsonNull.INSTANCE.serializer().getDescriptor();
    }

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // Limits use to JSON decoders: any other decoder fails this cast with ClassCastException
        // before anything is read.
        JsonDecoder jsonDecoder = (JsonDecoder) decoder;
        // A value that is not null is rejected with SerializationException, so only a literal null
        // yields JsonNull.
        if(decoder.decodeNotNullMark()) {
            throw new SerializationException("Expected \'null\' literal");
        }

        return JsonNull.INSTANCE;
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return JsonNullSerializer.descriptor;
    }
}
