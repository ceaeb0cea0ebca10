/*
 * Decodes a structure element by element into a mutable builder supplied by a subclass, then turns
 * that builder into the result with build.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.Decoder;

public abstract class StructuredDecoder implements DeserializationStrategy {

    @Override
    public Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        return decodeSerializableValue(decoder);
    }

    public final Object decodeSerializableValue(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        Object builder = createBuilder();
        // The builder's size before decoding offsets every element index, e.g. size 3 and decoded
        // index 0 reads into slot 3.
        int builderSize = builderSize(builder);
        CompositeDecoder composite = decoder.beginStructure(getDescriptor());
        while (true) {
            int index = composite.decodeElementIndex(getDescriptor());
            // -1 marks the end of the structure; endStructure runs before build.
            if (index == -1) {
                composite.endStructure(getDescriptor());
                return build(builder);
            }
            // checkIndex is always true from this loop.
            readElement(composite, builderSize + index, builder, true);
        }
    }

   public abstract Object createBuilder();

   public abstract int builderSize(Object builder);

   public abstract void readElement(CompositeDecoder composite, int index, Object builder, boolean checkIndex);

   public abstract Object toBuilder(Object value);

   public abstract Object build(Object builder);
}
