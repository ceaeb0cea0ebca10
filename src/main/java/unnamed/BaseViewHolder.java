package unnamed;

import android.view.View;

/**
 * Adds nothing to ItemViewHolder; it passes itemView straight to it.
 */
public abstract class BaseViewHolder extends ItemViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
