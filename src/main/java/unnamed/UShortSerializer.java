/*
 * Deserializer for Kotlin unsigned shorts that delegates to kotlinx.serialization's built-in
 * UShort serializer. The descriptor is fetched once into a static field. deserialize looks the
 * built-in serializer up again on every call. INSTANCE is a shared singleton.
 */
package unnamed;

import kotlin.UShort;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public final class UShortSerializer implements DeserializationStrategy {
   public static final UShortSerializer INSTANCE = new UShortSerializer();
   public static final SerialDescriptor descriptor = BuiltinSerializersKt.serializer(UShort.Companion).getDescriptor();

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      return BuiltinSerializersKt.serializer(UShort.Companion).deserialize(decoder);
   }
}
