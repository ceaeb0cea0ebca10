/*
 * Forwards a dialog cancel to the host's onCancel. It passes the host's own dialog field, not the
 * DialogInterface it receives, and does nothing when that field is null.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
    public final DialogHost owner;

    public DialogCancelListener(DialogHost dialogHost) {
        this.owner = dialogHost;
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        DialogHost dialogHost = this.owner;
        Dialog dialog = dialogHost.dialog;
        if (dialog != null) {
            dialogHost.onCancel(dialog);
        }
    }
}
