/*
 * Runs as a coroutine body that posts the email and password as a JSON login request and reports
 * the outcome as a Boolean. The request uses SubscriptionManager's shared client. Success requires
 * a successful status, a body and a non-empty apiKey, and only then is the session saved and TRUE
 * returned. A failed status, missing body, empty key or any exception gives FALSE. combine makes a
 * fresh instance bound to the given continuation and runs it at once.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import android.content.Context;

import org.json.JSONObject;

public final class LoginCoroutine extends LambdaBase2 implements PairMapper {
    public final Context context;
    public final String email;
    public final String password;

    public LoginCoroutine(Context context, String str, String str2, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.email = str;
        this.password = str2;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new LoginCoroutine(this.context, this.email, this.password, continuation);
    }

    @Override
    public final Object combine(Object obj, Object continuation) {
        return ((LoginCoroutine) create((Continuation) continuation, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failure result delivered on resume is rethrown here before any work is done.
        ResultKt.throwOnFailure(obj);
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("email", this.email);
            jSONObject.put("password", this.password);
            String jSONObject2 = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject2, "toString(...)");
            RequestBody create = RequestBody.create(jSONObject2, MediaType.get("application/json"));
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(Hosts.url("https://m.calcapp.example/api/v1/auth/login"));
            requestBuilder.method("POST", create);
            // OkHttp's execute() blocks until the response arrives, so this body has to run off
            // the main thread.
            Response execute = SubscriptionManager.clientConfig.newCall(requestBuilder.build()).execute();
            ResponseBody responseBody = execute.body();
            // The whole body is read into a string before the status is checked. A null body
            // counts as failure.
            String string = responseBody != null ? responseBody.string() : null;
            if (!execute.isSuccessful() || string == null) {
                return Boolean.FALSE;
            }
            JSONObject jSONObject3 = new JSONObject(string);
            String optString = jSONObject3.optString("apiKey");
            JSONObject optJSONObject = jSONObject3.optJSONObject("user");
            // The tier falls back to "free" both when the user object is missing and when it lacks
            // the field. For example, {"apiKey":"k"} gives tier "free" and name "".
            String optString2 = optJSONObject != null ? optJSONObject.optString("subscriptionTier", "free") : null;
            if (optString2 == null) {
                optString2 = "free";
            }
            String optString3 = optJSONObject != null ? optJSONObject.optString("name", "") : null;
            String str = optString3 == null ? "" : optString3;
            // An explicit null fallback keeps expiresAt null when it is absent, instead of an
            // empty string.
            String optString4 = jSONObject3.optString("expiresAt", null);
            Intrinsics.checkNotNull(optString);
            // optString returns "" for a missing apiKey, so a response without a key fails here
            // rather than saving a session with an empty key.
            if (optString.length() <= 0) {
                return Boolean.FALSE;
            }
            SubscriptionManager.saveSession(this.context, this.email, optString, optString2, str, optString4);
            return Boolean.TRUE;
        } catch (Exception ignored) {
            return Boolean.FALSE;
        }
    }
}
