package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/** A DialogFragment whose dialog is built without the saved state, as its subclasses write it. */
public abstract class BaseDialogFragment extends DialogFragment {
    public abstract Dialog onCreateDialog();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return onCreateDialog();
    }

    /** Whether the dialog is still shown by its activity (results arriving later are dropped). */
    public final boolean isAttached() {
        return isAdded() && !isDetached();
    }
}
