/*
 * An animation with an empty keyframe list whose value never changes. getCurrentValue and getValue
 * pass the fixed value as both start and end to valueHolder.updateValues, so any variation comes
 * from the holder alone.
 */
package unnamed;

import java.util.Collections;

public final class StaticKeyframe extends KeyframeAnimationBase {
    public final Object value;

    public StaticKeyframe(MultiStateHolder multiStateHolder, Object staticValue) {
        super(Collections.emptyList());
        // valueHolder must be non-null before getCurrentValue, which calls it without a check.
        setValueHolder(multiStateHolder);
        value = staticValue;
    }

    @Override
    public final void setProgress(float progress) {
        this.progress = progress;
    }

    @Override
    public final float getEndProgress() {
        return 1f;
    }

    @Override
    public final Object getCurrentValue() {
        MultiStateHolder emptyMultiStateHolder = valueHolder;
        float keyframeProgress = progress;
        Object startValue = value;
        Object endValue = value;
        return emptyMultiStateHolder.updateValues(0.0F, 0.0F, startValue, endValue, keyframeProgress, keyframeProgress, keyframeProgress);
    }

    @Override
    public final Object getValue(RenderProgram part1, float part2) {
        return getCurrentValue();
    }

    @Override
    public final void reset() {
        // A null valueHolder skips the base reset entirely.
        if (valueHolder == null) {
            return;
        }
        super.reset();
    }
}
