package com.galrenor.settings;

import static com.galrenor.Reflective.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.galrenor.R;
import com.galrenor.Reflective;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppUtils;
import unnamed.PageState;
import unnamed.ResourceInterceptor;

/** The settings screen (issue 16), opened directly; skipped while it is left out of the build. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    static final String SCREEN = "com.galrenor.settings.SettingsActivity";
    static final String SOLVER = "com.galrenor.solver.MainActivity";

    /** Each setting is saved, and the input page reads them back on its next load. */
    @Test
    public void settingsAreSavedAndReadBackByTheInputPage() {
        Activity activity = Reflective.start(SCREEN, null).get();
        SharedPreferences prefs = AppUtils.getPrefs(activity);

        ((View) get(activity, "defaultScreenButton")).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.screen_calculator).performClick();
        assertEquals("calculator", prefs.getString("default_screen", null));
        assertEquals(activity.getResources().getStringArray(R.array.default_screen_entries)[1], ((TextView) get(activity, "defaultScreenValue")).getText().toString());

        SeekBar seekBar = (SeekBar) get(activity, "solverTimeoutSeekBar");
        seekBar.setProgress(0);
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals(0, prefs.getInt("solver_timeout", -1));
        assertEquals(String.format("%.1f", 0.5), ((TextView) get(activity, "solverTimeoutValue")).getText().toString());

        ((CompoundButton) get(activity, "switchAutoReturn")).setChecked(false);
        ((CompoundButton) get(activity, "switchShortFunctions")).setChecked(true);
        ((CompoundButton) get(activity, "switchDisableCursorBlink")).setChecked(true);
        assertFalse(prefs.getBoolean("auto_return_main_keyboard", true));
        assertTrue(prefs.getBoolean("use_short_functions", false));
        assertTrue(prefs.getBoolean("disable_cursor_blink", false));

        prefs.edit().putBoolean("calculator_animation_shown", true).commit();
        ((CompoundButton) get(activity, "switchResetHints")).setChecked(true);
        assertFalse(prefs.contains("calculator_animation_shown"));

        // The input page (RoutingWebViewClient kind 3, with a bridge) is told the function names.
        WebView page = new WebView(activity);
        PageState state = new PageState(activity, page, new Object(), null, null, "input.html", false);
        WebViewClient client = (WebViewClient) Reflective.create("unnamed.RoutingWebViewClient", state, new ResourceInterceptor(new ArrayList<>()), 3);
        client.onPageFinished(page, "https://appassets.androidplatform.net/assets/input.html");
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("updateLanguage('other')"));

        ((View) get(activity, "chatSettingsButton")).performClick();
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galrenor.ai.AiChatSettingsActivity", chat.getComponent().getClassName());
        assertTrue(chat.getBooleanExtra("from_settings", false));
    }

    /** Dark theme is saved and restarts the solver in a fresh task. */
    @Test
    public void darkThemeRestartsSolver() {
        Activity activity = Reflective.start(SCREEN, null).get();
        ((CompoundButton) get(activity, "switchDarkTheme")).setChecked(true);
        assertEquals("dark", AppUtils.getPrefs(activity).getString("app_theme", null));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(SOLVER, restart.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertTrue(activity.isFinishing());
    }

    /** Picking another language restarts the solver so that it applies. */
    @Test
    public void languageChoiceRestartsSolver() {
        Activity activity = Reflective.start(SCREEN, null).get();
        ((View) get(activity, "languageButton")).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.language_russian).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SOLVER, shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
