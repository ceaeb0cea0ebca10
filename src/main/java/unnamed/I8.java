/*
 * Builder for a shaded protobuf-lite message; the overrides narrow getDefaultInstanceForType to
 * GeneratedMessageLite and keep clone returning a Builder.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

/**
 * Both getDefaultInstanceForType() and clone delegate to members inherited from the superclass.
 */
public final class I8 extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
  @Override
  public final GeneratedMessageLite getDefaultInstanceForType() {
    return (GeneratedMessageLite) super.getDefaultInstanceForType();
  }

  @Override
  public final GeneratedMessageLite.Builder clone() {
    return super.clone();
  }

  /**
   * state goes to the superclass constructor as the builder's default instance.
   */
  public I8(GeneratedMessageLite state) {
    super(state);
  }
}
