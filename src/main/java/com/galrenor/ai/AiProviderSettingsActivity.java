/*
 * Settings screen for one AI provider, fed by the "provider_id", "provider_name" and
 * "provider_url" intent extras. On create it fills in the saved API key, hands the selectedModels
 * list to the adapter and starts a ModelLoader coroutine. Each removal goes through removeModel,
 * which updates the list, the adapter, storage and section visibility in that order. Storage is a
 * JSON string in the "ai_providers" preferences plus a ModelCacheSaver coroutine on the IO
 * dispatcher. Buttons are handled by ProviderClickListener instances told apart by an index from 0
 * to 4.
 */
package com.galrenor.ai;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.app.ActivityOptions;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.galrenor.R;
import com.galrenor.database.AppDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.appcompat.app.ActionBar;
import unnamed.ClientHost;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import androidx.activity.EdgeToEdge;
import unnamed.IterableUtils;
import unnamed.ChatUiHelpers;
import unnamed.ModelCacheSaver;
import unnamed.ModelCallback;
import unnamed.ModelInfo;
import unnamed.ModelLoader;
import unnamed.ProviderClickListener;
import unnamed.SelectedModelsAdapter;

public final class AiProviderSettingsActivity extends ClientHost {
    public TextView providerNameText;
    public ImageButton visitWebsiteButton;
    public EditText apiKeyInput;
    public ImageButton togglePasswordButton;
    public Button verifyKeyButton;
    public Button getModelsButton;
    public ProgressBar modelsLoadingIndicator;
    public TextView selectedModelsHeader;
    public RecyclerView selectedModelsRecycler;
    public TextView noModelsText;
    public Button returnToChatButton;
    public SelectedModelsAdapter selectedModelsAdapter;
    public SharedPreferences prefs;
    public String providerId;
    public String providerName;
    public String providerUrl;
    public boolean isKeyVerified;
    /**
     * Holds the last toast shown so that showToast can cancel it before showing the next one.
     */
    public Toast toast;
    public AppDatabase providerStore;
    /**
     * Passed to the adapter in onCreate; after changing it, removeModel reports the removed
     * position to the adapter and then saves.
     */
    public final ArrayList<ModelInfo> selectedModels = new ArrayList<>();
    /** Read by OpenAiModelLister; no flag is set by default. */
    public static final int DEFAULT_FLAGS = 0;

    /** The database the model rows are cached in (ModelCacheSaver). */
    public final AppDatabase getDatabase() {
        return providerStore;
    }

    /** The Kotlin callers' forms of the two statics below. */
    public final List getKnownModels() {
        return getKnownModels(this);
    }

    public final String formatDate(long timestamp) {
        return formatDate(this, timestamp);
    }

    /** The names the model picker (MenuPopupLambda) calls these by. */
    public final void removeSelectedModel(ModelInfo model) {
        removeModel(model);
    }

    public final void updateSelectedModelsUi() {
        updateSectionVisibility();
    }

    public final void saveSelectedModels() {
        saveModels();
    }

    // Brings the chat screen to the front and closes this screen without the slide-out transition.
    public static void openChat(AiProviderSettingsActivity activity) {
        // REORDER_TO_FRONT brings an existing chat screen in this task forward instead of stacking
        // a new one, and the zero animation resources make the switch instant.
        Intent intent = new Intent(activity, ChatActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent, ActivityOptions.makeCustomAnimation(activity, 0, 0).toBundle());
        // Goes straight to the superclass finish, so the slide-out transition set in this class's
        // finish is not applied.
        activity.finishWithoutTransition();
    }

    /**
     * The timestamp is taken as seconds, hence the factor of 1000 for Date's milliseconds; zero
     * maps to "Unknown", and Locale.US keeps the month abbreviation in English whatever the device
     * locale.
     */
    public static final String formatDate(AiProviderSettingsActivity activity, long timestamp) {
        String formatted;
        if (timestamp == 0L) {
            formatted = "Unknown";
        } else {
            Date date = new Date(timestamp * 1000);
            formatted = new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(date);
        }
        return formatted;
    }

    public static final List getKnownModels(AiProviderSettingsActivity activity) {
        // Three fixed entries are returned whatever the provider is, each tagged with the current
        // providerId; the context windows are 128000, 128000 and 200000.
        ModelInfo miniModel = new ModelInfo("gpt-4o-mini", "GPT-4o Mini", "Fast and affordable", 128000,
                activity.providerId, true, false, false, false);
        ModelInfo turboModel = new ModelInfo("gpt-4-turbo", "GPT-4 Turbo", "Most capable model", 128000,
                activity.providerId, true, false, false, false);
        return CollectionsKt.listOf(new ModelInfo[]{miniModel, turboModel,
                new ModelInfo("claude-3.5-sonnet", "Claude 3.5 Sonnet", "Excellent reasoning", 200000,
                        activity.providerId, true, false, false, false)});
    }

    // Splits the text on runs of whitespace and joins the words back with single spaces.
    public static String collapseWhitespace(String text) {
        // Works like a Kotlin split on the pattern with no limit: "a  b\tc" yields "a", "b", "c"
        // and joins to "a b c", while " a" yields "" and "a" and so keeps one leading space.
        Pattern pattern = Pattern.compile("\\s+");
        int start = 0;
        // A limit of zero means no limit, so this check always passes.
        StringsKt.requireNonNegativeLimit(0);
        Matcher matcher = pattern.matcher(text);
        List words;
        if (!matcher.find()) {
            // Text without any whitespace comes back unchanged as its only word.
            words = CollectionsKt.listOf(text.toString());
        } else {
            ArrayList found = new ArrayList<>(10);
            do {
                found.add(text.subSequence(start, matcher.start()).toString());
                start = matcher.end();
            } while (matcher.find());
            // Adds the tail after the last match, which is empty when the text ends in whitespace.
            found.add(text.subSequence(start, text.length()).toString());
            words = found;
        }
        // A limit of -1 means no truncation, so the "..." marker is never added.
        return CollectionsKt.joinToString(words, " ", "", "", -1, "...", null);
    }

    public final void removeModel(ModelInfo model) {
        // indexOf matches by equals, so only the first equal entry is removed, and a model that is
        // not in the list changes nothing.
        int index = selectedModels.indexOf(model);
        if (index != -1) {
            selectedModels.remove(index);
            selectedModelsAdapter.notifyItemRemoved(index);
            saveModels();
            updateSectionVisibility();
        }
    }

    /**
     * Saves only id, name, description, contextWindow and isVisible for each model; providerId and
     * the other ModelInfo flags are not written to the JSON.
     */
    public final void saveModels() {
        try {
            JSONArray jsonArray = new JSONArray();
            for (ModelInfo model : selectedModels) {
                JSONObject modelObj = new JSONObject();
                modelObj.put("id", model.id);
                modelObj.put("name", model.name);
                modelObj.put("description", model.description);
                modelObj.put("contextWindow", model.contextWindow);
                modelObj.put("isVisible", model.isVisible);
                jsonArray.put(modelObj);
            }
            // The key is "<providerId>_models", and apply writes to disk asynchronously.
            prefs.edit()
                    .putString(providerId + "_models", jsonArray.toString())
                    .apply();
            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(), CoroutineStart.DEFAULT, new ModelCacheSaver(this, null));
        } catch (Throwable thrown) {
            // JSONObject.put declares the checked JSONException; sneakyThrow rethrows it
            // unwrapped, so callers get it as is.
            throw sneakyThrow(thrown);
        }
    }

    public final void showToast(int messageResId) {
        // Cancelling first keeps rapid calls from queuing toasts one after another.
        if (toast != null) {
            toast.cancel();
        }
        Toast newToast = Toast.makeText(this, messageResId, Toast.LENGTH_SHORT);
        newToast.show();
        toast = newToast;
    }

    public final void updateSectionVisibility() {
        // The header and the list are shown together, and the empty-state text exactly when they
        // are hidden.
        if (selectedModels.isEmpty()) {
            selectedModelsHeader.setVisibility(View.GONE);
            selectedModelsRecycler.setVisibility(View.GONE);
            noModelsText.setVisibility(View.VISIBLE);
        } else {
            selectedModelsHeader.setVisibility(View.VISIBLE);
            selectedModelsRecycler.setVisibility(View.VISIBLE);
            noModelsText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.color.white);
        setContentView(R.layout.r_abo);

        // Edge-to-edge layout is only turned on from API level 34.
        if (Build.VERSION.SDK_INT >= 34) {
            EdgeToEdge.enable(this);
        }

        prefs = getSharedPreferences("ai_providers", MODE_PRIVATE);
        providerStore = AppDatabase.Companion.getInstance(this);
        String extraId = getIntent().getStringExtra("provider_id");
        // A missing extra becomes an empty string, so the preference keys then start with an empty
        // provider id.
        providerId = extraId == null ? "" : extraId;
        String extraName = getIntent().getStringExtra("provider_name");
        providerName = extraName == null ? "" : extraName;
        String extraUrl = getIntent().getStringExtra("provider_url");
        providerUrl = extraUrl == null ? "" : extraUrl;

        MaterialToolbar toolbar = findViewById(R.id.provider_settings_toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle(providerName);
        }

        providerNameText = findViewById(R.id.provider_name_text);
        visitWebsiteButton = findViewById(R.id.visit_website_button);
        apiKeyInput = findViewById(R.id.api_key_input);
        togglePasswordButton = findViewById(R.id.toggle_password_button);
        verifyKeyButton = findViewById(R.id.verify_key_button);
        getModelsButton = findViewById(R.id.get_models_button);
        modelsLoadingIndicator = findViewById(R.id.models_loading_indicator);
        selectedModelsHeader = findViewById(R.id.selected_models_header);
        selectedModelsRecycler = findViewById(R.id.selected_models_recycler);
        noModelsText = findViewById(R.id.no_models_text);
        returnToChatButton = findViewById(R.id.return_to_chat_button);

        providerNameText.setText(providerName);

        selectedModelsAdapter = new SelectedModelsAdapter(
                selectedModels,
                new ModelCallback(this, 0),
                new ModelCallback(this, 1));

        selectedModelsRecycler.setLayoutManager(new LinearLayoutManager(this));
        selectedModelsRecycler.setAdapter(selectedModelsAdapter);

        // The key is stored as "<providerId>_api_key"; an absent value falls back to the empty
        // string.
        String savedKey = prefs.getString(providerId.concat("_api_key"), "");
        if (savedKey == null) {
            savedKey = "";
        }
        apiKeyInput.setText(savedKey);

        selectedModels.clear();

        // Runs on the lifecycle scope, so the coroutine is cancelled when this activity is
        // destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ModelLoader(this, null));

        // Each listener picks its action by the index passed with it, one index per button.
        visitWebsiteButton.setOnClickListener(new ProviderClickListener(this, 0));
        togglePasswordButton.setOnClickListener(new ProviderClickListener(this, 1));
        verifyKeyButton.setOnClickListener(new ProviderClickListener(this, 2));
        getModelsButton.setOnClickListener(new ProviderClickListener(this, 3));
        returnToChatButton.setOnClickListener(new ProviderClickListener(this, 4));
    }

    @Override
    public final void finish() {
        super.finish();
        if (Build.VERSION.SDK_INT < 34) {
            overridePendingTransition(R.anim.custom_no_animation, R.anim.custom_slide_out_right);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen through finish, with the same transition.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Rethrows checked exceptions without wrapping them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Calls the superclass finish directly and skips this class's transition override; openChat
     * relies on this.
     */
    private void finishWithoutTransition() {
        super.finish();
    }
}
