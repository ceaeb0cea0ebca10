package unnamed;

/** Owns the controller whose animating flag AnimatorStateListener keeps in step with its animation. */
public class AnimationOwner {
    public final AnimationController controller;

    public AnimationOwner(AnimationController controller) {
        this.controller = controller;
    }
}
