/*
 * Draws a corner as a quarter circle of radius f2 * f, from 180 to 270 degrees; f2 = 10 and f =
 * 0.5 start at (0, 5) inside a 10-unit box.
 */
package unnamed;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public final class ArcEdgeShape extends CornerTreatment {
    public ArcEdgeShape() {
    }

    @Override // com.google.android.material.shape.CornerTreatment
    public final void getCornerPath(ShapePath path, float angle, float f, float f2) {
        path.reset(0.0f, f2 * f, 180.0f, 90.0f);
        float f3 = f2 * 2.0f * f;
        path.addArc(0.0f, 0.0f, f3, f3, 180.0f, 90.0f);
    }

    public ArcEdgeShape(int i) {
    }
}
