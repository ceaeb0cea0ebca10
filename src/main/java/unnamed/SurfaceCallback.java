package unnamed;

import android.graphics.Bitmap;
import android.view.SurfaceHolder;

/**
 * Surface callback of the crop screen's picture holder (MultiStateHolder kind 21): a created or
 * resized surface gets the kept bitmap drawn again.
 */
public final class SurfaceCallback implements SurfaceHolder.Callback {
    public final MultiStateHolder owner;

    public SurfaceCallback(MultiStateHolder owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        redraw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        redraw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    private void redraw() {
        Object bitmap = this.owner.secondary;
        if (bitmap instanceof Bitmap && !((Bitmap) bitmap).isRecycled()) {
            this.owner.drawFrame((Bitmap) bitmap);
        }
    }
}
