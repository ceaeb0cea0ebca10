package unnamed;

/** The drawing step of the mascot's shapes: a design-space coordinate to view pixels. */
public final class ShapeMath {
    private ShapeMath() {
    }

    /** offset + (value - base) * scale, as the inline points of LiftingShapeView are mapped. */
    public static float map(float value, float base, float scale, float offset) {
        return offset + (value - base) * scale;
    }
}
