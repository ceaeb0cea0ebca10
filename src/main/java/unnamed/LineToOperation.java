package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import com.google.android.material.shape.ShapePath;

/**
 * Line segment to (x, y) in the operation's local coordinates.
 */
public final class LineToOperation extends ShapePath.PathOperation {
   public float x;
   public float y;

    // Undo the transform, add the line in local coordinates, then reapply it.
    @Override
    public final void applyToPath(Matrix matrix, Path path) {
        // The shared inverse matrix is overwritten on every call.
        Matrix inverse = this.matrix;
        matrix.invert(inverse);
        path.transform(inverse);
        path.lineTo(this.x, this.y);
        path.transform(matrix);
    }
}
