/*
 * Input connection wrapper that passes each call to the target connection and keeps the EditText
 * and its EditorInfo alongside.
 */
package unnamed;

import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/** Wraps the input connection of an EditText. */
public final class WrappedInputConnection extends InputConnectionWrapper {
    public final EditText editText;
    public final EditorInfo editorInfo;

    public WrappedInputConnection(EditText editText, InputConnection target, EditorInfo editorInfo) {
        // false makes the wrapper immutable, so its target cannot be replaced later.
        super(target, false);
        this.editText = editText;
        this.editorInfo = editorInfo;
    }
}
