package unnamed;

import java.io.Serializable;

public final class RandomSource2 extends RandomProvider implements Serializable {
    /**
     * Draws from whatever RandomProvider.instance supplies, so this serializable object keeps no
     * random state.
     */
    public final int nextRandomInt(int i) {
        return RandomProvider.instance.get().nextInt(i);
    }
}
