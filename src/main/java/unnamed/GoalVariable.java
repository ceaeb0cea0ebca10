package unnamed;

/** A solver variable with its goal strengths. */
public class GoalVariable {
    public final float[] strengths = new float[9];
}
