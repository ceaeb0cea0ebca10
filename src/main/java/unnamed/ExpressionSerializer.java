/*
 * Returns the shared TokenizerSerializer instance as the deserialization strategy.
 */
package unnamed;

import kotlinx.serialization.DeserializationStrategy;

public final class ExpressionSerializer {
    public final DeserializationStrategy serializer() {
        return TokenizerSerializer.INSTANCE;
    }
}
