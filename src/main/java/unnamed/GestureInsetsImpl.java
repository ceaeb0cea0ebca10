/*
 * Wraps a platform WindowInsets in the compat insets type and answers the three gesture-related
 * queries from it. Each of these converts the platform value to compat Insets on first request and
 * caches it in a public field, so later calls return the same object. inset() goes straight to the
 * platform insets and wraps the result anew, so the returned object carries none of these caches.
 */
package unnamed;

import android.view.WindowInsets;

import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;

public class GestureInsetsImpl extends WindowInsetsCompat {
    public final WindowInsets platformInsets;
    public Insets systemGestureInsets = null;
    public Insets mandatorySystemGestureInsets = null;
    public Insets tappableElementInsets = null;

    public GestureInsetsImpl(WindowInsetsCompat host, WindowInsets insets) {
        super(WindowInsetsCompat.toWindowInsetsCompat(insets));
        this.platformInsets = insets;
    }

    @Override
    public Insets getMandatorySystemGestureInsets() {
        // A null field means the value has not been converted yet; the platform insets are final,
        // so caching cannot go stale.
        if (mandatorySystemGestureInsets == null) {
            mandatorySystemGestureInsets = Insets.toCompatInsets(
                    platformInsets.getMandatorySystemGestureInsets());
        }
        return mandatorySystemGestureInsets;
    }

    @Override
    public Insets getSystemGestureInsets() {
        if (systemGestureInsets == null) {
            systemGestureInsets = Insets.toCompatInsets(platformInsets.getSystemGestureInsets());
        }
        return systemGestureInsets;
    }

    @Override
    public Insets getTappableElementInsets() {
        if (tappableElementInsets == null) {
            tappableElementInsets = Insets.toCompatInsets(platformInsets.getTappableElementInsets());
        }
        return tappableElementInsets;
    }

    @Override
    public WindowInsetsCompat inset(int left, int top, int right, int bottom) {
        // The result is a plain compat wrapper built from the platform's own inset result, not
        // another instance of this class.
        return WindowInsetsCompat.toWindowInsetsCompat(platformInsets.inset(left, top,
                right, bottom));
    }

    // Intentionally does nothing.
    public void setStableInsets(Insets stableInsets) {
    }
}
