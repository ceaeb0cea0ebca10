/*
 * Lets the user view and change app preferences: the startup screen, the solver timeout, keyboard
 * and cursor switches, the theme, the language and the hint reset. onCreate binds the views, fills
 * each one from SharedPreferences or helper defaults, and attaches listeners that receive this
 * activity and an index. The public methods update labels, preferences and toasts, and they take
 * the dialog to dismiss, so they can be called from outside this class. prefs is assigned in
 * onCreate, so the methods that read it must not run earlier. When the activity is opened with the
 * extra from_chat_settings, the startup and chat sections are hidden.
 */
package com.galrenor.settings;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.appbar.MaterialToolbar;
import com.galrenor.R;
import com.galrenor.solver.MainActivity;

import unnamed.SettingsToggleListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import androidx.appcompat.app.ActionBar;
import unnamed.TypefaceUtils;
import unnamed.AppUtils;
import unnamed.ClientHost;
import androidx.activity.EdgeToEdge;
import unnamed.LanguageManager;
import unnamed.SingletonHolder;
import unnamed.SeekBarChangeHandler;
import unnamed.LocaleHelper;
import unnamed.SettingsClickListener;

public final class SettingsActivity extends ClientHost {

    public static final int INITIAL_VALUE = 0;

    public LinearLayout defaultScreenButton;
    public TextView defaultScreenValue;
    public SeekBar solverTimeoutSeekBar;
    public TextView solverTimeoutValue;
    public SwitchCompat switchAutoReturn;
    public SwitchCompat switchShortFunctions;
    public SwitchCompat switchDisableCursorBlink;
    public SwitchCompat switchDarkTheme;
    public LinearLayout chatSettingsButton;
    public LinearLayout languageButton;
    public TextView languageValue;
    public SwitchCompat switchResetHints;

    /**
     * Assigned from AppUtils.getPrefs in onCreate; onCreate, updateDefaultScreenLabel and
     * setDefaultScreen all read it.
     */
    public SharedPreferences prefs;

    /**
     * Preference keys; the values saved under PREF_DEFAULT_SCREEN are the three SCREEN_ strings
     * below.
     */
    private static final String PREF_DEFAULT_SCREEN = "default_screen";
    private static final String PREF_SOLVER_TIMEOUT = "solver_timeout";
    private static final String PREF_AUTO_RETURN = "auto_return_main_keyboard";
    private static final String PREF_DISABLE_CURSOR_BLINK = "disable_cursor_blink";
    private static final String PREF_USE_SHORT_FUNCTIONS = "use_short_functions";

    private static final String SCREEN_INPUT = "input";
    private static final String SCREEN_CALCULATOR = "calculator";
    private static final String SCREEN_AI_CHAT = "ai_chat";

    /**
     * Most recent toast, shared by showToast and changeLanguage, so that a new message cancels the
     * old one instead of queueing behind it.
     */
    public Toast lastToast;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.r_abr);
        // Edge-to-edge is enabled only from API 34, the same level from which finish stops
        // overriding the exit animation.
        if (Build.VERSION.SDK_INT >= 34) {
            EdgeToEdge.enable(this);
        }

        prefs = AppUtils.getPrefs(this);

        final MaterialToolbar topAppBar = findViewById(R.id.topAppBar);
        // The toolbar becomes the action bar, so its up arrow is routed through
        // onSupportNavigateUp.
        setSupportActionBar(topAppBar);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        defaultScreenButton = findViewById(R.id.default_screen_button);
        defaultScreenValue = findViewById(R.id.default_screen_value);
        solverTimeoutSeekBar = findViewById(R.id.solver_timeout_seekbar);
        solverTimeoutValue = findViewById(R.id.solver_timeout_value);
        switchAutoReturn = findViewById(R.id.switch_auto_return);
        switchShortFunctions = findViewById(R.id.switch_short_functions);
        switchDarkTheme = findViewById(R.id.switch_dark_theme);
        chatSettingsButton = findViewById(R.id.chat_settings_button);
        languageButton = findViewById(R.id.language_button);
        languageValue = findViewById(R.id.language_value);
        switchDisableCursorBlink = findViewById(R.id.switch_disable_cursor_blink);
        switchResetHints = findViewById(R.id.switch_reset_hints);

        // If from_chat_settings is true, the startup-screen and chat-settings sections are hidden;
        // a missing extra counts as false, so everything is shown.
        final boolean fromChatSettings = getIntent().getBooleanExtra("from_chat_settings", false);
        if (fromChatSettings) {
            // Looks up the same view as the field. Each optional view is null-checked, so a layout
            // without it is simply skipped, but chatSettingsButton is used unchecked and must
            // exist.
            final LinearLayout defaultScreenButton = findViewById(R.id.default_screen_button);
            if (defaultScreenButton != null) {
                defaultScreenButton.setVisibility(View.GONE);
            }
            final TextView startupText = findViewById(R.id.startup_settings_text);
            if (startupText != null) {
                startupText.setVisibility(View.GONE);
            }
            final View startupDivider = findViewById(R.id.startup_divider);
            if (startupDivider != null) {
                startupDivider.setVisibility(View.GONE);
            }
            chatSettingsButton.setVisibility(View.GONE);
            final View chatDivider = findViewById(R.id.chat_divider);
            if (chatDivider != null) {
                chatDivider.setVisibility(View.GONE);
            }
        }

        updateDefaultScreenLabel();

        // The stored value is a seek bar step, not seconds; the default of 2 shows 1.5.
        final int savedTimeout = prefs.getInt(PREF_SOLVER_TIMEOUT, 2);
        solverTimeoutSeekBar.setProgress(savedTimeout);
        updateSolverTimeoutLabel(savedTimeout);

        switchAutoReturn.setChecked(prefs.getBoolean(PREF_AUTO_RETURN, true));
        switchShortFunctions.setChecked(prefs.getBoolean(PREF_USE_SHORT_FUNCTIONS, false));
        switchDisableCursorBlink.setChecked(prefs.getBoolean(PREF_DISABLE_CURSOR_BLINK, false));
        // The theme switch shows the result of TypefaceUtils.isDarkTheme rather than a key read
        // here.
        switchDarkTheme.setChecked(TypefaceUtils.isDarkTheme(this));

        final String currentLanguage = LocaleHelper.getSavedLanguage(this);
        // Fall back to the English name when the saved language has no entry
        languageValue.setText((CharSequence) (LocaleHelper.languageNames.get(currentLanguage) != null ? LocaleHelper.languageNames.get(currentLanguage) : LocaleHelper.languageNames.get("en")));

        // Each listener is built with this activity and an index; the same listener class is
        // reused with a different index for each control.
        defaultScreenButton.setOnClickListener(new SettingsClickListener(this, 0));
        chatSettingsButton.setOnClickListener(new SettingsClickListener(this, 1));
        languageButton.setOnClickListener(new SettingsClickListener(this, 2));
        solverTimeoutSeekBar.setOnSeekBarChangeListener(new SeekBarChangeHandler(this, 1));
        switchAutoReturn.setOnCheckedChangeListener(new SettingsToggleListener(this, 0));
        switchShortFunctions.setOnCheckedChangeListener(new SettingsToggleListener(this, 1));
        switchDisableCursorBlink.setOnCheckedChangeListener(new SettingsToggleListener(this, 2));
        switchDarkTheme.setOnCheckedChangeListener(new SettingsToggleListener(this, 3));
        switchResetHints.setOnCheckedChangeListener(new SettingsToggleListener(this, 4));
    }

    @Override
    public final void finish() {
        super.finish();
        // Below API 34 the exit uses a slide-out-right animation with no enter animation; on newer
        // versions no transition is overridden.
        if (Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(R.anim.custom_no_animation, R.anim.custom_slide_out_right);
        }
    }

    /**
     * Maps a seek bar step to half-second units that start at 0.5: step 0 shows 0.5, step 2 shows
     * 1.5 and step 5 shows 3.0.
     */
    public final void updateSolverTimeoutLabel(final int steps) {
        final double timeoutSeconds = (steps + 1) * 0.5;
        // String.format uses the default locale, so the decimal separator follows that locale.
        solverTimeoutValue.setText(String.format("%.1f", timeoutSeconds));
    }

    public final void updateDefaultScreenLabel() {
        // A missing value counts as the input screen.
        final String currentDefault = prefs.getString(PREF_DEFAULT_SCREEN, SCREEN_INPUT);
        final String[] entries = getResources().getStringArray(R.array.default_screen_entries);
        String label;
        // The array must list input, calculator and AI chat in that order and hold at least three
        // items; any unrecognised stored value shows entries[0].
        if (SCREEN_CALCULATOR.equals(currentDefault)) {
            label = entries[1];
        } else if (SCREEN_AI_CHAT.equals(currentDefault)) {
            label = entries[2];
        } else {
            label = entries[0];
        }
        defaultScreenValue.setText(label);
    }

    /**
     * Cancels any toast still showing, so rapid changes display only the newest message.
     */
    public final void showToast(final int messageResId) {
        if (lastToast != null) {
            lastToast.cancel();
        }
        lastToast = Toast.makeText(this, messageResId, Toast.LENGTH_SHORT);
        lastToast.show();
    }

    public final void changeLanguage(final String newLanguage, final BottomSheetDialog dialog) {
        final String currentLanguage = LocaleHelper.getSavedLanguage(this);
        // Picking the language that is already saved only dismisses the dialog.
        if (!newLanguage.equals(currentLanguage)) {
            // The code is written to app_language in app_settings only when languageNames knows
            // it; the toast, state update and restart below run either way.
            if (LocaleHelper.languageNames.containsKey(newLanguage)) {
                getSharedPreferences("app_settings", Context.MODE_PRIVATE).edit().putString("app_language", newLanguage).apply();
            }

            // The text is chosen here rather than taken from resources: ru gets the Russian
            // message and every other code gets the English one.
            final String message = "ru".equals(newLanguage) ? "Язык изменен на Русский" : "Language changed to English";
            if (lastToast != null) {
                lastToast.cancel();
            }
            lastToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
            lastToast.show();
            dialog.dismiss();

            // Pushes the new code into the LanguageManager held by SingletonHolder.
            final LanguageManager languageManager = (LanguageManager) SingletonHolder.instance.getValue();
            languageManager.languageState.update(newLanguage);

            final Intent intent = new Intent(this, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK drops every activity in the current task and
            // starts MainActivity as its new root; finish then closes this screen.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else {
            dialog.dismiss();
        }
    }

    public final void setDefaultScreen(final String screenValue, final BottomSheetDialog dialog) {
        final String currentDefault = prefs.getString(PREF_DEFAULT_SCREEN, SCREEN_INPUT);
        // A null stored value is compared as input. For example, with input stored and calculator
        // chosen: default_screen becomes calculator, previous_default_screen stays input, the
        // label shows entries[1] and calculator_set_as_default is shown as a toast.
        if (!screenValue.equals(currentDefault != null ? currentDefault : SCREEN_INPUT)) {
            prefs.edit().putString(PREF_DEFAULT_SCREEN, screenValue).apply();
            // Remember the last default screen that is not the calculator
            if (!SCREEN_CALCULATOR.equals(screenValue)) {
                prefs.edit().putString("previous_default_screen", screenValue).apply();
            }
            updateDefaultScreenLabel();

            int messageResId;
            if (SCREEN_CALCULATOR.equals(screenValue)) {
                messageResId = R.string.calculator_set_as_default;
            } else if (SCREEN_AI_CHAT.equals(screenValue)) {
                messageResId = R.string.ai_chat_set_as_default;
            } else {
                messageResId = R.string.input_set_as_default;
            }

            showToast(messageResId);
        }
        // The dialog is dismissed on both paths, after any label and toast update.
        dialog.dismiss();
    }

    @Override
    public final boolean onSupportNavigateUp() {
        // The toolbar up arrow behaves the same as the back action.
        onBackPressed();
        return true;
    }
}
