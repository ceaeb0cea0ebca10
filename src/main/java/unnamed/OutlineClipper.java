/*
 * Decides whether a view's shape can be clipped through its outline, and sets up clipping to
 * match. The constructor installs an OutlineProviderImpl tied to this object. applyToView then
 * works out cornerRadius and, for shapes with one square side, widens bounds, records the result
 * in clipEnabled2, and switches setClipToOutline on or off. isReady combines that flag with the
 * inherited clipEnabled.
 */
package unnamed;

import android.graphics.RectF;
import android.view.View;

public final class OutlineClipper extends ClipDrawer {
    /**
     * The radius the outline provider is expected to use. applyToView sets it from the top-right
     * corner and may replace it with the rounded side's radius.
     */
    public float cornerRadius = 0.0f;
    /**
     * True when the shape can be drawn as a rounded-rect outline, either directly or after bounds
     * are widened.
     */
    public boolean clipEnabled2 = false;

    public OutlineClipper(View view) {
        setupOutline(view);
    }

    private void setupOutline(View view) {
        view.setOutlineProvider(new OutlineProviderImpl(1, this));
    }

    @Override
    public final void applyToView(View view) {
        // The default is 0 when either clipInfo or bounds is null; otherwise it is the top-right
        // corner size for the current bounds.
        this.cornerRadius = (this.clipInfo == null || this.bounds == null) ? 0.0f : this.clipInfo.getTopRightCornerSize().getCornerSize(this.bounds);
        boolean z = false;
        if (!this.bounds.isEmpty() && this.clipInfo != null && this.clipInfo.isRoundRect(this.bounds)) {
            z = true;
        } else {
            int i = 0;
            // Only a dirty, non-round-rect shape whose four corners are all ArcEdgeShape can be
            // reduced to one rounded pair.
            if (!this.bounds.isEmpty() && this.clipInfo != null && this.dirty && !this.clipInfo.isRoundRect(this.bounds)) {
                if ((this.clipInfo.getTopLeftCorner() instanceof ArcEdgeShape) && (this.clipInfo.getTopRightCorner() instanceof ArcEdgeShape) && (this.clipInfo.getBottomLeftCorner() instanceof ArcEdgeShape) && (this.clipInfo.getBottomRightCorner() instanceof ArcEdgeShape)) {
                    float a = this.clipInfo.getTopLeftCornerSize().getCornerSize(this.bounds);
                    float a2 = this.clipInfo.getTopRightCornerSize().getCornerSize(this.bounds);
                    float a3 = this.clipInfo.getBottomLeftCornerSize().getCornerSize(this.bounds);
                    float a4 = this.clipInfo.getBottomRightCornerSize().getCornerSize(this.bounds);
                    RectF rect = this.bounds;
                    // Extend the bounds past the side whose corners are square, so only one pair of corners is rounded
                    if (a == 0.0f && a3 == 0.0f && a2 == a4) {
                        // With top-left and bottom-left 0 and the right corners 16, left moves out
                        // by 16 and the radius is 16, so the rounded left corners fall outside the
                        // visible area.
                        rect.set(rect.left - a2, rect.top, rect.right, rect.bottom);
                        this.cornerRadius = a2;
                        i = 1;
                    } else if (a == 0.0f && a2 == 0.0f && a3 == a4) {
                        rect.set(rect.left, rect.top - a3, rect.right, rect.bottom);
                        this.cornerRadius = a3;
                        i = 1;
                    } else if (a2 == 0.0f && a4 == 0.0f && a == a3) {
                        rect.set(rect.left, rect.top, rect.right + a, rect.bottom);
                        this.cornerRadius = a;
                        i = 1;
                    } else if (a3 == 0.0f && a4 == 0.0f && a == a2) {
                        rect.set(rect.left, rect.top, rect.right, rect.bottom + a);
                        this.cornerRadius = a;
                        i = 1;
                    }
                }
            }
            if (i != 0) {
                z = true;
            }
        }
        this.clipEnabled2 = z;
        // Outline clipping is on only when the outline is usable and clipEnabled is false. In
        // every other case the view is redrawn, and outline clipping is turned off.
        view.setClipToOutline(!isReady());
        if (isReady()) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override
    public final boolean isReady() {
        // True when there is no usable outline or when clipEnabled is set.
        return !this.clipEnabled2 || this.clipEnabled;
    }
}
