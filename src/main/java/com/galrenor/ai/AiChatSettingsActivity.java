/*
 * Runs the AI chat settings screen. It reads two preference stores, binds its views, and lets the
 * user pick a system or custom prompt, a sampling temperature, how many earlier messages go along
 * as context, an avatar and the startup screen. Each change is written back to SharedPreferences
 * at once: "ai_chat_prefs" holds the chat values and the app-wide store holds the startup screen.
 * onCreate must run before the update and save methods, because it assigns the view and preference
 * fields they use, and each of them throws if such a field is still unset. Prompt changes are
 * chained: cyclePrompt moves the selection, then redraws it, persists it and re-applies the
 * temperature, in that order.
 */
package com.galrenor.ai;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.galrenor.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.AppUtils;
import unnamed.AvatarOption;
import unnamed.ClickHandler;
import unnamed.ClientHost;
import unnamed.CustomPrompt;
import unnamed.DialogButtonListener;
import androidx.activity.EdgeToEdge;
import unnamed.ManageSubscriptionListener;
import androidx.appcompat.app.AlertDialog;
import unnamed.PromoPageAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import unnamed.SubscriptionData;
import unnamed.SubscriptionManager;
import unnamed.TemperatureSeekListener;
import androidx.appcompat.app.ActionBar;

/**
 * A ClientHost subclass: installToolbar and getAppBar, called unqualified in onCreate, come from
 * it. The ClickHandler and TemperatureSeekListener objects wired up in onCreate get this activity
 * and an integer code, one per control.
 */
public final class AiChatSettingsActivity extends ClientHost {

    /**
     * Avatar catalog that onCreate searches by name against the "ai_avatar" preference to choose
     * the preview icon. The first match wins, so the names must stay unique.
     */
    public final List<AvatarOption> avatarOptions;

    /**
     * Values the context-messages slider can pick; the slider progress is an index into this list,
     * so the slider max is size - 1 = 11. Integer.MAX_VALUE is the "all messages" step and is
     * shown as text rather than as a number.
     */
    public final List<Integer> contextMessageSteps;
    /**
     * Cleared by showSubscriptionActivatedDialog once a subscription has been saved, so the
     * entered key does not stay on screen.
     */
    public EditText galrenorLicenseInput;
    public Button galrenorVerifyButton;
    public LinearLayout galrenorGetLicenseContainer;
    /**
     * Shown or hidden in onCreate according to SubscriptionManager.isBlockedCountry.
     */
    public LinearLayout modelProvidersSection;
    public LinearLayout externalProvidersButton;

    public SeekBar contextMessagesSeekBar;
    public TextView contextMessagesValue;
    /**
     * The last toast shown by showToast; it is kept so the next call can cancel it before showing
     * a new one.
     */
    public Toast currentToast;
    /**
     * User-defined prompts, in the order they are stored in the "custom_prompts" JSON array. When
     * customPromptSelected is true, promptIndex is a position in this list.
     */
    public final ArrayList<CustomPrompt> customPrompts;
    public LinearLayout defaultScreenButton;
    public TextView defaultScreenValue;
    /**
     * App-wide preferences from AppUtils.getPrefs; they hold "default_screen" and
     * "previous_default_screen", not the chat values.
     */
    public SharedPreferences defaultPrefs;
    /**
     * Position of the general-assistant entry in systemPrompts. The constructor value 1 is
     * replaced in onCreate by the R.integer resource. While this prompt is selected, the
     * temperature is forced to 1.0.
     */
    public int generalAssistantIndex;


    public ImageButton editPromptButton;
    /**
     * The "ai_chat_prefs" store, which holds the prompt selection, temperature, context size,
     * custom prompts and avatar.
     */
    public SharedPreferences aiChatPrefs;
    public SeekBar temperatureSeekBar;
    /**
     * The user's own temperature, used for every prompt except the two fixed ones. It is restored
     * from "user_temperature" in onCreate and refreshed from "temperature" in cyclePrompt before
     * the selection leaves an ordinary system prompt.
     */
    public float temperature;
    public TextView temperatureValue;
    public TextView temperatureDescription;
    public ImageButton promptNextButton;
    /**
     * Position of the math-tutor entry in systemPrompts, loaded from resources. It is also the
     * default for "prompt_index", and while it is selected the temperature is forced to 0.0.
     */
    public int mathTutorIndex;
    /**
     * Says which list promptIndex points into: true means customPrompts, false means the parallel
     * systemPrompts and promptNames arrays.
     */
    public boolean customPromptSelected;
    public TextView promptNameText;
    /**
     * Must always be a valid index for the list that customPromptSelected chooses, because the
     * display and save methods index it without a bounds check.
     */
    public int promptIndex;
    public ImageButton promptPrevButton;
    public TextView promptPreviewText;
    /**
     * Index that cyclePrompt resets to when it wraps forward into the other list.
     */
    public static final int INITIAL_INDEX = 0;
    /**
     * Prompt texts from R.array.system_prompts. They are read in step with promptNames, so both
     * arrays need the same length and order.
     */
    public String[] systemPrompts;
    public String[] promptNames;
    public LinearLayout myPromoCodesButton;
    public LinearLayout changeAvatarButton;
    public ImageView currentAvatarPreview;

    public LinearLayout solverSettingsButton;


    /** The chat preferences (ai_chat_prefs) under the name ClickHandler reads them by. */
    public final SharedPreferences getPrefs() {
        return aiChatPrefs;
    }

    /**
     * Only sets up fields that need no Context. Resources, preferences and views are not available
     * until onCreate.
     */
    public AiChatSettingsActivity() {
        // Twelve steps: 0, then powers of two from 1 to 512, then Integer.MAX_VALUE for "all". The
        // seek bar moves by index, so each step is one tick.
        contextMessageSteps = CollectionsKt.listOf(new Integer[]{0, 1, 2, 4, 8, 16, 32, 64, 128, 256, 512, Integer.MAX_VALUE});

        customPrompts = new ArrayList<>();
        generalAssistantIndex = 1;
        temperature = 0.7f;


        avatarOptions = CollectionsKt.listOf(
                new AvatarOption[]{
                        new AvatarOption("robot", R.drawable.ic_avatar_parrot, R.string.avatar_parrot),
                        new AvatarOption("robot_2", R.drawable.ic_avatar_robot_2, R.string.avatar_robot),
                        new AvatarOption("robot_3", R.drawable.ic_avatar_robot_3, R.string.avatar_robot),
                        new AvatarOption("robot_4", R.drawable.ic_avatar_robot_4, R.string.avatar_robot),
                        new AvatarOption("batman", R.drawable.ic_avatar_batman, R.string.avatar_batman),
                        new AvatarOption("bear", R.drawable.ic_avatar_bear, R.string.avatar_bear),
                        new AvatarOption("boy", R.drawable.ic_avatar_boy, R.string.avatar_boy),
                        new AvatarOption("character", R.drawable.ic_avatar_character, R.string.avatar_character),
                        new AvatarOption("chick", R.drawable.ic_avatar_chick, R.string.avatar_chick),
                        new AvatarOption("cookie", R.drawable.ic_avatar_cookie, R.string.avatar_cookie),
                        new AvatarOption("cool", R.drawable.ic_avatar_cool, R.string.avatar_cool),
                        new AvatarOption("cool_2", R.drawable.ic_avatar_cool_2, R.string.avatar_cool),
                        new AvatarOption("cyclops", R.drawable.ic_avatar_cyclops, R.string.avatar_cyclops),
                        new AvatarOption("desert", R.drawable.ic_avatar_desert, R.string.avatar_desert),
                        new AvatarOption("devil", R.drawable.ic_avatar_devil, R.string.avatar_devil),
                        new AvatarOption("dinosaur", R.drawable.ic_avatar_dinosaur, R.string.avatar_dinosaur),
                        new AvatarOption("elf", R.drawable.ic_avatar_elf, R.string.avatar_elf),
                        new AvatarOption("genius", R.drawable.ic_avatar_genius, R.string.avatar_genius),
                        new AvatarOption("hermit_crab", R.drawable.ic_avatar_hermit_crab, R.string.avatar_hermit_crab),
                        new AvatarOption("kitty", R.drawable.ic_avatar_kitty, R.string.avatar_kitty),
                        new AvatarOption("knight", R.drawable.ic_avatar_knight, R.string.avatar_knight),
                        new AvatarOption("lady", R.drawable.ic_avatar_lady, R.string.avatar_lady),
                        new AvatarOption("lady_2", R.drawable.ic_avatar_lady_2, R.string.avatar_lady),
                        new AvatarOption("lady_3", R.drawable.ic_avatar_lady_3, R.string.avatar_lady),
                        new AvatarOption("lion", R.drawable.ic_avatar_lion, R.string.avatar_lion),
                        new AvatarOption("male_cartoon", R.drawable.ic_avatar_male_cartoon, R.string.avatar_male_cartoon),
                        new AvatarOption("monkey", R.drawable.ic_avatar_monkey, R.string.avatar_monkey),
                        new AvatarOption("ninja", R.drawable.ic_avatar_ninja, R.string.avatar_ninja),
                        new AvatarOption("noface", R.drawable.ic_avatar_noface, R.string.avatar_noface),
                        new AvatarOption("panda_bear", R.drawable.ic_avatar_panda_bear, R.string.avatar_panda_bear),
                        new AvatarOption("rabbit", R.drawable.ic_avatar_rabbit, R.string.avatar_rabbit),
                        new AvatarOption("square", R.drawable.ic_avatar_square, R.string.avatar_square),
                        new AvatarOption("wizard", R.drawable.ic_avatar_wizard, R.string.avatar_wizard)
                }
        );
    }

    /**
     * Static helper that records a new subscription and then tells the user. The tier and expiry
     * are saved before anything is drawn, so the stored state is updated even if the dialog never
     * appears. The message picks the premium text only for tier "premium"; "basic" and any other
     * tier get the basic text.
     */
    public static final void showSubscriptionActivatedDialog(
            AiChatSettingsActivity this_,
            SubscriptionData data) {
        SubscriptionManager sub = SubscriptionManager.instance;
        SubscriptionManager.saveTierAndExpiry(this_, data.tier, data.expiresAt);
        EditText galrenorLicenseInput = this_.galrenorLicenseInput;
        if (galrenorLicenseInput == null) {
            // Reached only if onCreate has not bound the license field yet.
            Intrinsics.throwUninitializedPropertyAccessException("galrenorLicenseInput");
            throw null;
        }

        // Clears the license field so the key just used does not stay visible behind the dialog.
        galrenorLicenseInput.getText().clear();
        AlertDialog.Builder builder = new AlertDialog.Builder(this_);
        // create() is used instead of show() so the custom view and window background can be set
        // before the dialog appears.
        final AlertDialog dialog = builder.create();

        final View dialogView = this_.getLayoutInflater().inflate(R.layout.r_aeh, null);



        AlertDialog p = dialog;
        p.setView(dialogView);

        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the inflated layout's own shape and background
            // show, instead of the default dialog frame.
            window.setBackgroundDrawableResource(R.drawable.color_transparent);
        }

        final TextView messageText = (TextView) dialogView.findViewById(R.id.dialog_message);
        final MaterialButton manageButton = (MaterialButton) dialogView.findViewById(R.id.dialog_manage_subscription_button);
        final MaterialButton okButton = (MaterialButton) dialogView.findViewById(R.id.dialog_ok_button);

        String tier = data.tier;


        // Prefers the expiry that SubscriptionManager now reports and falls back to data.expiresAt
        // only when that returns null.
        String subscriptionExpiry = SubscriptionManager.getSubscriptionExpiry(this_);
        if (subscriptionExpiry == null) {
            subscriptionExpiry = data.expiresAt;
        }

        int billingCycleMessage = R.string.subscription_activated_message_basic;
        if (Intrinsics.areEqual(tier, "basic")) {
            billingCycleMessage = R.string.subscription_activated_message_basic;
        } else if (Intrinsics.areEqual(tier, "premium")) {
            billingCycleMessage = R.string.subscription_activated_message_premium;
        }


        // The expiry string fills the format argument of whichever activation message was chosen
        // above.
        String message = this_.getString(billingCycleMessage, subscriptionExpiry);
        messageText.setText(message);

        // Manage-subscription handling gets both the dialog and this activity, so it can close the
        // dialog and act with an activity context.
        manageButton.setOnClickListener(new ManageSubscriptionListener(dialog, this_, 1));

        okButton.setOnClickListener(new DialogButtonListener(dialog, 16));

        dialog.show();
    }

    /**
     * Static helper that lists promo codes in a dialog. It builds the dialog the same way as the
     * subscription dialog: create first, set the custom view, give it a transparent window, then
     * show. The codes list goes to PromoPageAdapter unchanged.
     */
    public static final void showPromoCodesDialog(
            AiChatSettingsActivity activity,
            List codes) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        final AlertDialog dialog = builder.create();


        final View dialogView = activity.getLayoutInflater().inflate(R.layout.r_adv, null);

        AlertDialog p = dialog;
        p.setView(dialogView);

        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.color_transparent);
        }

        final RecyclerView recycler = (RecyclerView) dialogView.findViewById(R.id.promo_codes_recycler);
        final MaterialButton closeButton = (MaterialButton) dialogView.findViewById(R.id.dialog_close_button);

        // Orientation 1 is RecyclerView.VERTICAL and false means not reversed, so codes are listed
        // top to bottom in list order.
        recycler.setLayoutManager(new LinearLayoutManager(recycler.getContext(), 1, false));
        recycler.setAdapter(new PromoPageAdapter(1, codes));

        closeButton.setOnClickListener(new DialogButtonListener(dialog, 12));

        dialog.show();
    }


    /**
     * Works out the effective temperature for the current prompt and applies it to the slider, the
     * label and the "temperature" preference. The math tutor forces 0.0 and the general assistant
     * forces 1.0; any other prompt, custom ones included, uses the temperature field. The field
     * itself is never changed here, so the user's value survives a visit to a fixed prompt.
     */
    public final void saveTemperature() {
        float newTemp;
        if (!customPromptSelected && promptIndex == mathTutorIndex) {
            newTemp = 0.0f;
        } else if (!customPromptSelected && promptIndex == generalAssistantIndex) {
            newTemp = 1.0f;
        } else {
            newTemp = temperature;
        }

        int sliderValue;
        // Slider mapping: a negative value (model default) goes to tick 0, 1.5 or more goes to
        // tick 16, and otherwise to tenths plus one. For example 0.0 gives tick 1, 0.5 gives tick
        // 6 and 1.0 gives tick 11.
        if (newTemp < 0.0f) {
            sliderValue = 0;
        } else if (newTemp >= 1.5f) {
            sliderValue = 16;
        } else {
            sliderValue = (int) (newTemp * 10) + 1;
        }

        SeekBar seekBar = temperatureSeekBar;
        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("temperatureSeekBar");
            throw null;
        }
        seekBar.setProgress(sliderValue);
        // The label is given the float value, not the tick, so it can show both the number and its
        // description band.
        updateTemperatureLabel(newTemp);

        // 1.5 and above stands for the model's own default, stored as a negative value
        float storeValue = (newTemp >= 1.5f) ? -0.1f : newTemp;
        // Stores -0.1 for the model-default case; a negative number then takes the model-default
        // branch both in the slider mapping and in updateTemperatureLabel.
        SharedPreferences sharedPreferences = aiChatPrefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        sharedPreferences.edit().putFloat("temperature", storeValue).apply();
    }

    /**
     * Moves the prompt selection one step; a positive direction goes forward and anything else
     * goes back. Forward order is system prompts 0..n-1, then custom prompts 0..m-1, then system
     * prompt 0 again; custom prompts are skipped when there are none. With 3 system and 2 custom
     * prompts, forward from system 2 lands on custom 0, forward from custom 1 lands on system 0,
     * and back from system 0 lands on custom 1.
     */
    public final void cyclePrompt(int direction) {
        boolean isDataPrompt = false;
        if (!customPromptSelected && (promptIndex == mathTutorIndex || promptIndex == generalAssistantIndex)) {
            isDataPrompt = true;
        }

        // Before leaving an ordinary system prompt, the value now in "temperature" is copied into
        // the field and into "user_temperature". Without this, the forced 0.0 or 1.0 written by
        // saveTemperature for a fixed prompt could later be taken for the user's choice.
        if (!isDataPrompt && !customPromptSelected) {
            SharedPreferences sharedPreferences = aiChatPrefs;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            temperature = sharedPreferences.getFloat("temperature", 0.7f);

            SharedPreferences sharedPreferences2 = aiChatPrefs;
            if (sharedPreferences2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            sharedPreferences2.edit().putFloat("user_temperature", temperature).apply();
        }

        if (direction > 0) {
            if (!customPromptSelected) {
                promptIndex++;
                String[] systemPrompts = this.systemPrompts;
                if (systemPrompts == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("systemPrompts");
                    throw null;
                }
                // Past the last system prompt: go to the first custom prompt, or wrap to system
                // prompt 0 if the custom list is empty.
                if (promptIndex >= systemPrompts.length) {
                    boolean isCustomPromptAvailable = !customPrompts.isEmpty();
                    promptIndex = INITIAL_INDEX;
                    if (isCustomPromptAvailable) {
                        customPromptSelected = true;
                    }
                }
            } else {
                promptIndex++;
                // Past the last custom prompt, selection always goes back to system prompt 0.
                if (promptIndex >= customPrompts.size()) {
                    promptIndex = INITIAL_INDEX;
                    customPromptSelected = false;
                }
            }
        } else if (!customPromptSelected) {
            promptIndex--;
            if (promptIndex < 0) {
                // Going back from system prompt 0 moves to the last custom prompt when there is
                // one; otherwise it wraps to the last system prompt.
                if (!customPrompts.isEmpty()) {
                    promptIndex = customPrompts.size() - 1;
                    customPromptSelected = true;
                } else {
                    String[] systemPrompts = this.systemPrompts;
                    if (systemPrompts == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("systemPrompts");
                        throw null;
                    }
                    promptIndex = systemPrompts.length - 1;
                }
            }
        } else {
            // Going back from custom prompt 0 moves to the last system prompt.
            promptIndex--;
            if (promptIndex < 0) {
                String[] systemPrompts = this.systemPrompts;
                if (systemPrompts == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("systemPrompts");
                    throw null;
                }
                promptIndex = systemPrompts.length - 1;
                customPromptSelected = false;
            }
        }

        // Display first, then persistence, then saveTemperature, which needs the new promptIndex
        // and customPromptSelected to pick a fixed or user temperature.
        updatePromptDisplay();
        savePromptSelection();
        saveTemperature();
    }

    /**
     * Writes the selected prompt's full text along with its position and list flag.
     * "default_prompt" is the text itself, so a reader of these preferences can use it without the
     * arrays. All three keys go in one editor, so they are applied together.
     */
    public final void savePromptSelection() {
        String promptText;
        if (customPromptSelected) {
            promptText = customPrompts.get(promptIndex).text;
        } else {
            String[] systemPrompts = this.systemPrompts;
            if (systemPrompts == null) {
                Intrinsics.throwUninitializedPropertyAccessException("systemPrompts");
                throw null;
            }
            promptText = systemPrompts[promptIndex];
        }

        SharedPreferences sharedPreferences = aiChatPrefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        sharedPreferences.edit()
                .putString("default_prompt", promptText)
                .putInt("prompt_index", promptIndex)
                .putBoolean("is_custom_prompt", customPromptSelected)
                .apply();
    }

    /**
     * Serialises customPrompts as a JSON array of {"name","text"} objects, the format onCreate
     * parses. Array order is kept, so stored indices still point at the same prompts.
     */
    public final void saveCustomPrompts() {
        try {


            JSONArray jsonArray = new JSONArray();
            for (CustomPrompt customPrompt : customPrompts) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("name", customPrompt.name);
                jsonObject.put("text", customPrompt.text);
                jsonArray.put(jsonObject);
            }

            SharedPreferences sharedPreferences = aiChatPrefs;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("prefs");
                throw null;
            }
            sharedPreferences.edit().putString("custom_prompts", jsonArray.toString()).apply();



        } catch (Throwable th) {
            // JSONObject.put declares the checked JSONException; rethrow passes it on unchanged
            // without wrapping it.
            throw rethrow(th);
        }
    }

    /**
     * Stores a new startup screen and always dismisses the sheet, even when the choice has not
     * changed. An unchanged choice writes nothing and shows no toast. A missing value counts as
     * "input".
     */
    public final void setDefaultScreen(String screen, BottomSheetDialog dialog) {
        SharedPreferences sharedPreferences = defaultPrefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultPrefs");
            throw null;
        }
        String currentDefault = sharedPreferences.getString("default_screen", "input");
        if (currentDefault == null) {
            currentDefault = "input";
        }



        if (!Intrinsics.areEqual(screen, currentDefault)) {
            SharedPreferences sharedPreferences2 = defaultPrefs;
            if (sharedPreferences2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defaultPrefs");
                throw null;
            }
            sharedPreferences2.edit().putString("default_screen", screen).apply();



            // "calculator" is never recorded as the previous default, so "previous_default_screen"
            // only ever holds a non-calculator choice.
            if (!Intrinsics.areEqual(screen, "calculator")) {
                SharedPreferences sharedPreferences3 = defaultPrefs;
                if (sharedPreferences3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("defaultPrefs");
                    throw null;
                }
                sharedPreferences3.edit().putString("previous_default_screen", screen).apply();
            }

            updateDefaultScreenLabel();

            // Toast text: "calculator" and "ai_chat" get their own messages, and any other screen
            // value gets the input message.
            int message = R.string.input_set_as_default;
            if (Intrinsics.areEqual(screen, "calculator")) {
                message = R.string.calculator_set_as_default;
            } else if (Intrinsics.areEqual(screen, "ai_chat")) {
                message = R.string.ai_chat_set_as_default;
            }

            showToast(message);
        }
        dialog.dismiss();
    }

    /**
     * Cancels the previous toast before showing the new one, so quick repeated changes replace the
     * message instead of queueing. Duration 0 is Toast.LENGTH_SHORT.
     */
    public final void showToast(int messageResId) {
        Toast toast = currentToast;
        if (toast != null) {
            toast.cancel();
        }
        Toast toast2 = Toast.makeText(this, messageResId, 0);
        toast2.show();
        currentToast = toast2;
    }

    /**
     * Index is a slider position, 0..11. For example, index 5 shows "16" and index 11
     * (Integer.MAX_VALUE) shows the all-messages string.
     */
    public final void updateContextMessagesLabel(int index) {
        int value = contextMessageSteps.get(index);
        TextView textView = contextMessagesValue;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contextMessagesValue");
            throw null;
        }
        if (value == Integer.MAX_VALUE) {
            textView.setText(getString(R.string.all_messages));
        } else {
            textView.setText(String.valueOf(value));
        }
    }

    /**
     * Turns the stored screen key into an entry of R.array.default_screen_entries: input gives 0,
     * calculator gives 1, ai_chat gives 2, and any unknown value also falls back to 0. The array
     * therefore needs at least three entries in that order.
     */
    public final void updateDefaultScreenLabel() {
        int i;
        SharedPreferences sharedPreferences = defaultPrefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultPrefs");
            throw null;
        }
        String currentScreen = sharedPreferences.getString("default_screen", "input");
        if (currentScreen == null) {
            currentScreen = "input";
        }

        String[] entries = getResources().getStringArray(R.array.default_screen_entries);
        Intrinsics.checkNotNullExpressionValue(entries, "getStringArray(...)");
        if (Intrinsics.areEqual(currentScreen, "calculator")) {
            i = 1;
        } else if (Intrinsics.areEqual(currentScreen, "ai_chat")) {
            i = 2;
        } else {
            i = 0;
        }

        TextView label = defaultScreenValue;
        if (label == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultScreenValue");
            throw null;
        }

        label.setText(entries[i]);
    }

    /**
     * Draws the current selection. Custom prompts get their name plus a custom suffix and an edit
     * icon; system prompts get the name from promptNames and an add icon. The same icon button is
     * wired to one handler in onCreate.
     */
    public final void updatePromptDisplay() {
        String name;
        String text;
        if (customPromptSelected) {
            CustomPrompt prompt = customPrompts.get(promptIndex);
            name = prompt.name + " " + getString(R.string.custom_suffix);
            text = prompt.text;
        } else {
            String[] promptNames = this.promptNames;
            if (promptNames == null) {
                Intrinsics.throwUninitializedPropertyAccessException("promptNames");
                throw null;
            }
            name = promptNames[promptIndex];
            String[] systemPrompts = this.systemPrompts;
            if (systemPrompts == null) {
                Intrinsics.throwUninitializedPropertyAccessException("systemPrompts");
                throw null;
            }
            text = systemPrompts[promptIndex];
        }

        TextView textView = promptNameText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("promptNameText");
            throw null;
        }
        textView.setText(name);

        TextView textView2 = promptPreviewText;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("promptPreviewText");
            throw null;
        }
        textView2.setText(text);

        ImageButton imageButton = editPromptButton;
        if (imageButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editPromptButton");
            throw null;
        }
        imageButton.setImageResource(customPromptSelected ? R.drawable.ic_edit : R.drawable.ic_add);
    }

    /**
     * Shows either "model default" with its description for negative values and values of 1.5 or
     * more, or the value to one decimal with a band text. Bands: below 0.4 precise, below 1.1
     * balanced, below 1.3 creative, otherwise experimental, so 0.7 reads "0.7" and balanced.
     */
    public final void updateTemperatureLabel(float temp) {
        if (temp < 0.0f || temp >= 1.5f) {
            TextView textView2 = temperatureValue;
            if (textView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("temperatureValue");
                throw null;
            }
            textView2.setText(getString(R.string.model_default));

            TextView textView3 = temperatureDescription;
            if (textView3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("temperatureDescription");
                throw null;
            }
            textView3.setText(getString(R.string.temp_model_default_desc));
            return;
        }
        TextView textView4 = temperatureValue;
        if (textView4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("temperatureValue");
            throw null;
        }
        // String.format with no Locale uses the default locale, so the decimal separator follows
        // the device setting.
        String str = String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf(temp)}, 1));
        textView4.setText(str);

        TextView textView5 = temperatureDescription;
        if (textView5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("temperatureDescription");
            throw null;
        }
        int descResId = R.string.temp_model_default_desc;
        if (temp < 0.0f || temp >= 1.5f) {
            descResId = R.string.temp_model_default_desc;
        } else if (temp < 0.4f) {
            descResId = R.string.temp_precise;
        } else if (temp < 1.1f) {
            descResId = R.string.temp_balanced;
        } else if (temp < 1.3f) {
            descResId = R.string.temp_creative;
        } else {
            descResId = R.string.temp_experimental;
        }

        str = getString(descResId);
        Intrinsics.checkNotNullExpressionValue(str, "getString(...)");
        textView5.setText(str);
    }


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int progress;
        final AiChatSettingsActivity this_ = this;

        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setBackgroundDrawableResource(R.color.white);
        setContentView(R.layout.r_abf);


        // Edge-to-edge is turned on only on API 34 and above; finish applies its own exit
        // animation only below 34.
        if (android.os.Build.VERSION.SDK_INT >= 34) {
            EdgeToEdge.enable(this);
        }



        SharedPreferences prefs = getSharedPreferences("ai_chat_prefs", 0);
        Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
        aiChatPrefs = prefs;

        SharedPreferences prefs2 = AppUtils.getPrefs(this);
        Intrinsics.checkNotNullExpressionValue(prefs2, "getDefaultSharedPreferences(...)");
        defaultPrefs = prefs2;


        String[] stringArray = getResources().getStringArray(R.array.system_prompts);
        Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
        systemPrompts = stringArray;


        String[] stringArray2 = getResources().getStringArray(R.array.prompt_names);
        Intrinsics.checkNotNullExpressionValue(stringArray2, "getStringArray(...)");
        promptNames = stringArray2;

        // The two fixed-temperature prompt positions come from resources, so they must match the
        // order of R.array.system_prompts.
        mathTutorIndex = getResources().getInteger(R.integer.math_tutor_index);
        generalAssistantIndex = getResources().getInteger(R.integer.general_assistant_index);

        SharedPreferences sharedPreferences = aiChatPrefs;
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // Entries are added one by one, so if parsing fails partway, the prompts read before the
        // bad entry are kept and the error is only printed.
        String string = sharedPreferences.getString("custom_prompts", null);
        if (string != null) {
            try {
                JSONArray jSONArray = new JSONArray(string);
                int length = jSONArray.length();
                for (int i5 = 0; i5 < length; i5++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i5);
                    ArrayList<CustomPrompt> arrayList = this_.customPrompts;
                    String string2 = jSONObject.getString("name");
                    Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
                    String string3 = jSONObject.getString("text");
                    Intrinsics.checkNotNullExpressionValue(string3, "getString(...)");
                    arrayList.add(new CustomPrompt(string2, string3));
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

        }

        MaterialToolbar toolbar = (MaterialToolbar) findViewById(R.id.settings_toolbar);
        installToolbar(toolbar);
        ActionBar appBar = getAppBar();
        if (appBar != null) {
            appBar.setDisplayHomeAsUpEnabled(true);
            appBar.setHomeButtonEnabled(true);
            appBar.setTitle(getString(R.string.ai_chat_settings));
        }

        View findViewById = findViewById(R.id.default_screen_button);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        LinearLayout linearLayout = (LinearLayout) findViewById;
        defaultScreenButton = linearLayout;
        View findViewById2 = findViewById(R.id.default_screen_value);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        defaultScreenValue = (TextView) findViewById2;
        View findViewById3 = findViewById(R.id.prompt_prev_button);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        ImageButton imageButton = (ImageButton) findViewById3;
        promptPrevButton = imageButton;
        View findViewById4 = findViewById(R.id.prompt_name_text);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        promptNameText = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.prompt_next_button);
        Intrinsics.checkNotNullExpressionValue(findViewById5, "findViewById(...)");
        ImageButton imageButton2 = (ImageButton) findViewById5;
        promptNextButton = imageButton2;
        View findViewById6 = findViewById(R.id.prompt_preview_text);
        Intrinsics.checkNotNullExpressionValue(findViewById6, "findViewById(...)");
        promptPreviewText = (TextView) findViewById6;
        View findViewById7 = findViewById(R.id.edit_prompt_button);
        Intrinsics.checkNotNullExpressionValue(findViewById7, "findViewById(...)");
        ImageButton imageButton3 = (ImageButton) findViewById7;
        editPromptButton = imageButton3;
        View findViewById8 = findViewById(R.id.context_messages_seekbar);
        Intrinsics.checkNotNullExpressionValue(findViewById8, "findViewById(...)");
        SeekBar seekBar = (SeekBar) findViewById8;
        contextMessagesSeekBar = seekBar;
        View findViewById9 = findViewById(R.id.context_messages_value);
        Intrinsics.checkNotNullExpressionValue(findViewById9, "findViewById(...)");
        contextMessagesValue = (TextView) findViewById9;
        View findViewById10 = findViewById(R.id.temperature_seekbar);
        Intrinsics.checkNotNullExpressionValue(findViewById10, "findViewById(...)");
        SeekBar temperatureSeekBar2 = (SeekBar) findViewById10;
        temperatureSeekBar = temperatureSeekBar2;
        View findViewById11 = findViewById(R.id.temperature_value);
        Intrinsics.checkNotNullExpressionValue(findViewById11, "findViewById(...)");
        temperatureValue = (TextView) findViewById11;
        View findViewById12 = findViewById(R.id.temperature_description);
        Intrinsics.checkNotNullExpressionValue(findViewById12, "findViewById(...)");
        temperatureDescription = (TextView) findViewById12;
        View findViewById13 = findViewById(R.id.model_providers_section);
        Intrinsics.checkNotNullExpressionValue(findViewById13, "findViewById(...)");
        LinearLayout linearLayout2 = (LinearLayout) findViewById13;
        modelProvidersSection = linearLayout2;
        View findViewById14 = findViewById(R.id.external_providers_button);
        Intrinsics.checkNotNullExpressionValue(findViewById14, "findViewById(...)");
        LinearLayout linearLayout3 = (LinearLayout) findViewById14;
        externalProvidersButton = linearLayout3;
        View findViewById15 = findViewById(R.id.galrenor_license_input);
        Intrinsics.checkNotNullExpressionValue(findViewById15, "findViewById(...)");
        EditText editText = (EditText) findViewById15;
        galrenorLicenseInput = editText;
        View findViewById16 = findViewById(R.id.galrenor_verify_button);
        Intrinsics.checkNotNullExpressionValue(findViewById16, "findViewById(...)");
        Button button = (Button) findViewById16;
        galrenorVerifyButton = button;
        View findViewById17 = findViewById(R.id.galrenor_get_license_container);
        Intrinsics.checkNotNullExpressionValue(findViewById17, "findViewById(...)");
        LinearLayout linearLayout4 = (LinearLayout) findViewById17;
        galrenorGetLicenseContainer = linearLayout4;
        View findViewById18 = findViewById(R.id.my_promo_codes_button);
        Intrinsics.checkNotNullExpressionValue(findViewById18, "findViewById(...)");
        LinearLayout linearLayout5 = (LinearLayout) findViewById18;
        myPromoCodesButton = linearLayout5;
        View findViewById19 = findViewById(R.id.solver_settings_button);
        Intrinsics.checkNotNullExpressionValue(findViewById19, "findViewById(...)");
        LinearLayout linearLayout6 = (LinearLayout) findViewById19;
        solverSettingsButton = linearLayout6;

        if (seekBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contextMessagesSeekBar");
            throw null;
        }
        // The slider moves over indices into contextMessageSteps, not over message counts.
        seekBar.setMax(contextMessageSteps.size() - 1);

        View findViewById20 = findViewById(R.id.change_avatar_button);
        Intrinsics.checkNotNullExpressionValue(findViewById20, "findViewById(...)");
        changeAvatarButton = (LinearLayout) findViewById20;
        View findViewById21 = findViewById(R.id.current_avatar_preview);
        Intrinsics.checkNotNullExpressionValue(findViewById21, "findViewById(...)");
        currentAvatarPreview = (ImageView) findViewById21;

        // Extra set by the caller; when true, the startup-screen and solver entries are hidden.
        boolean fromSettings = getIntent().getBooleanExtra("from_settings", false);

        // Opened from the main settings: hide the startup and solver entries
        if (fromSettings) {
            LinearLayout defaultScreenButton = this_.defaultScreenButton;
            if (defaultScreenButton == null) {
                Intrinsics.throwUninitializedPropertyAccessException("defaultScreenButton");
                throw null;
            }
            // Optional headers and dividers are looked up and hidden only if the
            // layout has them.
            defaultScreenButton.setVisibility(View.GONE);

            TextView textView = (TextView) findViewById(R.id.startup_settings_text);
            if (textView != null) {
                textView.setVisibility(View.GONE);
            }

            View findViewById22 = findViewById(R.id.startup_divider);
            if (findViewById22 != null) {
                findViewById22.setVisibility(View.GONE);
            }

            LinearLayout linearLayout7 = this_.solverSettingsButton;
            if (linearLayout7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("solverSettingsButton");
                throw null;
            }
            linearLayout7.setVisibility(View.GONE);

            View findViewById23 = findViewById(R.id.solve_divider);
            if (findViewById23 != null) {
                findViewById23.setVisibility(View.GONE);
            }
        }

        // Shows the stored startup screen even when its button is hidden.
        updateDefaultScreenLabel();

        SharedPreferences sharedPreferences2 = aiChatPrefs;
        if (sharedPreferences2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // With nothing stored, the math tutor is selected and system prompts are used.
        int index = sharedPreferences2.getInt("prompt_index", this_.mathTutorIndex);
        SharedPreferences sharedPreferences3 = aiChatPrefs;
        if (sharedPreferences3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        boolean isCustom = sharedPreferences3.getBoolean("is_custom_prompt", false);
        promptIndex = index;
        customPromptSelected = isCustom;
        SharedPreferences sharedPreferences4 = aiChatPrefs;
        if (sharedPreferences4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // Loads the user's own temperature, not the last applied "temperature"; saveTemperature
        // below derives the applied value again for the restored prompt.
        float temp = sharedPreferences4.getFloat("user_temperature", 0.7f);
        temperature = temp;

        updatePromptDisplay();
        SharedPreferences sharedPreferences7 = aiChatPrefs;
        if (sharedPreferences7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // On first run this writes the initial prompt text, so "default_prompt" exists before the
        // user touches the picker.
        if (!sharedPreferences7.contains("default_prompt")) {
            savePromptSelection();
        }

        SharedPreferences sharedPreferences5 = aiChatPrefs;
        if (sharedPreferences5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // Stored as a message count, not an index, and the default is 16, which is index 5. A
        // stored count that is not one of the steps gives indexOf -1 and is clamped to index 0.
        int contextMessages = sharedPreferences5.getInt("context_messages", 16);
        List<Integer> messageStepsList = contextMessageSteps;
        progress = messageStepsList.indexOf(contextMessages);

        if (progress < 0) {
            progress = 0;
        }
        ProgressBar progressBar = contextMessagesSeekBar;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contextMessagesSeekBar");
            throw null;
        }
        progressBar.setProgress(progress);
        updateContextMessagesLabel(progress);
        // Syncs the temperature slider, label and "temperature" preference with the restored
        // prompt.
        saveTemperature();

        SharedPreferences sharedPreferences6 = aiChatPrefs;
        if (sharedPreferences6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("prefs");
            throw null;
        }
        // An avatar name that matches no option leaves the preview image as the layout sets it.
        String currentAvatarName = sharedPreferences6.getString("ai_avatar", "robot");
        if (currentAvatarName == null) {
            currentAvatarName = "robot";
        }

        Iterator avatarIterator = avatarOptions.iterator();
        AvatarOption foundAvatar = null;
        while (avatarIterator.hasNext()) {
            AvatarOption currentAvatar = (AvatarOption) avatarIterator.next();
            if (Intrinsics.areEqual(currentAvatar.name, currentAvatarName)) {
                foundAvatar = currentAvatar;
                break;
            }
        }


        if (foundAvatar != null) {
            ImageView imageView = currentAvatarPreview;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("currentAvatarPreview");
                throw null;
            }
            imageView.setImageResource(foundAvatar.iconRes);
        }

        SubscriptionManager sub = SubscriptionManager.instance;
        boolean isBlockedCountry = SubscriptionManager.isBlockedCountry(this_);
        LinearLayout linearLayout9 = this_.modelProvidersSection;
        if (linearLayout9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("modelProvidersSection");
            throw null;
        }
        // The section is shown only when isBlockedCountry
        // returns true.
        linearLayout9.setVisibility(isBlockedCountry ? View.VISIBLE : View.GONE);

        // The external providers section is always made visible.
        View findViewById24 = this_.findViewById(R.id.external_providers_section);
        ((LinearLayout) findViewById24).setVisibility(View.VISIBLE);

        LinearLayout linearLayout8 = this_.defaultScreenButton;
        if (linearLayout8 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("defaultScreenButton");
            throw null;
        }
        // Listeners are attached last, so the programmatic setProgress calls above do not reach
        // them.
        linearLayout8.setOnClickListener(new ClickHandler(this_, 1));

        ImageButton imageButton5 = this_.promptPrevButton;
        if (imageButton5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("promptPrevButton");
            throw null;
        }
        imageButton5.setOnClickListener(new ClickHandler(this_, 2));

        ImageButton imageButton6 = this_.promptNextButton;
        if (imageButton6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("promptNextButton");
            throw null;
        }
        imageButton6.setOnClickListener(new ClickHandler(this_, 3));

        ImageButton imageButton7 = this_.editPromptButton;
        if (imageButton7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("editPromptButton");
            throw null;
        }
        imageButton7.setOnClickListener(new ClickHandler(this_, 4));

        SeekBar seekBar2 = this_.contextMessagesSeekBar;
        if (seekBar2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("contextMessagesSeekBar");
            throw null;
        }
        // Both sliders use TemperatureSeekListener, told apart by the code 0 for context messages
        // and 1 for temperature.
        seekBar2.setOnSeekBarChangeListener(new TemperatureSeekListener(this_, 0));

        SeekBar seekBar3 = this_.temperatureSeekBar;
        if (seekBar3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("temperatureSeekBar");
            throw null;
        }
        seekBar3.setOnSeekBarChangeListener(new TemperatureSeekListener(this_, 1));

        LinearLayout linearLayout10 = this_.externalProvidersButton;
        if (linearLayout10 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("externalProvidersButton");
            throw null;
        }
        linearLayout10.setOnClickListener(new ClickHandler(this_, 5));

        Button button2 = this_.galrenorVerifyButton;
        if (button2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("galrenorVerifyButton");
            throw null;
        }
        button2.setOnClickListener(new ClickHandler(this_, 6));

        LinearLayout linearLayout11 = this_.changeAvatarButton;
        if (linearLayout11 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("changeAvatarButton");
            throw null;
        }
        linearLayout11.setOnClickListener(new ClickHandler(this_, 7));

        LinearLayout linearLayout12 = this_.galrenorGetLicenseContainer;
        if (linearLayout12 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("galrenorGetLicenseLink");
            throw null;
        }
        linearLayout12.setOnClickListener(new ClickHandler(this_, 8));

        LinearLayout linearLayout13 = this_.myPromoCodesButton;
        if (linearLayout13 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myPromoCodesButton");
            throw null;
        }
        linearLayout13.setOnClickListener(new ClickHandler(this_, 9));

        LinearLayout linearLayout14 = this_.solverSettingsButton;
        if (linearLayout14 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("solverSettingsButton");
            throw null;
        }
        linearLayout14.setOnClickListener(new ClickHandler(this_, 0));
    }

    @Override

    public final void finish() {
        // super.finish() runs first; below API 34 the override then sets the exit animation to a
        // slide out to the right with no enter animation.
        super.finish();
        if (android.os.Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(R.anim.custom_no_animation, R.anim.custom_slide_out_right);
        }
    }

    @Override

    public final boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The toolbar's up arrow ends the activity through finish, so it gets the same exit
        // animation as other closes.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Erasure makes the cast unchecked, so the original throwable leaves as is. The declared
        // RuntimeException return lets callers write throw rethrow(th), which the compiler accepts
        // as ending the path.
        throw (T) thrown;
    }
}
