package unnamed;

import android.view.View;

import com.galrenor.settings.SettingsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * A row of the settings' start-screen picker: index 0, 1 and 2 are the entries (and values)
 * input, calculator and ai_chat.
 */
public final class ScreenOptionClickListener implements View.OnClickListener {
    static final String[] VALUES = {"input", "calculator", "ai_chat"};

    public final SettingsActivity activity;
    public final String[] entries;
    public final BottomSheetDialog dialog;
    public final int index;

    public ScreenOptionClickListener(SettingsActivity activity, String[] entries, BottomSheetDialog dialog, int index) {
        this.activity = activity;
        this.entries = entries;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        activity.setDefaultScreen(VALUES[index], dialog);
    }
}
