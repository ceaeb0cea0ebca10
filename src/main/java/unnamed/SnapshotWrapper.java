/*
 * Builder for a Tink shaded protobuf lite message, created around the message it starts from. Both
 * overrides only narrow return types and leave all the work to the base builder.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

public final class SnapshotWrapper extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return (GeneratedMessageLite) super.getDefaultInstanceForType();
    }

    @Override
    public final GeneratedMessageLite.Builder clone() {
        return super.clone();
    }

    public SnapshotWrapper(GeneratedMessageLite message) {
        super(message);
    }
}
