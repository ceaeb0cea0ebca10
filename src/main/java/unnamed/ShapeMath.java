package unnamed;

/** Coordinates of a shape drawn from design units into view pixels. */
public final class ShapeMath {
    private ShapeMath() {
    }

    /** The design coordinate value, taken from base, scaled and shifted by offset. */
    public static float map(float value, float base, float scale, float offset) {
        return offset + (value - base) * scale;
    }
}
