package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Watches an EditText while enabled; initCallback is the pending callback for the emoji load. */
public final class EditTextWatcher implements TextWatcher {
    public final EditText editText;
    public boolean enabled = true;
    public WeakViewRunnable initCallback;

    public EditTextWatcher(EditText editText) {
        this.editText = editText;
    }

    /** Applies a load state to the text: once loaded (state 1) the text is laid out again. */
    public static void update(EditText editText, int state) {
        if (state == 1 && editText != null && editText.isAttachedToWindow()) {
            editText.requestLayout();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
