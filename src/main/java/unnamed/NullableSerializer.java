/*
 * Wraps a kotlinx.serialization deserialization strategy. The nullable descriptor is derived once
 * in the constructor and returned by every getDescriptor call. Two wrappers are equal exactly when
 * they wrap equal serializers, and hashCode is taken from that serializer to match.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialDescriptorsKt;
import kotlinx.serialization.encoding.Decoder;

/**
 * Makes a serializer accept null: the value is decoded with the wrapped serializer only when
 * decoder.decodeNotNullMark() is true, otherwise null is returned.
 */
public final class NullableSerializer implements DeserializationStrategy {

    public final DeserializationStrategy serializer;

    public final SerialDescriptor descriptor;

    public NullableSerializer(DeserializationStrategy module) {
        // Throws when the wrapped serializer is null, before any field is set.
        Intrinsics.checkNotNullParameter(module, "serializer");
        this.serializer = module;
        // Marks the wrapped descriptor as nullable, so the descriptor matches the decoding that
        // accepts null.
        this.descriptor = SerialDescriptorsKt.getNullable(module.getDescriptor());
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        if (decoder.decodeNotNullMark()) {
            return decoder.decodeSerializableValue(this.serializer);
        }
        return null;
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return this.descriptor;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || NullableSerializer.class != other.getClass()) {
            return false;
        }
        // Intrinsics.areEqual gives a null-tolerant equals on the wrapped serializers.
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
