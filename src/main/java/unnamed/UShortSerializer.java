package unnamed;

public final class UShortSerializer implements Module {
   public static final UShortSerializer INSTANCE = new UShortSerializer();
   public static final InlineDescriptor descriptor = DescriptorFactory.inlinePrimitive(ShortValueSerializer.INSTANCE, "kotlin.UShort");

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      // Read as a signed inline short and wrapped bit for bit, so negative values become the upper
      // unsigned range.
      short value = decoder.decodeInline(descriptor).decodeShort();
      return new UShort(value);
   }
}
