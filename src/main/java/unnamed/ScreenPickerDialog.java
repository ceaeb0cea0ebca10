package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** A bottom sheet dialog; insetsListener pads insetsTarget below the status bar. */
public class ScreenPickerDialog extends BottomSheetDialog {
    public final BottomSheetBehavior behavior;
    public WindowInsetsListener insetsListener;
    public View insetsTarget;

    public ScreenPickerDialog(Context context) {
        super(context);
        this.behavior = getBehavior();
    }
}
