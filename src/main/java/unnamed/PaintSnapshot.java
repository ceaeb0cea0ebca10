/*
 * Value object recording a paint's color, stroke width, cap and join, with equality and hashing
 * over all four fields. equals uses Float.compare, so two NaN widths count as equal while 0.0f and
 * -0.0f do not. hashCode calls hashCode on cap and join, so both must be non-null.
 */
package unnamed;

import android.graphics.Paint;

public final class PaintSnapshot {
    public final Paint.Cap cap;
    public final int color;
    public final Paint.Join join;
    public final float strokeWidth;

    public PaintSnapshot(int color, float strokeWidth, Paint.Cap cap, Paint.Join join) {
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.cap = cap;
        this.join = join;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PaintSnapshot)) {
            return false;
        }
        PaintSnapshot paintSnapshot = (PaintSnapshot) obj;
        return this.color == paintSnapshot.color && Float.compare(this.strokeWidth, paintSnapshot.strokeWidth) == 0 && this.cap == paintSnapshot.cap && this.join == paintSnapshot.join;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order color, strokeWidth, cap, join, multiplying the running
        // total by 31 before each addition, consistent with equals.
        return this.join.hashCode() + ((this.cap.hashCode() + ((Float.hashCode(this.strokeWidth) + (Integer.hashCode(this.color) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "PaintSnapshot(color=" + this.color + ", strokeWidth=" + this.strokeWidth + ", cap=" + this.cap + ", join=" + this.join + ")";
    }
}
