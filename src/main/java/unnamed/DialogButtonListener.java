package unnamed;

import android.app.Dialog;
import android.view.View;

/** A dialog's close, cancel or OK button: it dismisses the dialog (the code tells the buttons apart). */
public final class DialogButtonListener implements View.OnClickListener {
    public final Dialog dialog;
    public final int code;

    public DialogButtonListener(Dialog dialog, int code) {
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
