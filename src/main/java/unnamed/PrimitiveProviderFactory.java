package unnamed;

import java.util.logging.Logger;

/**
 * Both class accessors report PrimitiveClass. b wraps the given keyset handle in a new
 * PrimitiveInstance on every call.
 */
public final class PrimitiveProviderFactory implements uG {
    public static final Logger LOGGER = Logger.getLogger(PrimitiveProviderFactory.class.getName());
    public static final PrimitiveProviderFactory INSTANCE = new PrimitiveProviderFactory();

    @Override
    public final Class a() {
        return PrimitiveClass.class;
    }

    @Override
    public final Class c() {
        return PrimitiveClass.class;
    }

    @Override
    public final Object b(CacheStore keysetHandle) {
        return new PrimitiveInstance(keysetHandle);
    }
}
