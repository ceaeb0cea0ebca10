package unnamed;

/**
 * One keyframe as the keyframe wrappers see it: the progress it starts and ends at, and whether it
 * is active.
 */
public interface RenderProgram {
    float getStartValue();

    float getEndValue();

    boolean isActive();
}
