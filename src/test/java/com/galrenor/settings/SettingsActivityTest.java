/*
 * Drives the settings screen opened from the launcher's drawer and checks each control in two
 * places. The first is the value stored in the shared preferences. The second is the effect on the
 * solver screen, read as the last script evaluated in its input page. Two more tests check that
 * the theme and language choices start the solver again and finish the settings screen. open
 * clicks the drawer entry and follows to the screen it starts. lastScript idles the main looper
 * first, so script calls posted by a setting have run before the page's last script is read.
 */
package com.galrenor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.galrenor.R;
import com.galrenor.ai.AiChatSettingsActivity;
import com.galrenor.output.FromLauncher;
import com.galrenor.solver.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppUtils;

/** The drawer's settings entry; each setting is saved and the solver screen applies it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity open(MainActivity main) {
        main.findViewById(R.id.settings_item).performClick();
        return FromLauncher.follow(main, SettingsActivity.class);
    }

    private static String lastScript(MainActivity main) {
        // Idling first matters because a setting's script may be posted rather than run at once.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) main.findViewById(R.id.input_webview)).getLastEvaluatedJavascript();
    }

    @Test
    public void settingsAreSavedAndTheSolverAppliesThem() throws Exception {
        MainActivity main = FromLauncher.start();
        SettingsActivity activity = open(main);
        SharedPreferences prefs = AppUtils.getPrefs(activity);

        activity.defaultScreenButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.screen_calculator).performClick();
        assertEquals("calculator", prefs.getString("default_screen", null));
        // Index 1 of default_screen_entries must be the label shown once the calculator is chosen.
        assertEquals(activity.getResources().getStringArray(R.array.default_screen_entries)[1], activity.defaultScreenValue.getText().toString());

        SeekBar seekBar = activity.solverTimeoutSeekBar;
        // Moving the bar alone is not what is checked; the saving is done in onStopTrackingTouch,
        // so that callback is fired by hand. The maximum position is stored as 3, shown as 2.0
        // seconds and sent to the page as 2000 ms, so the stored value, the label and the script
        // each use their own form.
        seekBar.setProgress(seekBar.getMax());
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(3, prefs.getInt("solver_timeout", -1));
        // String.format uses the default locale, so the expected label has the same decimal
        // separator as the screen's.
        assertEquals(String.format("%.1f", 2.0), activity.solverTimeoutValue.getText().toString());
        assertTrue(lastScript(main).contains("updateMathProcessorTime(2000)"));

        activity.switchAutoReturn.setChecked(false);
        assertFalse(prefs.getBoolean("auto_return_main_keyboard", true));
        // Turning auto-return off must reach the launcher's keyboard view directly, not only the
        // preferences.
        assertFalse(main.keyboardView.autoReturnToMain);
        activity.switchShortFunctions.setChecked(true);
        assertTrue(prefs.getBoolean("use_short_functions", false));
        // The short-functions switch shows up in the page as a language update to 'other'.
        assertTrue(lastScript(main).contains("updateLanguage('other')"));
        activity.switchDisableCursorBlink.setChecked(true);
        assertTrue(prefs.getBoolean("disable_cursor_blink", false));
        assertTrue(lastScript(main).contains("classList.add('static-cursor')"));

        // commit() writes synchronously, so the key exists before the reset switch is toggled. The
        // assertion then shows that the reset removes the key rather than setting it to false.
        prefs.edit().putBoolean("calculator_animation_shown", true).commit();
        activity.switchResetHints.setChecked(true);
        assertFalse(prefs.contains("calculator_animation_shown"));

        activity.chatSettingsButton.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(AiChatSettingsActivity.class.getName(), chat.getComponent().getClassName());
        // The chat settings screen must be told it was opened from settings.
        assertTrue(chat.getBooleanExtra("from_settings", false));
    }

    /** Dark theme is saved and restarts the solver in a fresh task, which starts dark. */
    @Test
    public void darkThemeRestartsSolver() throws Exception {
        SettingsActivity activity = open(FromLauncher.start());
        activity.switchDarkTheme.setChecked(true);
        assertEquals("dark", AppUtils.getPrefs(activity).getString("app_theme", null));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // The flags are compared for equality, so the restart intent may carry no flag beyond
        // these two.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(activity.isFinishing());
        // A new launcher start reads the saved theme, and must come up dark.
        assertTrue(unnamed.ThemeUtils.isDarkMode(FromLauncher.start()));
    }

    /**
     * Another language restarts the solver so that it applies; the language codes are hidden in the
     * code, so none is known and none is saved.
     */
    @Test
    public void languageChoiceRestartsSolver() throws Exception {
        SettingsActivity activity = open(FromLauncher.start());
        activity.languageButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.language_russian).performClick();
        // The restart is only seen after the main looper is idled, so the looper is drained before
        // the next started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The app_settings file is read directly to show that the language choice left no
        // app_language entry there.
        assertFalse(activity.getSharedPreferences("app_settings", 0).contains("app_language"));
    }
}
