/*
 * Margin layout parameters with four extra public fields: expanded, weight, span and order. Each
 * constructor only delegates to the matching MarginLayoutParams constructor, so these fields start
 * at false or zero and must be set afterwards.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlexLayoutParams extends ViewGroup.MarginLayoutParams {

    public boolean expanded;
    public float weight;

    public int span;
    public int order;

    public FlexLayoutParams(ViewGroup.LayoutParams existing) {
        super(existing);
    }

    public FlexLayoutParams(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
    }

    public FlexLayoutParams(int width, int height) {
        super(width, height);
    }

    public FlexLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
