/*
 * Turns a pricing JSON response into a RegionalPricing and holds a shared OkHttpClient.
 * parsePricingIfMatching is the guarded entry point: it checks its string arguments, parses the
 * body and hands the object to parsePricingJson, turning any failure into null. parsePricingJson
 * does the field extraction and throws JSONException when a required key is missing or has the
 * wrong type.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public final class PricingParser {
    public static final OkHttpClient client;

    static {
        // Built once when the class loads, with connect and read timeouts of 10 seconds each.
        HttpClientConfig config = new HttpClientConfig();
        TimeUnit unit = TimeUnit.SECONDS;
        config.setConnectTimeout(10L, unit);
        config.setReadTimeout(10L, unit);
        client = config.build();
    }

    /**
     * Parses pricing data when {@code responseBody} is non-null, {@code distribution}
     * is "pure_apk" and the last two values are equal; returns null otherwise or
     * when parsing fails.
     */
    public static final RegionalPricing parsePricingIfMatching(
            String responseBody,
            String distribution,
            String buildFlavor,
            String expectedFlavor) {
        if (responseBody == null) return null;
        // Intrinsics.areEqual is null-safe, so a null distribution fails this check while two null
        // flavors pass the next one.
        if (!Intrinsics.areEqual(distribution, "pure_apk")) return null;
        if (!Intrinsics.areEqual(buildFlavor, expectedFlavor)) return null;
        try {
            JSONObject json = new JSONObject(responseBody);
            return parsePricingJson(json);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Extract pricing detail information from a JSON object.
     */
    public static RegionalPricing parsePricingJson(JSONObject json) throws JSONException {
        JSONObject countryObj  = json.getJSONObject("country");
        JSONObject currencyObj = json.getJSONObject("currency");
        JSONObject pricesObj   = json.getJSONObject("prices");
        JSONObject basic       = pricesObj.getJSONObject("basic");
        JSONObject premium     = pricesObj.getJSONObject("premium");

        String countryCode    = countryObj.getString("code");
        String countryName    = countryObj.getString("name");
        String currencyCode   = currencyObj.getString("code");
        String currencySymbol = currencyObj.getString("symbol");
        double basicUsd       = basic.getDouble("usd");
        // getInt truncates a fractional number, so 4.9 becomes 4.
        int    basicLocal     = basic.getInt("local");
        String basicDisplay   = basic.getString("display");
        double premiumUsd     = premium.getDouble("usd");
        int    premiumLocal   = premium.getInt("local");
        String premiumDisplay = premium.getString("display");
        // isDefault is read from the country object, not from the root.
        boolean isDefault     = countryObj.getBoolean("isDefault");
        // store is the only optional field; it becomes null when the key is absent.
        String store          = json.optString("store", null);

        return new RegionalPricing(
                countryCode,
                countryName,
                currencyCode,
                currencySymbol,
                basicUsd,
                basicLocal,
                basicDisplay,
                premiumUsd,
                premiumLocal,
                premiumDisplay,
                isDefault,
                store);
    }
}
