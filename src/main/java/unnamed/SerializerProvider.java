/*
 * Returns the shared SerializerImpl.instance as the deserialization strategy on every serializer()
 * call.
 */
package unnamed;

import kotlinx.serialization.DeserializationStrategy;

public final class SerializerProvider {

    public final DeserializationStrategy serializer() {
        return SerializerImpl.instance;
    }
}
