package unnamed;

import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Copy-on-write. Readers take the current Registry snapshot without locking, and writers build a
 * new one and swap it in.
 */
public final class PrimitiveRegistry {
    public static final PrimitiveRegistry DEFAULT = new PrimitiveRegistry();
    public final AtomicReference registry;

    public PrimitiveRegistry() {
        MultiStateHolder holder = new MultiStateHolder(27);
        Registry registry = new Registry(holder);
        this.registry = new AtomicReference(registry);
    }

    public final Class getPrimitiveClass(Class cls) throws GeneralSecurityException {
        HashMap map = ((Registry) this.registry.get()).primitiveWrappers;
        // An unknown class throws instead of returning null.
        if (map.containsKey(cls)) {
            return ((PrimitiveWrapper) map.get(cls)).getInputPrimitiveClass();
        }
        throw new GeneralSecurityException("No input primitive class for " + cls + " available");
    }

    /**
     * synchronized so two registrations cannot copy the same snapshot and lose one entry.
     */
    public final synchronized void register(KeyRegistration keyRegistration) throws GeneralSecurityException {
        MultiStateHolder holder;
        holder = new MultiStateHolder((Registry) this.registry.get());
        holder.registerPrimitive(keyRegistration);
        this.registry.set(new Registry(holder));
    }
}
