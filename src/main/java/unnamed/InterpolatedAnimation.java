/*
 * Base for an animation with a fixed type, duration and optional interpolator; callers set the raw
 * progress and read it back through the interpolator.
 */
package unnamed;

import android.view.animation.Interpolator;

public abstract class InterpolatedAnimation {
    public final int type;
    public final long duration;
    public float progress;
    public final Interpolator interpolator;

    public InterpolatedAnimation(int type, Interpolator interpolator, long duration) {
        this.type = type;
        this.interpolator = interpolator;
        this.duration = duration;
    }

    public long getDuration() { return duration; }

    public void setProgress(float p) { progress = p; }

    public float getInterpolatedProgress() {
        // Without an interpolator the raw progress is returned unchanged, which amounts to linear
        // timing.
        return interpolator != null ? interpolator.getInterpolation(progress) : progress;
    }

    public int getType() { return type; }

}
