package unnamed;

import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline providers by kind: 1 the shape clip of an OutlineClipper (its bounds rounded by its corner
 * radius), 3 the slider card of SlideVerifyView (the rounded outline of its background).
 */
public final class OutlineProviderImpl extends ViewOutlineProvider {
    public final int kind;
    public final Object owner;

    public OutlineProviderImpl(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        if (kind == 1) {
            OutlineClipper clipper = (OutlineClipper) owner;
            if (!clipper.bounds.isEmpty()) {
                Rect rect = new Rect();
                clipper.bounds.roundOut(rect);
                outline.setRoundRect(rect, clipper.cornerRadius);
            }
            return;
        }
        Drawable background = view.getBackground();
        if (background != null) {
            background.getOutline(outline);
        } else {
            outline.setRect(0, 0, view.getWidth(), view.getHeight());
        }
        outline.setAlpha(1.0f);
    }
}
