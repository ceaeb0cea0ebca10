/*
 * Keeps one process-wide set of AI chat providers and hands them out either by provider name or as
 * a fallback. Each provider is built from an API key and a model name saved in the "ai_providers"
 * shared preferences. getInstance creates the registry empty with the application context, and
 * loadProviders must run before any lookup returns a provider. Running loadProviders again
 * rebuilds every field from the current preferences. getProvider and getFallbackProvider only read
 * the fields that loadProviders wrote, so a provider whose key is missing or blank reads as null
 * in both.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.Locale;

// The fields hold the context and providers; the view constructor stores its views in them instead
public final class AiProviderRegistry {
    /**
     * Volatile so that a thread taking the unlocked read in getInstance sees a fully constructed
     * registry, not a half-published one.
     */
    public static volatile AiProviderRegistry instance;
    // Only a monitor for creating the instance (a merged ValueParser in the shrunk build).
    public static final Object LOCK = new Object();
    public final Object context;
    public Object openRouterProvider;
    public Object deepseekProvider;
    public Object openAiProvider;
    public Object anthropicProvider;
    public Object googleProvider;
    public Object xaiProvider;
    public Object galreNorProvider;

    public AiProviderRegistry(Context context) {
        this.context = context;
    }

    /** The app's one registry, made on first use with the application context. */
    public static AiProviderRegistry getInstance(Context context) {
        // Double-checked locking: the unlocked read is the common fast path, and the second read
        // under LOCK stops two threads that both saw null from each building and publishing its
        // own registry.
        AiProviderRegistry registry = instance;
        if (registry == null) {
            synchronized (LOCK) {
                registry = instance;
                if (registry == null) {
                    // Storing the application context rather than the caller's keeps the singleton
                    // from holding on to an Activity; the new registry has no providers until
                    // loadProviders is called.
                    registry = new AiProviderRegistry(context.getApplicationContext());
                    instance = registry;
                }
            }
        }
        return registry;
    }

    /**
     * Returns the first configured provider in the fixed order Google, OpenAI, Anthropic, xAI,
     * OpenRouter, DeepSeek, and null when none has a key; the galrenor provider is never picked
     * here. For example, with only DeepSeek and OpenAI keys saved, the result is the OpenAI
     * provider.
     */
    public ApiProvider getFallbackProvider() {
        ApiProvider apiProvider = (ApiProvider) this.googleProvider;
        if (apiProvider != null) {
            return apiProvider;
        }
        ApiProvider apiProvider2 = (ApiProvider) this.openAiProvider;
        if (apiProvider2 != null) {
            return apiProvider2;
        }
        ApiProvider apiProvider3 = (ApiProvider) this.anthropicProvider;
        if (apiProvider3 != null) {
            return apiProvider3;
        }
        ApiProvider apiProvider4 = (ApiProvider) this.xaiProvider;
        if (apiProvider4 != null) {
            return apiProvider4;
        }
        ApiProvider apiProvider5 = (ApiProvider) this.openRouterProvider;
        return apiProvider5 == null ? (ApiProvider) this.deepseekProvider : apiProvider5;
    }

    public ChatBridge getProvider(String str) {
        // Lowercasing with Locale.ROOT makes the match case-insensitive and independent of the
        // device locale, so "OpenAI" and "OPENAI" both reach the openai case.
        String lowerCase = str.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
        Object provider;
        switch (lowerCase) {
            case "anthropic":
                provider = this.anthropicProvider;
                break;
            case "google":
                provider = this.googleProvider;
                break;
            case "galrenor":
                // The galrenor provider is returned as its own type and the keyed ones as
                // ApiProvider; both are handed back as ChatBridge.
                return (ApiProvider2) this.galreNorProvider;
            case "openai":
                provider = this.openAiProvider;
                break;
            case "xai":
                provider = this.xaiProvider;
                break;
            case "deepseek":
                provider = this.deepseekProvider;
                break;
            case "openrouter":
                provider = this.openRouterProvider;
                break;
            // Unknown names give null, as do known names whose provider was not built because no
            // key was saved.
            default:
                return null;
        }
        return (ApiProvider) provider;
    }

    /**
     * Each keyed provider is created only when its saved key is non-null and not blank; otherwise
     * its field is set to null, so a key removed from preferences drops its provider on the next
     * call. The last constructor argument differs per provider: anthropic 0, deepseek 1, google 2,
     * openai 3, openrouter 4, xai 5.
     */
    public void loadProviders() {
        Context context = (Context) this.context;
        // Created on every call and needs no saved key, so after loadProviders
        // getProvider("galrenor") is never null.
        this.galreNorProvider = new ApiProvider2(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences("ai_providers", 0);
        String string = sharedPreferences.getString("openrouter_api_key", null);
        String string2 = sharedPreferences.getString("openrouter_model", "google/gemini-3-flash-preview");
        String str2 = string2 != null ? string2 : "google/gemini-3-flash-preview";
        // A key made only of spaces counts as absent: "   " is blank, so the field becomes null
        // instead of a provider with an unusable key.
        this.openRouterProvider = string != null && !StringsKt.isBlank(string) ? new ApiProvider(context, string, str2, 4) : null;
        SharedPreferences sharedPreferences2 = context.getSharedPreferences("ai_providers", 0);
        String string3 = sharedPreferences2.getString("deepseek_api_key", null);
        String string4 = sharedPreferences2.getString("deepseek_model", "deepseek-chat");
        String str3 = string4 != null ? string4 : "deepseek-chat";
        this.deepseekProvider = string3 != null && !StringsKt.isBlank(string3) ? new ApiProvider(context, string3, str3, 1) : null;
        SharedPreferences sharedPreferences3 = context.getSharedPreferences("ai_providers", 0);
        String string5 = sharedPreferences3.getString("openai_api_key", null);
        // OpenAI and Anthropic default to an empty model name, while the other providers default
        // to concrete model names.
        String string6 = sharedPreferences3.getString("openai_model", "");
        String str4 = string6 != null ? string6 : "";
        this.openAiProvider = string5 != null && !StringsKt.isBlank(string5) ? new ApiProvider(context, string5, str4, 3) : null;
        SharedPreferences sharedPreferences4 = context.getSharedPreferences("ai_providers", 0);
        String string7 = sharedPreferences4.getString("anthropic_api_key", null);
        String string8 = sharedPreferences4.getString("anthropic_model", "");
        String str5 = string8 != null ? string8 : "";
        this.anthropicProvider = string7 != null && !StringsKt.isBlank(string7) ? new ApiProvider(context, string7, str5, 0) : null;
        SharedPreferences sharedPreferences5 = context.getSharedPreferences("ai_providers", 0);
        String string9 = sharedPreferences5.getString("google_api_key", null);
        String string10 = sharedPreferences5.getString("google_model", "gemini-3-flash-preview");
        String str6 = string10 != null ? string10 : "gemini-3-flash-preview";
        this.googleProvider = string9 != null && !StringsKt.isBlank(string9) ? new ApiProvider(context, string9, str6, 2) : null;
        SharedPreferences sharedPreferences6 = context.getSharedPreferences("ai_providers", 0);
        String string11 = sharedPreferences6.getString("xai_api_key", null);
        String string12 = sharedPreferences6.getString("xai_model", "grok-4-1-fast-non-reasoning");
        String str7 = string12 != null ? string12 : "grok-4-1-fast-non-reasoning";
        this.xaiProvider = string11 != null && !StringsKt.isBlank(string11) ? new ApiProvider(context, string11, str7, 5) : null;
    }

    public AiProviderRegistry(ConstraintLayout rootLayout, LinearLayout linearLayout, ImageButton imageButton,
            MaterialButton materialButton, TextView textView, DotsIndicator dotsIndicator, TextView secondTextView,
            ConstraintLayout constraintLayout, ViewPager2 viewPager) {
        this.context = linearLayout;
        this.openRouterProvider = imageButton;
        this.deepseekProvider = materialButton;
        this.openAiProvider = textView;
        this.anthropicProvider = dotsIndicator;
        this.googleProvider = secondTextView;
        this.xaiProvider = constraintLayout;
        this.galreNorProvider = viewPager;
    }
}
