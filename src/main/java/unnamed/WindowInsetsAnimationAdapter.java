/*
 * Adapts a platform WindowInsetsAnimation to the InterpolatedAnimation type. Duration,
 * interpolated fraction and type mask are read from the wrapped animation, and progress writes go
 * to it.
 */
package unnamed;

import android.view.WindowInsetsAnimation;

public final class WindowInsetsAnimationAdapter extends InterpolatedAnimation {
    public final WindowInsetsAnimation animation;

    @Override
    public final long getDuration() {
        return this.animation.getDurationMillis();
    }

    @Override
    public final float getInterpolatedProgress() {
        return this.animation.getInterpolatedFraction();
    }

    @Override
    public final int getType() {
        return this.animation.getTypeMask();
    }

    @Override
    public final void setProgress(float f) {
        this.animation.setFraction(f);
    }

    public WindowInsetsAnimationAdapter(WindowInsetsAnimation windowInsetsAnimation) {
        // The base class gets 0, null and 0L, and every getter here reads the wrapped animation
        // instead.
        super(0, null, 0L);
        this.animation = windowInsetsAnimation;
    }
}
