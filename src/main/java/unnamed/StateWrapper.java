package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

/**
 * Exposes the message passed to the superclass as its default instance. clone() returns the builder's clone().
 */
public final class StateWrapper extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return (GeneratedMessageLite) super.getDefaultInstanceForType();
    }


    @Override
    public final GeneratedMessageLite.Builder clone() {
        return super.clone();
    }

    public StateWrapper(GeneratedMessageLite ref2) {
        super(ref2);
    }

}
