/*
 * A protobuf-lite builder around a given message that narrows getDefaultInstanceForType to
 * GeneratedMessageLite and overrides clone; both methods defer to the base Builder.
 */
package unnamed;

import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.MessageLiteOrBuilder;

public final class CloneableNode extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
    public CloneableNode(GeneratedMessageLite message) {
        super(message);
    }

    @Override
    public final GeneratedMessageLite getDefaultInstanceForType() {
        return (GeneratedMessageLite) super.getDefaultInstanceForType();
    }

    @Override
    public final GeneratedMessageLite.Builder clone() {
        return super.clone();
    }
}
