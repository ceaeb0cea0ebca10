/*
 * Wraps Tink's internal primitive registry in an AtomicReference so lookups read the current
 * snapshot without locking. Each registration builds a new registry from the current one and swaps
 * it in, so readers see either the whole old set or the whole new one.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.util.concurrent.atomic.AtomicReference;

import com.google.crypto.tink.internal.PrimitiveConstructor;

public final class PrimitiveRegistry {
    public static final PrimitiveRegistry DEFAULT = new PrimitiveRegistry();
    public final AtomicReference registry;

    public PrimitiveRegistry() {
        com.google.crypto.tink.internal.PrimitiveRegistry.Builder holder = com.google.crypto.tink.internal.PrimitiveRegistry.builder();
        com.google.crypto.tink.internal.PrimitiveRegistry registry = holder.build();
        this.registry = new AtomicReference(registry);
    }

    public final Class getPrimitiveClass(Class cls) throws GeneralSecurityException {
        // Reads the current snapshot once, so a registration running at the same time does not
        // affect this lookup.
        return ((com.google.crypto.tink.internal.PrimitiveRegistry) this.registry.get()).getInputPrimitiveClass(cls);
    }

    /**
     * synchronized so that two registrations cannot both copy the same snapshot and lose one of
     * the two additions.
     */
    public final synchronized void register(PrimitiveConstructor keyRegistration) throws GeneralSecurityException {
        com.google.crypto.tink.internal.PrimitiveRegistry.Builder holder;
        holder = com.google.crypto.tink.internal.PrimitiveRegistry.builder((com.google.crypto.tink.internal.PrimitiveRegistry) this.registry.get());
        holder.registerPrimitiveConstructor(keyRegistration);
        this.registry.set(holder.build());
    }
}
