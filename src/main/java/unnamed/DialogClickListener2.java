package unnamed;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * A button of the recognition-limit dialog: closes the dialog, then runs the button's action (its
 * second half; Close has none). kind 1 is the only one used.
 */
public final class DialogClickListener2 implements View.OnClickListener {
    public final AlertDialog dialog;
    public final ButtonAction button;
    public final int kind;

    public DialogClickListener2(AlertDialog dialog, ButtonAction button, int kind) {
        this.dialog = dialog;
        this.button = button;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        this.button.invoke();
    }
}
