/*
 * Keeps the signed-in user's data in two preference stores: the private "user_prefs" file for
 * tier, name, email, expiry and verification flags, and a secure store for the API key and pending
 * credentials. loadUserState reads both into a UserStatus snapshot that is cached in static
 * fields. saveSession and every setter that changes the tier or the expiry clear that cache, so
 * the next read reloads it. The country code comes from a saved value, then the SIM, then the
 * network, then the device locale. Tier names map to OcrLimitType, with GUEST as the fallback.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class SubscriptionManager {

    public static final SubscriptionManager instance = new SubscriptionManager();

    /**
     * isBlockedCountry tests the upper-cased country code for membership in this set.
     */
    public static final Set<String> countryCodes = SetsKt.setOf("");

    /**
     * Shared HTTP client, built once in the static block below with 15-second connect and read
     * timeouts.
     */
    public static final OkHttpClient clientConfig;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(15L, unit);
        builder.readTimeout(15L, unit);
        clientConfig = builder.build();
    }

    /**
     * Time in milliseconds (currentTimeMillis) at which cachedState was built; 0 together with a
     * null state means nothing is cached.
     */
    public static long cachedAt = 0L;

    public static UserStatus cachedState = null;

    /**
     * Clears the cache, stores the key in the secure store, writes the profile fields and the
     * optional expiry, then drops the pending credentials and the verification flags.
     */
    public static void saveSession(Context context, String email, String apiKey, String subscriptionTier,
                                   String name, final String subscriptionExpiry) {
        // Reset first so that a load within five seconds cannot return the previous user's
        // snapshot.
        cachedState = null;
        cachedAt = 0L;
        setApiKey(context, apiKey);

        SharedPreferences userPrefs = getUserPrefs(context);
        SharedPreferences.Editor prefsEditor = userPrefs.edit();
        prefsEditor.putString("subscription_tier", subscriptionTier);
        prefsEditor.putString("user_name", name);
        prefsEditor.putString("user_email", email);
        prefsEditor.apply();

        // A null expiry leaves any expiry already stored in place instead of removing it.
        if (subscriptionExpiry != null) {
            setSubscriptionExpiry(context, subscriptionExpiry);
        }

        SharedPreferences securePrefs = getSecurePrefs(context);
        SharedPreferences userPrefs2 = getUserPrefs(context);
        SharedPreferences.Editor secureEditor = securePrefs.edit();
        // The pending email and password are removed now that a full session is stored.
        secureEditor.remove("pending_email");
        secureEditor.remove("pending_password");
        secureEditor.apply();

        SharedPreferences.Editor canonicalPrefs = userPrefs2.edit();
        // With this flag cleared, the next loadUserState reports isCheckingVerification as false.
        canonicalPrefs.putBoolean("checking_verification", false);
        canonicalPrefs.remove("verification_check_started");
        canonicalPrefs.apply();
    }

    public static String getApiKey(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences securePrefs = getSecurePrefs(context);
        // Returns null when no key was ever stored; each call opens the store again through
        // getSecurePrefs.
        return securePrefs.getString("api_key", null);
    }

    /**
     * Never returns null: a saved non-empty code is returned as it was stored, otherwise the SIM
     * country, then the network country, both upper-cased, and finally the locale country
     * (possibly ""); the detected code is not saved back.
     */
    public static String getUserCountryCode(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences prefs = getUserPrefs(context);
        String cached = prefs.getString("user_country_code", null);

        if (cached != null && cached.length() != 0) {
            return cached;
        } else {
            try {
                // "phone" is the telephony service name; the instanceof test turns a null or
                // unexpected service into null.
                Object serviceobj = context.getSystemService("phone");
                TelephonyManager telephonyManager;
                if (serviceobj instanceof TelephonyManager) {
                    telephonyManager = (TelephonyManager) serviceobj;
                } else {
                    telephonyManager = null;
                }

                String code = null;
                String simCountry;
                if (telephonyManager != null && (simCountry = telephonyManager.getSimCountryIso()) != null) {
                    code = simCountry.toUpperCase(Locale.ROOT);
                    Intrinsics.checkNotNullExpressionValue(code, "toUpperCase(...)");
                }

                // An empty SIM code (no SIM country reported) also falls through to the network
                // country, e.g. SIM "" and network "de" give "DE".
                if (code == null || code.length() == 0) {
                    String networkCountry = null;
                    if (telephonyManager != null) {
                        String networkCountryCode = telephonyManager.getNetworkCountryIso();
                        if (networkCountryCode != null) {
                            networkCountry = networkCountryCode.toUpperCase(Locale.ROOT);
                            Intrinsics.checkNotNullExpressionValue(networkCountry, "toUpperCase(...)");
                        }
                    }

                    if (networkCountry != null && networkCountry.length() != 0) {
                        code = networkCountry;
                    } else {
                        code = getDeviceCountry(context);
                    }
                }

                return code;
            } catch (Exception e) {
                return getDeviceCountry(context);
            }
        }
    }

    /**
     * Any exception while building the key or the encrypted store falls back to the private plain
     * file "secure_user_prefs".
     */
    public static SharedPreferences getSecurePrefs(Context context) {
        SharedPreferences sharedPreferences;
        try {
            MasterKeyHelper keyHelper = new MasterKeyHelper(context);
            keyHelper.configure();
            sharedPreferences = EncryptedPrefs.create(context, keyHelper.getKey());
        } catch (Exception fallbackEx) {
            sharedPreferences = context.getSharedPreferences("secure_user_prefs", 0);
            Intrinsics.checkNotNull(sharedPreferences);
        }
        return sharedPreferences;
    }

    // Cached for five seconds to avoid rereading the preferences on every call
    public static UserStatus loadUserState(SubscriptionManager manager, Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        long now = System.currentTimeMillis();
        if (cachedState != null && (now - cachedAt) < 5000L) {
            return cachedState;
        } else {
            SharedPreferences prefs = getUserPrefs(context);
            boolean hasApiKey = true;
            String apiKey = getApiKey(context);
            String email = prefs.getString("user_email", null);
            String tier = prefs.getString("subscription_tier", "guest");
            if (tier == null) {
                tier = "guest";
            }

            boolean isCheckingVerification = prefs.getBoolean("checking_verification", false);
            String expiresAt = prefs.getString("subscription_expires_at", null);
            // Any tier other than exactly "guest", unknown strings included, counts as logged in;
            // a null or empty key sets hasApiKey to false.
            boolean isLoggedIn = !Intrinsics.areEqual(tier, "guest");
            if (apiKey == null || apiKey.length() == 0) {
                hasApiKey = false;
            }

            UserStatus state = new UserStatus(email, tier, expiresAt, isLoggedIn, hasApiKey, isCheckingVerification);
            cachedState = state;
            cachedAt = now;
            return state;
        }
    }

    /**
     * Uses the first locale's country only when it has two letters, e.g. "gb" becomes "GB", while
     * a three-digit region such as "419" or a missing country yields "".
     */
    public static String getDeviceCountry(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        String country = configuration.getLocales().get(0).getCountry();
        String code;
        if (country.length() == 2) {
            code = country.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(code, "toUpperCase(...)");
        } else {
            code = "";
        }

        return code;
    }

    /**
     * Parses the stored UTC timestamp and formats it in the saved language's locale; returns null
     * when nothing is stored, when parsing yields null or on any exception.
     */
    public static String getSubscriptionExpiry(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences prefs = getUserPrefs(context);
        String expiryUtc = prefs.getString("subscription_expires_at", null);

        if (expiryUtc == null) {
            return null;
        } else {
            try {
                String lang = LocaleHelper.getSavedLanguage(context);
                Locale locale = new Locale(lang);
                DateFormat inputFormat = new SimpleDateFormat("", Locale.US);
                inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                String outputPattern = Intrinsics.areEqual(lang, "") ? "" : "";
                DateFormat outputFormat = new SimpleDateFormat(outputPattern, locale);
                Date date = inputFormat.parse(expiryUtc);
                return date != null ? outputFormat.format(date) : null;
            } catch (Exception e) {
                return null;
            }
        }
    }

    public static SharedPreferences getUserPrefs(Context context) {
        // Mode 0 is a private file; the tier, profile, expiry and all the flags share this one
        // file.
        SharedPreferences sharedPreferences = context.getSharedPreferences("user_prefs", 0);
        Intrinsics.checkNotNullExpressionValue(sharedPreferences, "getSharedPreferences(...)");
        return sharedPreferences;
    }

    public static boolean isBlockedCountry(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // Upper-cased again because a saved country code is returned exactly as it was stored.
        String countryCode = getUserCountryCode(context).toUpperCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(countryCode, "toUpperCase(...)");
        return countryCodes.contains(countryCode);
    }

    /**
     * Does not clear the cache, so loadUserState can report the previous hasApiKey value for up to
     * five seconds.
     */
    public static void setApiKey(Context context, String apiKey) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(apiKey, "apiKey");
        SharedPreferences securePrefs = getSecurePrefs(context);
        SharedPreferences.Editor securePrefsEditor = securePrefs.edit();
        securePrefsEditor.putString("api_key", apiKey);
        securePrefsEditor.apply();
    }

    /**
     * A null value removes the stored expiry; the cache is cleared so the next snapshot sees the
     * change.
     */
    public static void setSubscriptionExpiry(Context context, String expiresAt) {
        Intrinsics.checkNotNullParameter(context, "context");
        cachedState = null;
        cachedAt = 0L;
        SharedPreferences userPrefs = getUserPrefs(context);
        SharedPreferences.Editor userPrefsEditor = userPrefs.edit();
        if (expiresAt != null) {
            userPrefsEditor.putString("subscription_expires_at", expiresAt);
        } else {
            userPrefsEditor.remove("subscription_expires_at");
        }

        userPrefsEditor.apply();
    }

    /**
     * This flag is not part of UserStatus, so the cache is left as it is.
     */
    public static void setPendingSubscriptionCheck(Context context, boolean pending) {
        Intrinsics.checkNotNullParameter(context, "context");
        SharedPreferences userPrefs = getUserPrefs(context);
        SharedPreferences.Editor userPrefsEditor = userPrefs.edit();
        userPrefsEditor.putBoolean("pending_subscription_check", pending);
        userPrefsEditor.apply();
    }

    /**
     * Goes through the cached snapshot, so the tier can be up to five seconds old unless a setter
     * has cleared the cache.
     */
    public final OcrLimitType getTier(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        return parseTier(loadUserState(this, context).subscriptionTier);
    }

    /**
     * Case-sensitive: null, unknown or differently cased names such as "Premium" all map to GUEST.
     */
    public static OcrLimitType parseTier(String value) {
        OcrLimitType tier = OcrLimitType.GUEST;
        if (value != null) {
            switch (value.hashCode()) {
                // Each case matches the hash code first and then confirms with equals, because
                // different strings can share a hash.
                case -318452137:
                    if (!value.equals("premium")) {
                        break;
                    }
                    tier = OcrLimitType.PREMIUM;

                    break;
                case 3151468:
                    if (!value.equals("free")) {
                        break;
                    }
                    tier = OcrLimitType.FREE;
                    break;
                case 93508654:
                    if (!value.equals("basic")) {
                        break;
                    }
                    tier = OcrLimitType.BASIC;
                    break;
                case 98708952:
                    if (!value.equals("guest")) {
                        break;
                    }
                    tier = OcrLimitType.GUEST;
                    break;

                default:
                    tier = OcrLimitType.GUEST;
            }
        } else {
            tier = OcrLimitType.GUEST;
        }

        return tier;
    }

    /**
     * Only the four exact names are stored; any other value is ignored without touching the stored
     * tier or the cache.
     */
    public static void setTier(Context context, String tier) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tier, "tier");
        if (CollectionsKt.listOf(new String[]{"guest", "free", "basic", "premium"}).contains(tier)) {
            cachedState = null;
            cachedAt = 0L;
            SharedPreferences userPrefs = getUserPrefs(context);
            SharedPreferences.Editor userPrefsEditor = userPrefs.edit();

            userPrefsEditor.putString("subscription_tier", tier);
            userPrefsEditor.apply();
        }
    }

    public static UserStatus loadUserState(Context context) {
        return loadUserState(instance, context);
    }

    /** Whether plans can be bought from the user's country (the blocked-country check). */
    public static boolean isSupportedRegion(Context context) {
        return !isBlockedCountry(context);
    }

    public static void setSubscriptionPending(Context context, boolean pending) {
        setPendingSubscriptionCheck(context, pending);
    }

    public static OcrLimitType getPlan(Context context) {
        return instance.getTier(context);
    }

    public static String getCountryCode(Context context) {
        return getUserCountryCode(context);
    }

    /** Asks the service for the tier now (SubscriptionFetcher's request, which saves it); null on any failure. */
    public static SubscriptionInfo getSubscriptionInfo(Context context) {
        // The fetcher body runs on the calling thread, started with Unit as its result; the
        // answer's text and point become the two SubscriptionInfo strings.
        ButtonAction answer = (ButtonAction) new SubscriptionFetcher(context, null).invokeSuspend(kotlin.Unit.INSTANCE);
        return answer == null ? null : new SubscriptionInfo((String) answer.text, (String) answer.point);
    }

    /** Keeps the plan the service reported after a purchase check (one of the known tiers). */
    public static void updatePlanInBackground(String planName, Context context) {
        // A null name leaves the stored tier unchanged; any other value still passes through
        // setTier's name check.
        if (planName != null) {
            setTier(context, planName);
        }
    }

    /**
     * Tier first, then expiry; unlike saveSession, a null expiry here removes the stored one, and
     * each step clears the cache.
     */
    public static void saveTierAndExpiry(Context context, String tier, String expiresAt) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tier, "tier");
        setTier(context, tier);
        setSubscriptionExpiry(context, expiresAt);
    }
}
