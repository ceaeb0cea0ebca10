package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.Platform_commonKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt;
import kotlinx.serialization.internal.PluginHelperInterfacesKt;

import java.util.ArrayList;

public final class IF extends Lambda implements Function0 {
  public final int e;
  public final PluginGeneratedSerialDescriptor f;

  public IF(PluginGeneratedSerialDescriptor holder, int branch) {
    super(0);
    this.e = branch;
    this.f = holder;
  }

  /**
   * e selects the branch (the lazy values of kotlinx's plugin-generated descriptor). 0 hashes
   * it with its type-parameter descriptors. 1 gives its serializer's child serializers, or none
   * when it has no serializer. Any other value compacts an empty list only when it has one.
   */
  @Override
  public final Object invoke() {
    switch (e) {
      case 0:
        PluginGeneratedSerialDescriptor holder = this.f;
        return PluginGeneratedSerialDescriptorKt.hashCodeImpl(
            holder, holder.getTypeParameterDescriptors$kotlinx_serialization_core());
      case 1:
        GeneratedSerializer branch = (GeneratedSerializer) LibraryFields.generatedSerializerOf(this.f);
        return branch != null
            ? branch.childSerializers() : PluginHelperInterfacesKt.EMPTY_SERIALIZER_ARRAY;
      default:
        return Platform_commonKt.compactArray(
            LibraryFields.generatedSerializerOf(this.f) != null ? new ArrayList<>(0) : null);
    }
  }
}
