/*
 * Serializable wrapper that returns a uniform int from 0 up to but not including the bound; a
 * bound of zero or less throws.
 */
package unnamed;

import java.io.Serializable;
import kotlin.random.Random;

public final class RandomSource2 implements Serializable {
    public final int nextRandomInt(int i) {
        return Random.Default.nextInt(i);
    }
}
