package unnamed;

import android.widget.EditText;

public final class EditTextHelper {
    /** Applies a load state to the EditText's text, as the text watcher does. */
    public static void applyFocus(EditText editText, int state) {
        EditTextWatcher.update(editText, state);
    }
}
