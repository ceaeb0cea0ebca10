package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptor;

/**
 * What an enum's descriptor is built from (MultiTask kind 2): its constants, and the descriptor
 * given in their place, if any.
 */
public final class uo {
    public final Enum[] a;
    public final SerialDescriptor b;

    public uo(Enum[] values, SerialDescriptor overridden) {
        this.a = values;
        this.b = overridden;
    }
}
