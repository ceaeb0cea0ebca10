package unnamed;

import java.util.List;

public final class JsonObjectDescriptor implements Descriptor {
    public static final JsonObjectDescriptor INSTANCE = new JsonObjectDescriptor();
    public static final String SERIAL_NAME = "kotlinx.serialization.json.JsonObject";
    public final MapDescriptor delegate;

    public JsonObjectDescriptor() {
        ElementSerializer elementSerializer = ElementSerializerHolder.instance;
        this.delegate = new MapDescriptor(StringTypeSerializer.descriptor, elementSerializer.getDescriptor());
    }

    @Override
    public final String getElementName(int i) {
        return String.valueOf(i);
    }

    @Override
    public final boolean isNullable() {
        return false;
    }

    @Override
    public final int getElementIndex(String name) {
        RuntimeChecks.checkNotNullParameter(name, "name");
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
        return CollectionDefaults.EMPTY_LIST;
    }

    @Override
    public final Descriptor getElementDescriptor(int i) {
        return delegate.getElementDescriptor(i);
    }

    @Override
    public final Kind getKind() {
        return StructureKinds.MAP;
    }

    @Override
    public final boolean isElementOptional(int i) {
        delegate.isElementOptional(i);
        return false;
    }

    @Override
    public final int getElementsCount() {
        return 2;
    }
}
