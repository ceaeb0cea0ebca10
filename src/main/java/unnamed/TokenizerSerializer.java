/*
 * Converts Tokenizer to and from a structured encoding with kotlinx.serialization. Both directions
 * take each element's serializer from Tokenizer.serializers by element index. Decoding accepts
 * elements in any order and passes a presence bitmask to the Tokenizer constructor. Encoding
 * always writes vocab and writes added_tokens only when needed.
 */
package unnamed;

import java.util.List;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;

/**
 * The generated serializer of Tokenizer: element 0 "vocab" (required), element 1 "added_tokens"
 * (optional, omitted when null).
 */
public final class TokenizerSerializer implements GeneratedSerializer {
    public static final TokenizerSerializer INSTANCE = new TokenizerSerializer();
    public static final PluginGeneratedSerialDescriptor descriptor;

    static {
        descriptor = new PluginGeneratedSerialDescriptor("Tokenizer", INSTANCE, 2);
        // The second argument marks whether the element is optional: vocab must be present in the
        // input, while added_tokens may be missing.
        descriptor.addElement("vocab", false);
        descriptor.addElement("added_tokens", true);
    }

    @Override
    public KSerializer[] childSerializers() {
        return Tokenizer.serializers;
    }

    @Override
    public KSerializer[] typeParametersSerializers() {
        return new KSerializer[0];
    }

    @Override
    public SerialDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public Object deserialize(Decoder decoder) {
        CompositeDecoder in = decoder.beginStructure(descriptor);
        // Bit 0 is set once vocab is read and bit 1 once added_tokens is read. Input holding only
        // vocab gives 1, and input holding both gives 3.
        int present = 0;
        Map vocab = null;
        List addedTokens = null;
        while (true) {
            int index = in.decodeElementIndex(descriptor);
            if (index == CompositeDecoder.DECODE_DONE) {
                break;
            } else if (index == 0) {
                vocab = (Map) in.decodeSerializableElement(descriptor, 0, Tokenizer.serializers[0], vocab);
                present |= 1;
            } else if (index == 1) {
                addedTokens = (List) in.decodeNullableSerializableElement(descriptor, 1, Tokenizer.serializers[1], addedTokens);
                present |= 2;
            } else {
                // Any index other than 0 or 1 is an element this two-element descriptor does not
                // define, so decoding fails.
                throw new UnknownFieldException(index);
            }
        }
        in.endStructure(descriptor);
        return new Tokenizer(present, vocab, addedTokens);
    }

    @Override
    public void serialize(Encoder encoder, Object value) {
        Tokenizer tokenizer = (Tokenizer) value;
        CompositeEncoder out = encoder.beginStructure(descriptor);
        out.encodeSerializableElement(descriptor, 0, Tokenizer.serializers[0], tokenizer.vocab);
        // A null added_tokens is skipped unless the encoder is configured to write default values,
        // so a null list normally produces no key.
        if (out.shouldEncodeElementDefault(descriptor, 1) || tokenizer.addedTokens != null) {
            out.encodeNullableSerializableElement(descriptor, 1, Tokenizer.serializers[1], tokenizer.addedTokens);
        }
        out.endStructure(descriptor);
    }
}
