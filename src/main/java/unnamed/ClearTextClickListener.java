/*
 * Click listener that empties a given EditText. The kind value selects a branch, but each of the
 * three branches clears the same field's editable text, so kind does not change what the user
 * sees. When the field returns no editable, the click does nothing.
 */
package unnamed;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.galrenor.ai.AiProviderSettingsActivity;

public final class ClearTextClickListener implements View.OnClickListener {
    /**
     * Expected to be 0 or 1; any other value falls to the default branch.
     */
    public final int kind;
    public final EditText editText;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        EditText editText = this.editText;
        switch (this.kind) {
            case 0:
                // getText may return null, and that case is skipped rather than cleared.
                Editable text = editText.getText();
                if (text != null) {
                    text.clear();
                    return;
                }
                return;
            case 1:
                Editable text2 = editText.getText();
                if (text2 != null) {
                    text2.clear();
                    return;
                }
                return;
            default:
                int defaultFlags = AiProviderSettingsActivity.DEFAULT_FLAGS;
                Editable text3 = editText.getText();
                if (text3 != null) {
                    text3.clear();
                    return;
                }
                return;
        }
    }

    public ClearTextClickListener(EditText editText, int kind) {
        this.kind = kind;
        this.editText = editText;
    }
}
