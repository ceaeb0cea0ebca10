/*
 * Static pass-through that draws a Picture into a new Bitmap with Bitmap.createBitmap(Picture).
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Picture;

public abstract class PictureHelper {

        public static Bitmap createBitmap(Picture picture) {
           return Bitmap.createBitmap(picture);
        }
}
