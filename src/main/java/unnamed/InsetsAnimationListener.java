/*
 * Turns each change in a view's window insets into a timed inset animation driven by a
 * ValueAnimator. The listener keeps earlier insets in mLastInsets and compares them with the
 * incoming ones across nine inset type bits. For any change it builds an InsetsAnimation, its
 * min/max bounds, an update listener and end callbacks, then attaches an AnimationStarter to the
 * view's pre-draw hook. Every path returns the insets through
 * InsetsAnimationSupport.forwardInsets.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.animation.Interpolator;

import java.util.Objects;
import java.util.WeakHashMap;

public final class InsetsAnimationListener implements View.OnApplyWindowInsetsListener {
    public final InsetsCallback mDispatcher;
    /**
     * Insets that the next call diffs against. It is set after scheduling an animation and on the
     * early paths that lack a baseline, and left as is when nothing changed.
     */
    public InsetsSnapshot mLastInsets;

    public InsetsAnimationListener(View view, InsetsCallback callback) {
        this.mDispatcher = callback;
        WeakHashMap weakHashMap = UR.a;
        InsetsSnapshot rootInsets = InsetsLookup.rootInsets(view);
        // Copies the root insets through the builder for the running API level, or stays null if
        // the view has no root insets yet.
        this.mLastInsets = rootInsets != null ? (Build.VERSION.SDK_INT >= 30 ? new InsetsBuilderApi30(rootInsets) : Build.VERSION.SDK_INT >= 29 ? new InsetsBuilderApi29(rootInsets) : new InsetsBuilderLegacy(rootInsets)).toSnapshot() : null;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets windowInsets) {
        // Before layout there is nothing to animate, so the insets are only recorded as the
        // baseline.
        if (!view.isLaidOut()) {
            this.mLastInsets = InsetsSnapshot.wrap(view, windowInsets);
            return InsetsAnimationSupport.forwardInsets(view, windowInsets);
        }
        InsetsSnapshot current = InsetsSnapshot.wrap(view, windowInsets);
        if (this.mLastInsets == null) {
            WeakHashMap weakHashMap = UR.a;
            this.mLastInsets = InsetsLookup.rootInsets(view);
        }
        if (this.mLastInsets == null) {
            this.mLastInsets = current;
            return InsetsAnimationSupport.forwardInsets(view, windowInsets);
        }
        InsetsCallback callback = InsetsAnimationSupport.getCallback(view);
        // Insets equal to those the view's callback already dispatched are forwarded without
        // starting a second animation.
        if (callback != null && Objects.equals((WindowInsets) callback.dispatchedInsets, windowInsets)) {
            return InsetsAnimationSupport.forwardInsets(view, windowInsets);
        }
        InsetsSnapshot previous = this.mLastInsets;
        int type = 1;
        int changedTypes = 0;
        // collect every inset type whose value differs from the last insets
        while (type <= 256) {
            if (!current.impl.insetsOf(type).equals(previous.impl.insetsOf(type))) {
                changedTypes |= type;
            }
            type <<= 1;
        }
        // No type changed, for example when the same insets arrive again, so there is no animation
        // and mLastInsets stays as it was.
        if (changedTypes == 0) {
            return InsetsAnimationSupport.forwardInsets(view, windowInsets);
        }
        InsetsSnapshot startInsets = this.mLastInsets;
        // type 8 gets its own interpolator depending on whether it grows or shrinks
        Interpolator interpolator = (changedTypes & 8) != 0 ? current.impl.insetsOf(8).bottom > startInsets.impl.insetsOf(8).bottom ? InsetsAnimationSupport.showImeInterpolator : InsetsAnimationSupport.hideImeInterpolator : InsetsAnimationSupport.defaultInterpolator;
        // Fixed 160 ms duration, with the fraction set to 0 first so the animation begins at the
        // start insets.
        InsetsAnimation animation = new InsetsAnimation(changedTypes, interpolator, 160L);
        animation.impl.updateFraction(0.0f);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f).setDuration(animation.impl.durationMs());
        EdgeInsets currentInsets = current.impl.insetsOf(changedTypes);
        EdgeInsets startEdges = startInsets.impl.insetsOf(changedTypes);
        // Bounds hold per-edge minima and maxima of the start and end insets over the changed
        // types. For example, a bottom going from 0 to 300 gives a lower bound of 0 and an upper
        // bound of 300.
        InsetsBounds bounds = new InsetsBounds(EdgeInsets.fromEdges(Math.min(currentInsets.left, startEdges.left), Math.min(currentInsets.top, startEdges.top), Math.min(currentInsets.right, startEdges.right), Math.min(currentInsets.bottom, startEdges.bottom)), 5, EdgeInsets.fromEdges(Math.max(currentInsets.left, startEdges.left), Math.max(currentInsets.top, startEdges.top), Math.max(currentInsets.right, startEdges.right), Math.max(currentInsets.bottom, startEdges.bottom)));
        // Dispatched before the update listener and starter are attached, so callbacks learn of
        // the change before any progress is reported.
        InsetsAnimationSupport.dispatchPrepare(view, windowInsets, false);
        animator.addUpdateListener(new InsetsUpdateListener(animation, current, startInsets, changedTypes, view));
        animator.addListener(new AnimatorCallbacks(3, view, animation));
        // Animation, bounds and animator are handed to a pre-draw hook, so they are acted on at
        // the next draw rather than inside this insets pass.
        PreDrawHook.attach(view, new AnimationStarter(view, animation, bounds, animator));
        // Set after scheduling, so the next change is diffed against the target insets and not the
        // start.
        this.mLastInsets = current;
        return InsetsAnimationSupport.forwardInsets(view, windowInsets);
    }
}
