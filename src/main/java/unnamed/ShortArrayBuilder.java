/*
 * Accumulates shorts for kotlinx.serialization: values is the storage, count the filled prefix,
 * and build returns a copy trimmed to count.
 */
package unnamed;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.PrimitiveArrayBuilder;

public final class ShortArrayBuilder extends PrimitiveArrayBuilder {
    public short[] values;

    public int count;

    @Override
    public final Object build$kotlinx_serialization_core() {
        // The copy is trimmed to count, so its length always equals the position.
        short[] copy = Arrays.copyOf(this.values, this.count);
        Intrinsics.checkNotNullExpressionValue(copy, "copyOf(...)");
        return copy;
    }

    @Override
    public final void ensureCapacity$kotlinx_serialization_core(int capacity) {

        short[] values;
        if (this.values.length < capacity) {
            values = this.values;
            // Growth at least doubles: on a 4-slot array a capacity of 5 grows it to 8, while 20
            // grows it to 20.
            int size = values.length * 2;

            if (capacity < size) {
                capacity = size;
            }

            short[] grown = Arrays.copyOf(this.values, capacity);
            Intrinsics.checkNotNullExpressionValue(grown, "copyOf(...)");
            this.values = grown;
        }

    }

    @Override
    public final int getPosition$kotlinx_serialization_core() {
        return this.count;
    }
}
