/*
 * A kotlinx.serialization collection serializer that decodes into an ArrayList and encodes from
 * one. Its descriptor comes from the library's ListSerializer for the same element serializer, so
 * formats see an ordinary list. During decoding the base class drives the builder hooks in turn:
 * builder makes an empty list, checkCapacity reserves room when a size is known, insert places
 * each element at its index, and toResult hands back that same list without copying it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.internal.CollectionSerializer;

public final class ArrayListSerializer extends CollectionSerializer {
   public final SerialDescriptor descriptor;

   public ArrayListSerializer(KSerializer elementSerializer) {
      super(elementSerializer);
      SerialDescriptor elementDesc = elementSerializer.getDescriptor();
      Intrinsics.checkNotNullParameter(elementDesc, "elementDesc");
      // The element descriptor is read only for the null check; the stored descriptor comes from a
      // new ListSerializer.
      this.descriptor = BuiltinSerializersKt.ListSerializer(elementSerializer).getDescriptor();
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return this.descriptor;
   }

   @Override
   public final Object builder() {
      return new ArrayList<>();
   }

   @Override
   public final int builderSize(Object builder) {
      ArrayList list = (ArrayList) builder;
      Intrinsics.checkNotNullParameter(list, "<this>");
      return list.size();
   }

   @Override
   public final Object toBuilder(Object value) {
      Intrinsics.checkNotNullParameter(value, "<this>");
      // Copies the given collection, so inserts made while decoding never change the caller's
      // value.
      return new ArrayList<>((Collection) value);
   }

   @Override
   public final void checkCapacity(Object builder, int size) {
      ((ArrayList) builder).ensureCapacity(size);
   }

   @Override
   public final Object toResult(Object builder) {
      ArrayList list = (ArrayList) builder;
      Intrinsics.checkNotNullParameter(list, "<this>");
      return list;
   }

   @Override
   public final void insert(Object builder, int index, Object element) {
      ArrayList list = (ArrayList) builder;
      Intrinsics.checkNotNullParameter(list, "<this>");
      list.add(index, element);
   }
}
