/*
 * Wraps the first RenderProgram of a list as a Resolvable, taking its start value as the value and
 * its end value as the maximum. Finished means the program is no longer active, regardless of
 * progress.
 */
package unnamed;

import java.util.List;

public final class SingleItemValueProvider implements Resolvable {
    /**
     * Starts at -1, so the first update with any other progress returns false.
     */
    public float lastValue = -1.0f;
    public final RenderProgram source;

    /**
     * Only element 0 is used; an empty list throws IndexOutOfBoundsException and extra elements
     * are ignored.
     */
    public SingleItemValueProvider(List singletonMap) {
        this.source = (RenderProgram) singletonMap.get(0);
    }

    @Override // unnamed.Resolvable
    public final float getValue() {
        return this.source.getStartValue();
    }

    @Override // unnamed.Resolvable
    public final boolean update(float progress) {
        if (this.lastValue == progress) {
            return true;
        }
        this.lastValue = progress;
        return false;
    }

    @Override // unnamed.Resolvable
    public final float getMaxValue() {
        return this.source.getEndValue();
    }

    @Override // unnamed.Resolvable
    public final RenderProgram getSource() {
        return this.source;
    }

    @Override // unnamed.Resolvable
    public final boolean isFinished(float progress) {
        return !this.source.isActive();
    }

    @Override // unnamed.Resolvable
    public final boolean isEmpty() {
        return false;
    }
}
