/*
 * Coroutine body that refreshes the subscription tier from the server. With a stored API key, it
 * requests the available-models endpoint for the saved language. When the JSON reply reports
 * success with a subscription of free, basic or premium, it saves tier and expiry and returns them
 * in a ButtonAction. A missing key, a failed or unparseable reply, an unknown tier or any
 * exception yields null.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import android.content.Context;

import org.json.JSONObject;

public final class SubscriptionFetcher extends LambdaBase2 implements PairMapper {
    public final Context context;

    public SubscriptionFetcher(Context context, Continuation continuation) {
        super(2, continuation);
        this.context = context;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new SubscriptionFetcher(this.context, continuation);
    }

    @Override
    public final Object combine(Object p1, Object p2) {
        // Builds a fresh copy bound to the given continuation and runs it at once; p1 is the scope
        // and p2 the continuation.
        return ((SubscriptionFetcher) create((Continuation) p2, (CoroutineScope) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Context context = this.context;
        ResultKt.throwOnFailure(obj);
        try {
            SubscriptionManager subscriptionManager = SubscriptionManager.instance;
            String apiKey = SubscriptionManager.getApiKey(context);
            // A null or empty key skips the request.
            if (apiKey != null && apiKey.length() != 0) {
                String url = Hosts.url("https://m.calc.example/api/v1/models/available?lang=".concat(LocaleHelper.getSavedLanguage(context)));
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requestBuilder.header("Authorization", "Bearer ".concat(apiKey));
                // execute blocks the calling thread until the reply arrives.
                Response execute = SubscriptionManager.clientConfig.newCall(requestBuilder.build()).execute();
                ResponseBody responseBody = execute.body();
                String string = responseBody != null ? responseBody.string() : null;
                // The body is read into a string before the status check; a non-2xx status or a
                // missing body ends in null.
                if (execute.isSuccessful() && string != null) {
                    JSONObject jSONObject = new JSONObject(string);
                    if (jSONObject.optBoolean("success", false)) {
                        String optString = jSONObject.optString("subscription", null);
                        String optString2 = jSONObject.optString("expiresAt", null);
                        // A missing subscription also fails this check; expiresAt may be absent
                        // and is then passed on as null.
                        if (CollectionsKt.listOf(new String[]{"free", "basic", "premium"}).contains(optString)) {
                            Intrinsics.checkNotNull(optString);
                            SubscriptionManager.saveTierAndExpiry(context, optString, optString2);
                            return new ButtonAction(optString, optString2);
                        }
                    }
                }
            }
        } catch (Exception unused) {
        }
        return null;
    }
}
