package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

public final class NodeWrapper extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
   @Override
   public final GeneratedMessageLite getDefaultInstanceForType() {
      return (GeneratedMessageLite) super.getDefaultInstanceForType();
   }

   /**
    * Returns the builder's own clone() without calling Object.clone, so no Cloneable check applies.
    */
   @Override
   public final GeneratedMessageLite.Builder clone() {
      return super.clone();
   }

   public NodeWrapper(GeneratedMessageLite root) {
      super(root);
   }
}
