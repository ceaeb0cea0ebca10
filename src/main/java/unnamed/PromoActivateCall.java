/*
 * Coroutine body that activates a promo code for the signed-in user against the promo service. It
 * reads the stored email and API key, posts a JSON body with a bearer token and turns the reply
 * into an ApiResult. Success carries SubscriptionData, and every failure carries an error code
 * string. Exceptions never escape: anything thrown while loading, sending or parsing becomes
 * NETWORK_ERROR.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.content.Context;

import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONObject;

public final class PromoActivateCall extends LambdaBase2 implements PairMapper {
    public final Context context;
    public final String promoCode;

    public PromoActivateCall(Context context, String promoCode, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.promoCode = promoCode;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // Each coroutine start gets a new instance bound to the given continuation, carrying the
        // same context and code.
        return new PromoActivateCall(this.context, this.promoCode, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Two-argument lambda entry: the scope is the first argument and the continuation the
        // second, and the body runs with Unit as the resumed value.
        return ((PromoActivateCall) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String responseText;
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        Context context = this.context;
        String promoCode = this.promoCode;
        try {
            UserStatus userStatus = SubscriptionManager.loadUserState(SubscriptionManager.instance, context);
            String email = userStatus.email;
            // Checks run in order: missing email, then blank code, then missing API key. The first
            // failing check decides the code, and no request is sent.
            if (email == null || email.length() == 0) {
                return new ApiResult(false, "PROMO_CODE_EMAIL_REQUIRED", null, 4);
            }
            if (StringsKt.isBlank(promoCode)) {
                return new ApiResult(false, "PROMO_CODE_REQUIRED", null, 4);
            }
            String apiKey = SubscriptionManager.getApiKey(context);
            if (apiKey == null || apiKey.length() == 0) {
                return new ApiResult(false, "AUTH_REQUIRED", null, 4);
            }
            JSONObject requestJson = new JSONObject();
            requestJson.put("email", email);
            // The code is upper-cased with Locale.ROOT, so the result does not vary with the
            // device locale, and then trimmed: " save10 " is sent as "SAVE10".
            String upperCase = promoCode.toUpperCase(Locale.ROOT);
            Intrinsics.checkNotNullExpressionValue(upperCase, "toUpperCase(...)");
            requestJson.put("promoCode", StringsKt.trim(upperCase).toString());
            String requestText = requestJson.toString();
            Intrinsics.checkNotNullExpressionValue(requestText, "toString(...)");
            MediaType.Companion mediaTypePattern = MediaType.Companion;
            RequestBody requestBody = RequestBody.create(requestText, MediaType.get("application/json"));
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(Hosts.url("https://m.service.example/api/v1/promo/activate"));
            requestBuilder.method("POST", requestBody);
            requestBuilder.addHeader("Content-Type", "application/json");
            requestBuilder.addHeader("Authorization", "Bearer ".concat(apiKey));
            Request request = requestBuilder.build();
            // execute() blocks the calling thread until the reply arrives.
            Response response = PromoErrors.defaultClient.newCall(request).execute();
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                responseText = responseBody.string();
            } else {
                responseText = null;
            }
            // Only an HTTP success whose status field equals "success" is read as a subscription.
            // A missing data, subscription or field entry throws and ends as NETWORK_ERROR.
            if (response.isSuccessful() && responseText != null) {
                JSONObject responseJson = new JSONObject(responseText);
                if (Intrinsics.areEqual(responseJson.optString("status"), "success")) {
                    JSONObject subscription = responseJson.getJSONObject("data").getJSONObject("subscription");
                    String tier = subscription.getString("tier");
                    Intrinsics.checkNotNullExpressionValue(tier, "getString(...)");
                    String startsAt = subscription.getString("startsAt");
                    Intrinsics.checkNotNullExpressionValue(startsAt, "getString(...)");
                    String expiresAt = subscription.getString("expiresAt");
                    Intrinsics.checkNotNullExpressionValue(expiresAt, "getString(...)");
                    SubscriptionData subscriptionData = new SubscriptionData(subscription.getInt("months"), tier, startsAt, expiresAt);
                    return new ApiResult(true, null, subscriptionData, 2);
                }
            }
            // Other replies report the body's errorCode, defaulting to UNKNOWN_ERROR when the key
            // is absent; a body that is not JSON also yields UNKNOWN_ERROR.
            if (responseText != null) {
                try {
                    return new ApiResult(false, new JSONObject(responseText).optString("errorCode", "UNKNOWN_ERROR"), null, 4);
                } catch (Exception ignored) {
                }
            }
            return new ApiResult(false, "UNKNOWN_ERROR", null, 4);
        } catch (Exception e) {
            return new ApiResult(false, "NETWORK_ERROR", null, 4);
        }
    }
}
