/*
 * A kotlinx.serialization deserialization strategy that reads a JSON object as a map from String
 * keys to JsonElement values and returns it wrapped in a JsonObject. One shared INSTANCE is
 * exposed, and getDescriptor returns the shared JsonObjectDescriptor set up alongside it in the
 * static block.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.json.JsonDecoder;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

public final class MapSerializer implements DeserializationStrategy
{

    public static final MapSerializer INSTANCE;
    public static final JsonObjectDescriptor descriptor;

    static
    {
        INSTANCE = new MapSerializer();
        descriptor = JsonObjectDescriptor.INSTANCE;
    }

    /**
     * Decodes into a Map with the String-to-JsonElement map serializer and wraps the result in JsonObject.
     */
    @Override
    public final Object deserialize(Decoder decoder)
    {
        Intrinsics.checkNotNullParameter(decoder, "decoder");
        // This cast means only JSON-format decoders are accepted; any other Decoder fails here
        // with ClassCastException.
        JsonDecoder jsonDecoder = (JsonDecoder) decoder;
        KSerializer json = JsonElement.Companion.serializer();
        KSerializer serializer = BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE);
        // Keys decode with the String serializer and values with JsonElement's own serializer, so
        // nested objects and arrays come back as JsonElement trees.
        Map map = (Map) BuiltinSerializersKt.MapSerializer(serializer, json).deserialize(decoder);
        return new JsonObject(map);
    }

    @Override
    public final JsonObjectDescriptor getDescriptor()
    {
        return descriptor;
    }
}
