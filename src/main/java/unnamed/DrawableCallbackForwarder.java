package unnamed;

import android.graphics.drawable.Drawable;

/**
 * Redirects a child drawable's invalidate and schedule callbacks to the host, so the child's
 * redraws and animations go through it. The drawable argument is ignored.
 */
public final class DrawableCallbackForwarder implements Drawable.Callback {
    public final ea drawableHost;

    public DrawableCallbackForwarder(ea host) {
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
