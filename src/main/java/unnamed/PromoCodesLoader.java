/*
 * Coroutine body that fetches the signed-in user's promo codes and returns a PromoCodesResult
 * instead of throwing. It loads the stored user state and API key, then posts the email as JSON
 * with a bearer token. On a success status, it turns each entry of data.promoCodes into a
 * UserPromoCode. A missing email or token, any exception, or any other reply becomes a failed
 * result carrying an error-code string.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import android.content.Context;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PromoCodesLoader extends LambdaBase2 implements PairMapper {
    public final Context context;

    public PromoCodesLoader(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Continuation completion, Object obj) {
        // Builds a fresh instance for each start, keeping the same context with the new
        // continuation.
        return new PromoCodesLoader(this.context, completion);
    }

    @Override
    public final Object invoke(Object second, Object first) {
        CoroutineScope scope = (CoroutineScope) second;
        // Coroutine entry point. The scope is not used by the body, which runs to completion
        // without suspending.
        return ((PromoCodesLoader) create((Continuation) first, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Context context = this.context;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        UserStatus userStatus;
        try {
            userStatus = SubscriptionManager.loadUserState(SubscriptionManager.instance, context);
        } catch (Exception e) {
            // A failure to read stored state is reported the same way as a network failure.
            return new PromoCodesResult(false, "NETWORK_ERROR", null, 4);
        }
        String email = userStatus.email;
        String bodyStr;
        try {
            // Checked before the token, so a missing email wins when both are absent.
            if (email == null || email.length() == 0) {
                return new PromoCodesResult(false, "PROMO_CODE_EMAIL_REQUIRED", null, 4);
            }
            String authToken = SubscriptionManager.getApiKey(context);
            if (authToken == null || authToken.length() == 0) {
                return new PromoCodesResult(false, "AUTH_REQUIRED", null, 4);
            }
            JSONObject json = new JSONObject();
            json.put("email", email);
            String jsonBody = json.toString();
            Intrinsics.checkNotNullExpressionValue(jsonBody, "toString(...)");
            MediaType.Companion pattern = MediaType.Companion;
            RequestBody requestBody = RequestBody.create(jsonBody, MediaType.get("application/json"));
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(Hosts.url("https://app.example/api/v1/promo/my-codes"));
            requestBuilder.method("POST", requestBody);
            requestBuilder.header("Content-Type", "application/json");
            requestBuilder.header("Authorization", "Bearer " + authToken);
            Request request = requestBuilder.build();
            // execute() blocks the current thread until the response arrives, so this cannot run
            // on Android's main thread.
            Response response = PromoErrors.defaultClient.newCall(request).execute();
            ResponseBody body = response.body();
            // The body is read once as a string and kept for error parsing after the try.
            bodyStr = body != null ? body.string() : null;
            if (response.isSuccessful() && bodyStr != null) {
                JSONObject responseJson = new JSONObject(bodyStr);
                String status = responseJson.optString("status");
                // A successful HTTP response whose status is not success falls through to the
                // error-code parsing below.
                if (Intrinsics.areEqual(status, "success")) {
                    JSONObject data = responseJson.getJSONObject("data");
                    JSONArray promoCodes = data.getJSONArray("promoCodes");
                    ArrayList myCodes = new ArrayList();
                    int i = 0;
                    int length = promoCodes.length();
                    while (i < length) {
                        JSONObject item = promoCodes.getJSONObject(i);
                        String code = item.getString("code");
                        Intrinsics.checkNotNullExpressionValue(code, "getString(...)");
                        String tier = item.getString("tier");
                        Intrinsics.checkNotNullExpressionValue(tier, "getString(...)");
                        // Required fields use getInt, getString and getBoolean, which throw
                        // JSONException when a field is absent. The catch then turns the whole
                        // result into NETWORK_ERROR.
                        int months = item.getInt("months");
                        boolean isActive = item.getBoolean("isActive");
                        boolean pending = item.getBoolean("pending");
                        String createdAt = item.getString("createdAt");
                        Intrinsics.checkNotNullExpressionValue(createdAt, "getString(...)");
                        // The last two fields are optional and become null when absent.
                        myCodes.add(new UserPromoCode(
                                code,
                                tier,
                                months,
                                isActive,
                                pending,
                                createdAt,
                                item.optString("expiresAt", null),
                                item.optString("yookassaId", null)));
                        i++;
                    }
                    myCodes.size();
                    return new PromoCodesResult(true, null, myCodes, 2);
                }
            }
        } catch (Exception e) {
            return new PromoCodesResult(false, "NETWORK_ERROR", null, 4);
        }
        if (bodyStr != null) {
            try {
                // Takes errorCode from the body, defaulting to UNKNOWN_ERROR; for example,
                // {"errorCode":"EXPIRED"} gives EXPIRED.
                String errorCode = new JSONObject(bodyStr).optString("errorCode", "UNKNOWN_ERROR");
                return new PromoCodesResult(false, errorCode, null, 4);
            } catch (Exception e) {
                // error body is not JSON; report an unknown error
            }
        }
        return new PromoCodesResult(false, "UNKNOWN_ERROR", null, 4);
    }
}
