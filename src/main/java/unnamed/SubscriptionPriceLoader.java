/*
 * Coroutine body that loads regional subscription prices for a country code, with a JSON copy
 * cached in the subscription_price_prefs preferences. It reads the cached timestamp, country code,
 * store type and JSON, and tries the cache first when no refresh is forced. Otherwise it fetches
 * the prices endpoint with PricingParser's shared OkHttp client, parses the reply, and stores the
 * JSON together with the time, country and store type. A failed request, a missing body, a false
 * success flag or any exception falls back to PricingParser.parsePricingIfMatching on the cached
 * values.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.SharedPreferences;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

public final class SubscriptionPriceLoader extends LambdaBase2 implements PairMapper {
    public final Context $context;
    public final String $countryCode;
    public final boolean $forceRefresh;

    public SubscriptionPriceLoader(Context context, String countryCode, boolean forceRefresh, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$countryCode = countryCode;
        this.$forceRefresh = forceRefresh;
    }

    /**
     * Copies the captured context, country code and refresh flag into a new instance bound to the
     * given continuation.
     */
    @Override
    public final Continuation create(Continuation continuation, Object value) {
        Context context = this.$context;
        String str = this.$countryCode;
        return new SubscriptionPriceLoader(context, str, this.$forceRefresh, continuation);
    }

    /**
     * Builds a fresh instance for the continuation and runs its body at once with Unit.
     */
    @Override
    public final Object combine(Object obj, Object obj2) {
        return ((SubscriptionPriceLoader) create((Continuation) obj2, obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the coroutine was resumed with a failed Result.
        ResultKt.throwOnFailure(obj);
        try {
            Context context = this.$context;
            String countryCode = this.$countryCode;
            SharedPreferences sharedPreferences = context.getSharedPreferences("subscription_price_prefs", 0);
            long currentTimeMillis = System.currentTimeMillis();
            long lastSync = sharedPreferences.getLong("last_price_sync_timestamp", 0L);
            String cachedCountryCode = sharedPreferences.getString("requested_country_code", null);
            String storeType = sharedPreferences.getString("store_type", null);
            String cachedJson = sharedPreferences.getString("cached_prices_json", null);
            OkHttpClient client = PricingParser.client;
            // The comparison is null-safe, so a first run with no cached country counts as a
            // change and skips the cache.
            boolean countryChanged = !Intrinsics.areEqual(cachedCountryCode, countryCode);
            boolean isPureApk = Intrinsics.areEqual(storeType, "pure_apk");
            long elapsed = currentTimeMillis - lastSync;
            // The cache is used only when every condition holds; if the cached JSON fails to
            // parse, the exception is swallowed and the code goes on to the network.
            if (!this.$forceRefresh && !countryChanged && isPureApk && elapsed < 0 && cachedJson != null) {
                try {
                    return PricingParser.parsePricingJson(new JSONObject(cachedJson));
                } catch (Exception ignored) {
                }
            }
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(Hosts.url("https://m.app.example/api/v1/subscription-prices?country_code=" + countryCode));
            // execute() blocks the thread this coroutine body runs on until the response arrives.
            Response response = PricingParser.client.newCall(requestBuilder.build()).execute();
            if (!response.isSuccessful()) {
                return PricingParser.parsePricingIfMatching(cachedJson, storeType, cachedCountryCode, countryCode);
            }
            ResponseBody responseBody = response.body();
            // A missing body is treated as null and leads to the cached fallback.
            String body = responseBody != null ? responseBody.string() : null;
            if (body == null) {
                return PricingParser.parsePricingIfMatching(cachedJson, storeType, cachedCountryCode, countryCode);
            }
            JSONObject jsonObject = new JSONObject(body);
            // A reply without a success key counts as false.
            if (!jsonObject.optBoolean("success", false)) {
                return PricingParser.parsePricingIfMatching(cachedJson, storeType, cachedCountryCode, countryCode);
            }
            OkHttpClient client2 = PricingParser.client;
            // Parsing happens before anything is written, so a parse exception reaches the catch
            // block and leaves the cache unchanged.
            RegionalPricing pricing = PricingParser.parsePricingJson(jsonObject);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The stored timestamp is the time read before the request.
            editor.putLong("last_price_sync_timestamp", currentTimeMillis);
            editor.putString("cached_prices_json", jsonObject.toString());
            editor.putString("store_type", "pure_apk");
            editor.putString("requested_country_code", countryCode);
            // apply() writes asynchronously; the parsed pricing is returned without waiting for
            // the write.
            editor.apply();
            return pricing;
        } catch (Exception e) {
            // Any failure falls back to the stored prices.
            SharedPreferences sharedPreferences = this.$context.getSharedPreferences("subscription_price_prefs", 0);
            // The catch block rereads the preferences because the values from the try block are
            // out of scope here.
            String cachedJson = sharedPreferences.getString("cached_prices_json", null);
            String storeType = sharedPreferences.getString("store_type", null);
            String cachedCountryCode = sharedPreferences.getString("requested_country_code", null);
            OkHttpClient client = PricingParser.client;
            return PricingParser.parsePricingIfMatching(cachedJson, storeType, cachedCountryCode, this.$countryCode);
        }
    }
}
