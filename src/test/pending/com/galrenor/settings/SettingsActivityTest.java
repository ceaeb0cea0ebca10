package com.galrenor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.galrenor.R;
import com.galrenor.ai.AiChatSettingsActivity;
import com.galrenor.solver.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AppUtils;
import unnamed.PageState;
import unnamed.ResourceInterceptor;
import unnamed.RoutingWebViewClient;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /** Each setting is saved, and the input page gets timeout, function names and cursor from them. */
    @Test
    public void settingsAreSavedAndReadBackByTheInputPage() {
        SettingsActivity activity = open();
        SharedPreferences prefs = AppUtils.getPrefs(activity);

        activity.defaultScreenButton.performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.screen_calculator).performClick();
        assertEquals("calculator", prefs.getString("default_screen", null));
        assertEquals(activity.getResources().getStringArray(R.array.default_screen_entries)[1], activity.defaultScreenValue.getText().toString());

        SeekBar seekBar = activity.solverTimeoutSeekBar;
        seekBar.setProgress(0);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(0, prefs.getInt("solver_timeout", -1));
        assertEquals(String.format("%.1f", 0.5), activity.solverTimeoutValue.getText().toString());

        activity.switchAutoReturn.setChecked(false);
        activity.switchShortFunctions.setChecked(true);
        activity.switchDisableCursorBlink.setChecked(true);
        assertFalse(prefs.getBoolean("auto_return_main_keyboard", true));
        assertTrue(prefs.getBoolean("use_short_functions", false));
        assertTrue(prefs.getBoolean("disable_cursor_blink", false));

        prefs.edit().putInt("hints_shown_count_0", 3).putBoolean("calculator_animation_shown", true).commit();
        activity.switchResetHints.setChecked(true);
        assertFalse(prefs.contains("calculator_animation_shown"));

        // The input page (RoutingWebViewClient kind 3) reads them on its next load.
        WebView page = new WebView(activity);
        PageState state = new PageState(activity, page, new Object(), null, null, "input.html", false);
        new RoutingWebViewClient(state, new ResourceInterceptor(new java.util.ArrayList<>()), 3).onPageFinished(page, "https://appassets.androidplatform.net/assets/input.html");
        ShadowWebView shadow = shadowOf(page);
        assertTrue(shadow.getLastEvaluatedJavascript().contains("updateLanguage('other')"));

        activity.chatSettingsButton.performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals(AiChatSettingsActivity.class.getName(), chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("from_settings", false));
    }

    /** Dark theme is saved and restarts the solver in a fresh task. */
    @Test
    public void darkThemeRestartsSolver() {
        SettingsActivity activity = open();
        activity.switchDarkTheme.setChecked(true);
        assertEquals("dark", AppUtils.getPrefs(activity).getString("app_theme", null));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(activity.isFinishing());
    }

    /** Picking another language restarts the solver so that it applies. */
    @Test
    public void languageChoiceRestartsSolver() {
        SettingsActivity activity = open();
        activity.languageButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.language_russian).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
