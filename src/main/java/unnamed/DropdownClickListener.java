package unnamed;

import android.view.View;

/** The dropdown field's end-icon click: shows the popup when hidden and hides it when shown. */
public final class DropdownClickListener implements View.OnClickListener {
    public final int kind;
    public final ExposedDropdownMenuDelegate delegate;

    public DropdownClickListener(int kind, ExposedDropdownMenuDelegate delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }

    @Override
    public final void onClick(View view) {
        this.delegate.toggleDropdownPopup();
    }
}
