/*
 * Coroutine body that reports an ad impression to the server. It builds a URL from the ad id, the
 * device country and the app language, sends an empty POST with the config's OkHttp client, and
 * logs the outcome. The create and invoke pair follows the coroutine lambda pattern: each invoke
 * builds a fresh instance bound to the given continuation and runs its body. Errors are caught and
 * logged, so the coroutine returns the log call's result either way.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import android.content.Context;
import android.util.Log;

public final class TrackImpressionCoroutine extends LambdaBase2 implements PairMapper {
    public final AdConfig adManager;
    public final String adId;

    public TrackImpressionCoroutine(AdConfig adConfig, String adId, Continuation continuation) {
        super(2, continuation);
        this.adManager = adConfig;
        this.adId = adId;
    }

    @Override // unnamed.LambdaBase2
    public final Continuation create(Continuation continuation, Object obj) {
        return new TrackImpressionCoroutine(this.adManager, this.adId, continuation);
    }

    @Override // unnamed.PairMapper
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        // Each call gets its own instance, so the captured config and id are copied into a new
        // object with the new continuation.
        return ((TrackImpressionCoroutine) create((Continuation) obj2, scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // unnamed.LambdaBase2
    public final Object invokeSuspend(Object obj) {
        int logResult;
        String str = this.adId;
        AdConfig adConfig = this.adManager;
        // Rethrows if the value passed to resume holds a failure, before any network work starts.
        ResultKt.throwOnFailure(obj);
        try {
            SubscriptionManager subscriptionManager = SubscriptionManager.instance;
            // The id, country and language are joined into the query string as given.
            String url = Hosts.url("https://m.solver.example/api/v1/ads/impression?id=" + str + "&country="
                    + SubscriptionManager.getCountryCode((Context) adConfig.context)
                    + "&lang=" + AdConfig.getLanguage(adConfig));
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(url);
            // OkHttp requires a body for POST, so an empty byte array is sent.
            requestBuilder.method("POST", RequestBody.create(new byte[0]));
            Request c = requestBuilder.build();
            ((OkHttpClient) adConfig.httpClient).newCall(c).execute().close();
            logResult = Log.d("AdManager", "Impression tracked: " + str);
        } catch (Exception e) {
            // Any exception, including an IOException from the call, is logged here and not
            // rethrown.
            logResult = Log.e("AdManager", "Error tracking impression", e);
        }
        // The result is the value returned by Log.d or Log.e, boxed as an Integer.
        return new Integer(logResult);
    }
}
