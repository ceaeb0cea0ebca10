/*
 * kotlinx.serialization serializer for long arrays, built on PrimitiveArraySerializer with the
 * Long element serializer. Decoding reads one long per index and appends it to a LongArrayBuilder.
 * Encoding writes the first size entries as long elements at their own indexes.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.LongCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.internal.LongArrayBuilder;
import kotlinx.serialization.internal.PrimitiveArrayBuilder;
import kotlinx.serialization.internal.PrimitiveArraySerializer;

public final class LongArrayCodec extends PrimitiveArraySerializer {

    /**
     * Shared instance; the class holds no state of its own.
     */
    public static final LongArrayCodec INSTANCE = new LongArrayCodec(BuiltinSerializersKt.serializer(LongCompanionObject.INSTANCE));

    @Override
    public final void readElement(CompositeDecoder decoder, int index, PrimitiveArrayBuilder builder, boolean flag) {
        LongArrayBuilder longArrayBuilder = (LongArrayBuilder) builder;
        Intrinsics.checkNotNullParameter(longArrayBuilder, "builder");
        // Read with this serializer's descriptor at the index the decoder supplies.
        long element = decoder.decodeLongElement(getDescriptor(), index);
        longArrayBuilder.append$kotlinx_serialization_core(element);
    }

    @Override
    public final Object toBuilder(Object obj) {
        long[] values = (long[]) obj;
        Intrinsics.checkNotNullParameter(values, "<this>");
        // The builder starts from values, with room for at least 10 elements.
        LongArrayBuilder longArrayBuilder = new LongArrayBuilder(values);
        return longArrayBuilder;

    }


    @Override
    public final Object empty() {
        return new long[0];
    }

    @Override
    public final int collectionSize(Object obj) {
        // The array length, so an empty array reports 0.
        return ((long[]) obj).length;
    }

    @Override
    public final void writeContent(CompositeEncoder encoder, Object content, int size) {
        // Writes indexes 0 to size-1 in order; a size above the array length makes the indexing
        // throw.
        for (int i = 0; i < size; i++) {
            encoder.encodeLongElement(getDescriptor(), i, ((long[]) content)[i]);
        }
    }


    public LongArrayCodec(KSerializer module) {
        super(module);
    }

}
