/*
 * Saves changes from the settings screen's switches to shared preferences and confirms each with a
 * toast, using one listener per switch. The switch id picks the branch: ids 0 to 2 store a boolean
 * flag, id 3 changes the theme and restarts the main screen, and any other id resets the stored
 * hint state.
 */
package unnamed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CompoundButton;

import com.galrenor.R;
import com.galrenor.solver.MainActivity;
import com.galrenor.settings.SettingsActivity;

public final class SettingsToggleListener implements CompoundButton.OnCheckedChangeListener {
    // Selects which settings switch this listener handles.
    public final int switchId;
    public final SettingsActivity activity;

    public SettingsToggleListener(SettingsActivity activity, int switchId) {
        this.switchId = switchId;
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        SettingsActivity activity = this.activity;
        // Any id other than 0 to 3 falls to default, so an id of 7 resets hints rather than being
        // ignored.
        switch (switchId) {
            case 0:
                SharedPreferences sharedPreferences = activity.prefs;
                sharedPreferences.edit().putBoolean("auto_return_main_keyboard", isChecked).apply();
                activity.showToast(isChecked ? R.string.auto_return_enabled : R.string.auto_return_disabled);
                return;
            case 1:
                SharedPreferences sharedPreferences2 = activity.prefs;
                sharedPreferences2.edit().putBoolean("use_short_functions", isChecked).apply();
                // Unchecked means long function names, so its message is the long-functions one.
                activity.showToast(isChecked ? R.string.short_functions_enabled : R.string.long_functions_enabled);
                return;
            case 2:
                SharedPreferences sharedPreferences3 = activity.prefs;
                sharedPreferences3.edit().putBoolean("disable_cursor_blink", isChecked).apply();
                // The key stores the disabled state, so checked pairs with the blink-disabled
                // message.
                activity.showToast(isChecked ? R.string.cursor_blink_disabled : R.string.cursor_blink_enabled);
                return;
            case 3:
                // A value that already matches the current theme writes nothing and triggers no
                // restart.
                if (isChecked != TypefaceUtils.isDarkTheme(activity)) {
                    String newTheme = isChecked ? "dark" : "light";
                    AppUtils.getPrefs(activity).edit().putString("app_theme", newTheme).apply();
                    activity.showToast(isChecked ? R.string.dark_theme_enabled : R.string.dark_theme_disabled);
                    // Restart the main screen in a fresh task so the new theme applies.
                    Intent restartIntent = new Intent(activity, MainActivity.class);
                    restartIntent.setFlags(268468224);
                    restartIntent.putExtra("extra_theme_changed", true);
                    activity.startActivity(restartIntent);
                    // Closing the settings screen after the restart intent keeps it from staying
                    // open under the new main screen.
                    activity.finish();
                    return;
                }
                return;
            default:
                SharedPreferences.Editor editor = AppUtils.getPrefs(activity).edit();
                // Both keys for every InputAction are the prefix plus that action's value, which
                // clears all per-action hint counters and times.
                for (InputAction action : InputAction.values()) {
                    editor.remove("hints_shown_count_" + action.value);
                    editor.remove("hints_last_shown_time_" + action.value);
                }
                editor.remove("calculator_animation_shown");
                // All removals go out in one asynchronous apply.
                editor.apply();
                activity.showToast(R.string.hints_reset_done);
                return;
        }
    }
}
