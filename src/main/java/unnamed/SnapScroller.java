/*
 * Drives a smooth scroll of a RecyclerView toward an adapter position. While the target view is
 * not laid out, it scrolls in chunks in the direction the layout manager reports. Once the target
 * view is found, it works out the remaining distance and ends with a decelerating scroll.
 * onAnimation is called on each step with the distance just scrolled; it writes its decision into
 * the shared ScrollAction and applies it to the RecyclerView. stop resets the target and pending
 * distances and detaches from the layout manager and view, and it acts only while running is set.
 * Scroll speed is derived from screen density.
 */
package unnamed;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public class SnapScroller {
    public RecyclerView recyclerView;
    public final DecelerateInterpolator decelerateInterpolator;
    /**
     * A single action reused on every step: onAnimation and updateAction fill it, and apply hands
     * it to the RecyclerView.
     */
    public final ScrollAction action;
    public final LinearInterpolator linearInterpolator;
    public JI layoutManager;
    public boolean pendingTarget;
    public boolean running;
    /**
     * Distance left in the current search chunk on each axis. It counts toward zero and is clamped
     * there rather than crossing it.
     */
    public int pendingDx;
    public int pendingDy;
    /**
     * Unit direction of the last search chunk. updateAction uses its signs as snap preferences.
     */
    public PointF targetVector;
    /**
     * Computed on first use and cached; speedCalculated guards it.
     */
    public float millisecondsPerPixel;
    public final DisplayMetrics displayMetrics;
    public boolean speedCalculated;
    public View targetView;
    /**
     * -1 means there is no target.
     */
    public int targetPosition = -1;

    /**
     * Return the duration that it should take, in milliseconds, to scroll the given dtx dimension
     * in pixels.
     */
    public int calculateTimeForScrolling(int dtx) {
        // Example at densityDpi 160: the speed is 25/160 = 0.15625 ms per pixel, so 10000 px gives
        // ceil(1562.5) = 1563 ms. Negative distances are timed by their absolute value.
        float f = (float) Math.abs(dtx);
        if (!this.speedCalculated) {
            this.millisecondsPerPixel = calculateSpeedPerPixel(this.displayMetrics);
            this.speedCalculated = true;
        }
        return (int) Math.ceil(f * this.millisecondsPerPixel);
    }

    public SnapScroller(Context context) {
        ScrollAction action = new ScrollAction();
        action.position = -1;
        action.changed = false;
        action.dx = 0;
        action.dy = 0;
        // position -1 means no jump is requested, because onAnimation checks action.position >= 0.
        action.duration = Integer.MIN_VALUE;
        action.interpolator = null;
        this.action = action;
        this.linearInterpolator = new LinearInterpolator();
        this.decelerateInterpolator = new DecelerateInterpolator();
        this.speedCalculated = false;
        this.pendingDx = 0;
        this.pendingDy = 0;
        // Display metrics are captured once here, so later density changes are not seen.
        this.displayMetrics = context.getResources().getDisplayMetrics();
    }

    /**
     * Helper method for {@link #computeDxToMakeVisible(View, int)} and
     * {@link #computeDyToMakeVisible(View, int)}
     */
    public static int computeScrollDistance(int start, int end, int containerStart, int containerEnd, int snapPreference) {
        // Preference -1 aligns the view's start with the container start, 1 aligns its end with
        // the container end, and 0 scrolls only as far as needed. Example with 0, a container of
        // 0..1000 and a view at 1100..1300: startDistance is -1100, which is not positive, and
        // endDistance is 1000 - 1300 = -300, so -300 is returned. A view already inside returns 0.
        if (snapPreference != -1) {
            if (snapPreference != 0) {
                if (snapPreference == 1) {
                    return containerEnd - end;
                } else {
                    throw new IllegalArgumentException("snap preference should be one of the constants defined in SmoothScroller, starting with SNAP_");
                }
            } else {
                int startDistance = containerStart - start;
                if (startDistance > 0) {
                    return startDistance;
                }
                int endDistance = containerEnd - end;
                if (endDistance < 0) {
                    return endDistance;
                }
                return 0;
            }
        } else {
            return containerStart - start;
        }
    }

    /**
     * Calculates the horizontal scroll amount necessary to make the given view in the
     * horizontal direction based on the child view margins.
     */
    public int computeDxToMakeVisible(View child, int snapPref) {
        JI layoutManager = this.layoutManager;
        // Returns 0 when there is no layout manager or its d() check is false.
        if (layoutManager == null || !layoutManager.d()) {
            return 0;
        }
        KI layoutParams = (KI) child.getLayoutParams();
        // The child's edges are widened by the b rectangle in its layout params and by its
        // margins, then compared with the span from E() to n - F() of the layout manager.
        return computeScrollDistance(child.getLeft() - ((KI) child.getLayoutParams()).b.left - layoutParams.leftMargin, child.getRight() + ((KI) child.getLayoutParams()).b.right + layoutParams.rightMargin, layoutManager.E(), layoutManager.n - layoutManager.F(), snapPref);
    }

    /**
     * Calculates the vertical scroll amount necessary to make the given view in the
     * vertical direction based on the child view margins.
     */
    public int computeDyToMakeVisible(View child, int snapPref) {
        JI layoutManager = this.layoutManager;
        // Same as the horizontal case, but it uses e(), the vertical sides of b and the margins,
        // and the span from G() to o - D().
        if (layoutManager == null || !layoutManager.e()) {
            return 0;
        }
        KI layoutParams = (KI) child.getLayoutParams();
        int top = ((KI) child.getLayoutParams()).b.top;
        int bottom = ((KI) child.getLayoutParams()).b.bottom;
        return computeScrollDistance(child.getTop() - top - layoutParams.topMargin, child.getBottom() + bottom + layoutParams.bottomMargin, layoutManager.G(), layoutManager.o - layoutManager.D(), snapPref);
    }

    /**
     * Returns the milliseconds needed to scroll one pixel at the given display density.
     */
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // This is 25 ms per inch. At 160 dpi it gives 0.15625 ms per pixel, and denser screens
        // give smaller values, so the same physical distance takes the same time.
        return 25.0f / displayMetrics.densityDpi;
    }

    /**
     * Compute the vector in the target position's direction.
     */
    public PointF computeScrollVectorForPosition(int position) {
        JI layoutManager = this.layoutManager;
        // Only a layout manager that implements PointProvider gives a direction. Any other gives
        // null, and onAnimation then requests a jump to the position and stops.
        if (layoutManager instanceof PointProvider) {
            return ((PointProvider) layoutManager).a(position);
        }
        return null;
    }

    /**
     * Called on each animation step with the distance scrolled since the previous step.
     */
    public final void onAnimation(int dx, int dy) {
        final RecyclerView recyclerView = this.recyclerView;
        int targetPosition = this.targetPosition;
        // stop acts only while running is set. Once it has acted, the cleared fields keep every
        // block below from running.
        if (targetPosition == -1 || recyclerView == null) {
            stop();
        }
        // On the step after a jump was requested, if the target is still not found, the sign of
        // each direction component (-1, 0 or 1) is passed to the RecyclerView's f0.
        if (this.pendingTarget && this.targetView == null && this.layoutManager != null) {
            PointF direction = computeScrollVectorForPosition(this.targetPosition);
            if (direction != null) {
                float x = direction.x;
                if (x != 0.0f || direction.y != 0.0f) {
                    recyclerView.f0((int) Math.signum(x), (int) Math.signum(direction.y), null);
                }
            }
        }
        this.pendingTarget = false;
        View targetView = this.targetView;
        ScrollAction action = this.action;
        if (targetView != null) {
            ZI holder = RecyclerView.M(targetView);
            // The found view counts only if its holder's d() still equals the target position.
            // Otherwise it is dropped and the search continues.
            if ((holder != null ? holder.d() : -1) == this.targetPosition) {
                View view = this.targetView;
                VI state = recyclerView.k0;
                // Final step: the action is replaced with the distance to the target view,
                // applied, and the scroller stops.
                updateAction(view, action);
                action.apply(recyclerView);
                stop();
            } else {
                this.targetView = null;
            }
        }
        if (this.running) {
            VI state2 = recyclerView.k0;
            if (this.recyclerView.q.v() == 0) {
                stop();
            } else {
                int i8 = this.pendingDx;
                int i9 = i8 - dx;
                // Counts the chunk down. If the old and new values have opposite signs or reach
                // zero, the product is <= 0 and the value clamps to 0. Example: 50 pending with 80
                // scrolled gives -30, and 50 * -30 < 0, so it becomes 0.
                if (i8 * i9 <= 0) {
                    i9 = 0;
                }
                this.pendingDx = i9;
                int i10 = this.pendingDy;
                int i11 = i10 - dy;
                if (i10 * i11 <= 0) {
                    i11 = 0;
                }
                this.pendingDy = i11;
                // When both axes are used up, the next chunk starts. Example: direction (3, 4) has
                // length 5 and normalizes to (0.6, 0.8). pendingDx and pendingDy become 6000 and
                // 8000, the action gets 7200 and 9600, and at 160 dpi the duration is (int)(1563 *
                // 1.2) = 1875 ms.
                if (i9 == 0 && i11 == 0) {
                    PointF direction2 = computeScrollVectorForPosition(this.targetPosition);
                    if (direction2 != null && (direction2.x != 0.0f || direction2.y != 0.0f)) {
                        float xSquared = direction2.x * direction2.x;
                        float y = direction2.y;
                        float length = (float) Math.sqrt(y * y + xSquared);
                        // These compound assignments change the PointF returned by the provider in
                        // place, and that same object is kept as targetVector.
                        float normalizedX = direction2.x /= length;
                        float normalizedY = direction2.y /= length;
                        this.targetVector = direction2;
                        this.pendingDx = (int) (normalizedX * 10000.0f);
                        this.pendingDy = (int) (normalizedY * 10000.0f);
                        int ceil2 = calculateTimeForScrolling(10000);
                        int i4 = (int) (this.pendingDx * 1.2f);
                        int i5 = (int) (this.pendingDy * 1.2f);
                        LinearInterpolator linearInterpolator = this.linearInterpolator;
                        action.dx = i4;
                        action.dy = i5;
                        action.duration = (int) (ceil2 * 1.2f);
                        action.interpolator = linearInterpolator;
                        action.changed = true;
                    } else {
                        // With no usable direction, the action is given the position to jump to
                        // and scrolling stops.
                        action.position = this.targetPosition;
                        stop();
                    }
                }
            }
            // Read before apply. If a jump position is set and scrolling is still running, the
            // next step is flagged to look for the target, and h0.b() is called.
            boolean hasJumpTarget = action.position >= 0;
            action.apply(recyclerView);
            if (hasJumpTarget && this.running) {
                this.pendingTarget = true;
                recyclerView.h0.b();
            }
        }
    }

    /**
     * Fills the action with the scroll that brings the found target view into place.
     */
    public void updateAction(View view, ScrollAction action) {
        // The signs of the last search direction become snap preferences: a positive direction
        // aligns the view's end (1), a negative one aligns its start (-1), and none scrolls only
        // as far as needed (0).
        PointF pointF = this.targetVector;
        int dxSign = 0;
        int dySign = 0;
        if (pointF != null) {
            float f = pointF.x;
            if (f != 0.0f) {
                dxSign = f > 0.0f ? 1 : -1;
            }
        }
        int dx = computeDxToMakeVisible(view, dxSign);
        PointF pointF2 = this.targetVector;
        if (pointF2 != null) {
            float f2 = pointF2.y;
            if (f2 != 0.0f) {
                dySign = f2 > 0.0f ? 1 : -1;
            }
        }
        int dy = computeDyToMakeVisible(view, dySign);
        // Example: dx 300 and dy 400 give a distance of 500. At 160 dpi, 500 * 0.15625 = 78.125,
        // which rounds up to 79 ms; 79 / 0.3356 = 235.4, which rounds up to 236 ms.
        int distance = (int) Math.sqrt((dx * dx) + (dy * dy));
        DecelerateInterpolator decelerateInterpolator = this.decelerateInterpolator;
        int time = (int) Math.ceil(calculateTimeForScrolling(distance) / 0.3356);
        // Time is 0 only for a distance of 0, and then the action is left as it was.
        if (time > 0) {
            // The compute methods return how far the view must shift, so the action gets the
            // opposite sign.
            action.dx = -dx;
            action.dy = -dy;
            action.duration = time;
            action.interpolator = decelerateInterpolator;
            action.changed = true;
        }
    }

    public final void stop() {
        // A repeated call returns at once, so stop can be called safely from several paths in one
        // step.
        if (!this.running) {
            return;
        }
        this.running = false;
        this.pendingDy = 0;
        this.pendingDx = 0;
        this.targetVector = null;
        this.recyclerView.k0.a = -1;
        this.targetView = null;
        this.targetPosition = -1;
        this.pendingTarget = false;
        JI layoutManager = this.layoutManager;
        // Clears the layout manager's reference only if it still points at this scroller, so a
        // different scroller stored there is left in place.
        if (layoutManager.e == this) {
            layoutManager.e = null;
        }
        this.layoutManager = null;
        this.recyclerView = null;
    }
}
