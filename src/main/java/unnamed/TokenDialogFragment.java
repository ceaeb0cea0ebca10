package unnamed;

import androidx.fragment.app.DialogFragment;

/** A dialog that hands a token to its callback and then closes (MultiTask kind 1). */
public class TokenDialogFragment extends DialogFragment {
    public AtomicActivityResultCallback callback;

    /** Closes the dialog; with allowStateLoss it may close after the state was saved. */
    public void H(boolean allowStateLoss, boolean fromOnDismiss) {
        if (allowStateLoss) {
            dismissAllowingStateLoss();
        } else {
            dismiss();
        }
    }
}
