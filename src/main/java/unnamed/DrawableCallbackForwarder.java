/*
 * Drawable callback that redirects a child drawable's invalidate and schedule requests to the host
 * AnimatedVectorDrawableCompat, so they reach whatever callback the host itself has. The drawable
 * argument is ignored in every method.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat;

public final class DrawableCallbackForwarder implements Drawable.Callback {
    public final AnimatedVectorDrawableCompat drawableHost;

    public DrawableCallbackForwarder(AnimatedVectorDrawableCompat host) {
        this.drawableHost = host;
    }

    @Override
    public final void invalidateDrawable(Drawable drawable) {
        this.drawableHost.invalidateSelf();
    }

    @Override
    public final void scheduleDrawable(Drawable drawable, Runnable runnable, long when) {
        this.drawableHost.scheduleSelf(runnable, when);
    }

    @Override
    public final void unscheduleDrawable(Drawable drawable, Runnable runnable) {
        this.drawableHost.unscheduleSelf(runnable);
    }
}
