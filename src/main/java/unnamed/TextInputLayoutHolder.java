package unnamed;

import android.content.Context;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;

/**
 * The part of a text field's layout that holds its end icon (Material keeps its own package-private):
 * what an end-icon delegate takes from it.
 */
public interface TextInputLayoutHolder {
    Context getContext();

    TextInputLayout getTextInputLayout();

    CheckableImageButton getEndIconView();
}
