package unnamed;

/** Holds whether an animation is running. */
public class AnimationController {
    private boolean animating;

    public void setAnimating(boolean animating) {
        this.animating = animating;
    }

    public boolean isAnimating() {
        return animating;
    }
}
