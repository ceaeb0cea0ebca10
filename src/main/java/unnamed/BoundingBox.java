package unnamed;

/**
 * A detected box in source-bitmap pixels: its top-left corner (x, y), size, the detector's score,
 * and its group (class index: 0 a formula, 1 the brace of a system of equations).
 */
public final class BoundingBox {
    public final int x;
    public final int y;
    public final int width;
    public final int height;
    public final float score;
    public final int group;

    public BoundingBox(int x, int y, int width, int height, float score, int group) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.score = score;
        this.group = group;
    }

    public final int getLeft() {
        return this.x;
    }

    public final int getTop() {
        return this.y;
    }

    @Override
    public String toString() {
        return "BoundingBox(x=" + x + ", y=" + y + ", width=" + width + ", height=" + height + ", score=" + score + ", group=" + group + ')';
    }
}
