/*
 * Describes a JSON object to kotlinx.serialization as a map from String to JsonElement. It reports
 * its own serial name and the MAP kind, and forwards element lookups to the descriptor of a
 * MapSerializer built from the String and JsonElement serializers. INSTANCE is a ready-made shared
 * copy.
 */
package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.json.JsonElement;

public final class JsonObjectDescriptor implements SerialDescriptor {
    public static final JsonObjectDescriptor INSTANCE = new JsonObjectDescriptor();
    public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonObject";
    public final SerialDescriptor delegate;

    public JsonObjectDescriptor() {
        KSerializer elementSerializer = JsonElement.Companion.serializer();
        this.delegate = BuiltinSerializersKt.MapSerializer(BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE), elementSerializer).getDescriptor();
    }

    @Override
    public final String getElementName(int i) {
        // Map elements are named by their index, so element 0 is "0" and element 1 is "1".
        return String.valueOf(i);
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final int getElementIndex(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        return delegate.getElementIndex(name);
    }

    @Override
    public final String getSerialName() {
        return SERIAL_NAME;
    }

    @Override
    public final boolean isInline() {
        return false;
    }

    @Override
    public final List getElementAnnotations(int i) {
        // The delegate call only validates the index
        delegate.getElementAnnotations(i);
        return CollectionsKt.emptyList();
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int i) {
        // Element descriptors come from the map delegate: index 0 gives the String key descriptor
        // and index 1 the JsonElement value descriptor.
        return delegate.getElementDescriptor(i);
    }

    @Override
    public final SerialKind getKind() {
        return StructureKind.MAP.INSTANCE;
    }

    @Override
    public final boolean isElementOptional(int i) {
        // Called only so that the delegate checks the index; every element is reported as
        // required.
        delegate.isElementOptional(i);
        return false;
    }

    @Override
    public final List getAnnotations() {
        return CollectionsKt.emptyList();
    }

    @Override
    public final int getElementsCount() {
        // A map descriptor has two elements, the key at index 0 and the value at index 1.
        return 2;
    }
}
