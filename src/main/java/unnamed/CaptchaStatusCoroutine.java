/*
 * Asks the login server whether a captcha is required, as a two-argument suspend lambda bound to a
 * LoginActivity. invoke builds a fresh instance for the given completion and runs the body at
 * once. The body makes a blocking GET through the activity's httpClient and yields the JSON field
 * captchaRequired as a Boolean, with false as the fallback.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.galrenor.login.LoginActivity;

import org.json.JSONObject;

public final class CaptchaStatusCoroutine extends LambdaBase2 implements PairMapper{
   public final LoginActivity activity;

   public CaptchaStatusCoroutine(LoginActivity activity, Continuation completion) {
      super(2, completion);
      this.activity = activity;
   }

   @Override
   public final Continuation create(Continuation completion, Object value) {
      return new CaptchaStatusCoroutine(this.activity, completion);
   }
   

   @Override
   public final Object invoke(Object scope, Object completion) {
      CoroutineScope provider = (CoroutineScope) scope;
      // The scope argument is only cast; the body does not use it.
      return ((CaptchaStatusCoroutine)this.create((Continuation) completion, provider)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      boolean ret = false;

      try {
         Request.Builder reqB = new Request.Builder();
         reqB.url(Hosts.url("https://api.service.example/api/v1/auth/login/captcha-status"));
         reqB.method("GET", null);
         Request request = reqB.build();
         
         // execute() blocks the calling thread, so this body has to run off the Android main
         // thread.
         Response response = this.activity.httpClient.newCall(request).execute();
         String bodyStr;
         ResponseBody body = response.body();
         if (body != null) {
             bodyStr = body.string();
         } else {
             bodyStr = null;
         }
         
         // A non-2xx status, a missing body or a missing key gives false, and so does any
         // exception, bad JSON included, caught below.
         if (response.isSuccessful() && bodyStr != null) {
             ret = new JSONObject(bodyStr).optBoolean("captchaRequired", false);
         }
         
         return ret;
      } catch (Exception e) {
         return ret;
      }
   }
}
