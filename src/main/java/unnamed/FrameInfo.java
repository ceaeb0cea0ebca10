package unnamed;

/** The values of one animation frame, overwritten for every frame. */
public final class FrameInfo {
    public float from;
    public float to;
    public Object startValue;
    public Object endValue;
    public float progress;
    public float easedProgress;
    public float totalProgress;
}
