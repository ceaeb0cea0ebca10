package unnamed;

import java.util.Random;

/**
 * Subclasses supply the java.util.Random from which values are drawn.
 */
public abstract class RandomSource extends dI {
    public abstract Random getRandom();
}
