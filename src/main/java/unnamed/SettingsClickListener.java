/*
 * One click listener class serves three SettingsActivity controls, picked by action. Action 0
 * opens a bottom sheet for choosing the start screen, 1 opens AiChatSettingsActivity, and any
 * other value opens a bottom sheet for choosing the language. Each sheet marks the stored choice
 * with its radio buttons and gives every row its own listener, built with the activity, the dialog
 * and a row code. Those row listeners, not this class, handle the choice.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.radiobutton.MaterialRadioButton;
import com.galrenor.R;
import com.galrenor.ai.AiChatSettingsActivity;
import com.galrenor.settings.SettingsActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final SettingsActivity fragment;

    public SettingsClickListener(SettingsActivity activity, int i) {
        this.action = i;
        this.fragment = activity;
    }

    @Override
    public final void onClick(View view) {
        SettingsActivity activity = this.fragment;
        switch (this.action) {
            case 0:
                int i6 = SettingsActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(activity);
                View inflate = activity.getLayoutInflater().inflate(R.layout.dialog_default_screen, null);
                bottomSheetDialog.setContentView(inflate);
                SharedPreferences sharedPreferences = activity.prefs;
                // prefs must be set before any click; while it is still unset this throws, and the
                // dialog is never shown.
                if (sharedPreferences == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("prefs");
                    throw null;
                }
                // A missing key gives "input", and a null result is mapped to "input" as well, so
                // str is never null.
                String string = sharedPreferences.getString("default_screen", "input");
                String str = string == null ? "input" : string;
                // The entries array needs at least three items, in input, calculator, AI chat
                // order, or the indexing below throws.
                String[] stringArray = activity.getResources().getStringArray(R.array.default_screen_entries);
                Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
                LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.screen_input);
                LinearLayout linearLayout2 = (LinearLayout) inflate.findViewById(R.id.screen_calculator);
                LinearLayout linearLayout3 = (LinearLayout) inflate.findViewById(R.id.screen_ai_chat);
                MaterialRadioButton materialRadioButton = (MaterialRadioButton) inflate.findViewById(R.id.radio_input_screen);
                MaterialRadioButton materialRadioButton2 = (MaterialRadioButton) inflate.findViewById(R.id.radio_calculator_screen);
                MaterialRadioButton materialRadioButton3 = (MaterialRadioButton) inflate.findViewById(R.id.radio_ai_chat_screen);
                TextView textView = (TextView) inflate.findViewById(R.id.text_input_screen);
                TextView textView2 = (TextView) inflate.findViewById(R.id.text_calculator_screen);
                TextView textView3 = (TextView) inflate.findViewById(R.id.text_ai_chat_screen);
                textView.setText(stringArray[0]);
                textView2.setText(stringArray[1]);
                textView3.setText(stringArray[2]);
                // Each button is checked only for its exact value, so an unknown stored value
                // leaves all three unchecked.
                materialRadioButton.setChecked(Intrinsics.areEqual(str, "input"));
                materialRadioButton2.setChecked(Intrinsics.areEqual(str, "calculator"));
                materialRadioButton3.setChecked(Intrinsics.areEqual(str, "ai_chat"));
                // Row codes 0, 1 and 2 match the entry indices used for the labels above.
                linearLayout.setOnClickListener(new ScreenOptionClickListener(activity, stringArray, bottomSheetDialog, 0));
                linearLayout2.setOnClickListener(new ScreenOptionClickListener(activity, stringArray, bottomSheetDialog, 1));
                linearLayout3.setOnClickListener(new ScreenOptionClickListener(activity, stringArray, bottomSheetDialog, 2));
                bottomSheetDialog.show();
                return;
            case 1:
                int i7 = SettingsActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intent intent = new Intent(activity, AiChatSettingsActivity.class);
                // The new screen is told it was opened from settings; it slides in from the right
                // while this one gets custom_no_animation.
                intent.putExtra("from_settings", true);
                activity.startActivity(intent, ActivityOptions.makeCustomAnimation(activity, R.anim.custom_slide_in_right, R.anim.custom_no_animation).toBundle());
                return;
            default:
                int i8 = SettingsActivity.INITIAL_VALUE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                BottomSheetDialog bottomSheetDialog2 = new BottomSheetDialog(activity);
                View inflate2 = activity.getLayoutInflater().inflate(R.layout.dialog_language, null);
                bottomSheetDialog2.setContentView(inflate2);
                String savedLanguage = LocaleHelper.getSavedLanguage(activity);
                LinearLayout linearLayout4 = (LinearLayout) inflate2.findViewById(R.id.language_english);
                LinearLayout linearLayout5 = (LinearLayout) inflate2.findViewById(R.id.language_russian);
                MaterialRadioButton materialRadioButton4 = (MaterialRadioButton) inflate2.findViewById(R.id.radio_english);
                MaterialRadioButton materialRadioButton5 = (MaterialRadioButton) inflate2.findViewById(R.id.radio_russian);
                // Only "en" and "ru" check a button; any other saved language leaves both
                // unchecked.
                materialRadioButton4.setChecked(Intrinsics.areEqual(savedLanguage, "en"));
                materialRadioButton5.setChecked(Intrinsics.areEqual(savedLanguage, "ru"));
                // The English row passes code 1 and the Russian row passes 0, which is not their
                // row order, so these codes must stay matched to what LanguageOptionClickListener
                // expects.
                linearLayout4.setOnClickListener(new LanguageOptionClickListener(activity, bottomSheetDialog2, 1));
                linearLayout5.setOnClickListener(new LanguageOptionClickListener(activity, bottomSheetDialog2, 0));
                bottomSheetDialog2.show();
                return;
        }
    }
}
