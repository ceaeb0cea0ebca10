/*
 * Base for drawing steps given a Matrix, ShadowRenderer and Canvas; each owns a matrix beside a
 * shared static identity one.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

import com.google.android.material.shadow.ShadowRenderer;

public abstract class ShapeDrawer {
    public static final Matrix identityMatrix = new Matrix();
    public final Matrix matrix = new Matrix();

    public abstract void draw(Matrix matrix, ShadowRenderer shadowPainter, int i, Canvas canvas);
}
