/*
 * Holds a shape model, bounds and one reusable Path for clipping a view; applyClip rebuilds that
 * path from the shape, and subclasses decide through isReady and applyToView when and how it is
 * used.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;

public abstract class ClipDrawer {
    public ShapeAppearanceModel clipInfo;
    public boolean clipEnabled = false;
    public boolean dirty = false;
    public RectF bounds = new RectF();
    public final Path clipPath = new Path();

    public abstract boolean isReady();

    public abstract void applyToView(View view);

    // Rebuilds the clip path only for well-formed bounds
    public final void applyClip() {
        RectF bounds = this.bounds;
        if (bounds.left <= bounds.right &&
                bounds.top <= bounds.bottom &&
                this.clipInfo != null) {
            // Scale 1 keeps the shape at the size of bounds, and the result is written into the
            // shared clipPath.
            ShapeAppearancePathProvider.getInstance().calculatePath(this.clipInfo, 1.0f, bounds, null, this.clipPath);
        }
    }
}
