package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.DialogFragment;

/** The owner of a dialog: it keeps the dialog it shows and is told when that dialog is cancelled. */
public class DialogHost extends DialogFragment {
    public android.app.Dialog dialog;
}
