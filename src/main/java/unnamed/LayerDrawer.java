/*
 * Lottie content contract that adds a rectangle-mapping call and a canvas draw call taking a
 * matrix and an alpha.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.airbnb.lottie.animation.content.Content;

public interface LayerDrawer extends Content {
   void mapRect(RectF rect, Matrix matrix, boolean transform);

   void drawLayer(Canvas canvas, Matrix matrix, int alpha);
}
