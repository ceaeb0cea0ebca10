/*
 * Turns a tap on a language row into a changeLanguage call on the settings screen, passing the
 * bottom sheet along with the chosen code.
 */
package unnamed;

import android.view.View;

import com.galrenor.settings.SettingsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/** A row of the settings' language picker: code 1 is English, 0 Russian. */
public final class LanguageOptionClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final BottomSheetDialog dialog;
    public final int code;

    public LanguageOptionClickListener(SettingsActivity activity, BottomSheetDialog dialog, int code) {
        this.activity = activity;
        this.dialog = dialog;
        this.code = code;
    }

    @Override
    public final void onClick(View v) {
        // Any code other than 1 selects "ru", not only 0.
        activity.changeLanguage(code == 1 ? "en" : "ru", dialog);
    }
}
