/*
 * Reports animation state to the owner's controller. A kind-0 instance sets the controller to
 * animating when an animation starts. A kind-1 instance clears that state when an animation ends.
 * Any other start or end event falls through to the adapter's empty default.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AnimatorStateListener extends AnimatorListenerAdapter {
    /**
     * Selects which callback acts: 0 for start, 1 for end.
     */
    public final int kind;
    public final AnimationOwner owner;

    public AnimatorStateListener(AnimationOwner animationOwner, int i) {
        this.kind = i;
        this.owner = animationOwner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (this.kind) {
            case 1:
                this.owner.controller.setAnimating(false);
                return;
            default:
                super.onAnimationEnd(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (this.kind) {
            case 0:
                this.owner.controller.setAnimating(true);
                return;
            default:
                super.onAnimationStart(animator);
                return;
        }
    }
}
