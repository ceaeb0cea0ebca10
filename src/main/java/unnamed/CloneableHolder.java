/*
 * A concrete protobuf-lite builder over Tink's shaded GeneratedMessageLite that adds no fields or
 * logic and only narrows the types returned by getDefaultInstanceForType and clone.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

public final class CloneableHolder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return (GeneratedMessageLite) super.getDefaultInstanceForType();
    }

    /**
     * Returns the builder's own clone() instead of calling Object.clone().
     */
    @Override
    public final GeneratedMessageLite.Builder clone() {
        return super.clone();
    }

    /**
     * The message passed here goes straight to the base builder's constructor.
     */
    public CloneableHolder(GeneratedMessageLite clone) {
        super(clone);
    }
}
