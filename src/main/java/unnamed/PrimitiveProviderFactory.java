package unnamed;

import java.util.logging.Logger;

import com.google.crypto.tink.PrimitiveWrapper;
import com.google.crypto.tink.internal.PrimitiveSet;

/**
 * Both class accessors report PrimitiveClass. wrap wraps the given keyset handle in a new
 * PrimitiveInstance on every call.
 */
public final class PrimitiveProviderFactory implements PrimitiveWrapper {
    public static final Logger LOGGER = Logger.getLogger(PrimitiveProviderFactory.class.getName());
    public static final PrimitiveProviderFactory INSTANCE = new PrimitiveProviderFactory();

    @Override
    public final Class getPrimitiveClass() {
        return PrimitiveClass.class;
    }

    @Override
    public final Class getInputPrimitiveClass() {
        return PrimitiveClass.class;
    }

    @Override
    public final Object wrap(PrimitiveSet keysetHandle) {
        return new PrimitiveInstance(keysetHandle);
    }
}
