/*
 * Kotlin suspend lambda that logs a user in: it posts email, password and an optional captcha
 * token as JSON to the login endpoint through the activity's HTTP client and turns the reply into
 * a LoginResult. invoke() builds a fresh copy bound to the given continuation through create(),
 * then runs invokeSuspend directly. The body has no suspension points and finishes in one pass. A
 * successful HTTP reply is parsed field by field. Any other reply goes through the activity's
 * error parser, with a separate read of a captcha flag.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import com.galrenor.login.LoginActivity;

import org.json.JSONObject;

public final class LoginCall extends LambdaBase2 implements PairMapper {
   public final LoginActivity activity;
   public final String email;
   public final String password;
   public final String captchaToken;

   public LoginCall(LoginActivity activity, String email, String password, String captchaToken, Continuation continuation) {
      super(2, continuation);
      this.activity = activity;
      this.email = email;
      this.password = password;
      this.captchaToken = captchaToken;
   }

   @Override
   public final Continuation create(Continuation continuation, Object value) {
      // The value argument is ignored; only the captured login data and the new continuation go
      // into the copy.
      return new LoginCall(this.activity, this.email, this.password, this.captchaToken, continuation);
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      // Unit is passed in because invokeSuspend never reads its argument.
      return ((LoginCall) this.create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      try {
         JSONObject json = new JSONObject();
         json.put("email", this.email);
         json.put("password", this.password);
         String captchaToken = this.captchaToken;
         // With no token the key is left out entirely, rather than being sent as JSON null.
         if (captchaToken != null) {
            json.put("captchaToken", captchaToken);
         }

         String jsonString = json.toString();
         RequestBody requestBody = RequestBody.create(jsonString, MediaType.get("application/json"));
         Request.Builder requestBuilder = new Request.Builder();
         requestBuilder.url(Hosts.url("https://m.app.example/api/v1/auth/login"));
         requestBuilder.method("POST", requestBody);
         Request request = requestBuilder.build();
         LoginActivity activity = this.activity;
         // execute() blocks the calling thread until the whole response arrives, so this must run
         // off the main thread.
         Response response = activity.httpClient.newCall(request).execute();
         Boolean captchaRequired = null;
         ResponseBody body = response.body();
         String responseText;
         if (body != null) {
            // string() reads the entire body at once; the body can be consumed only a single time,
            // so responseText is reused below.
            responseText = body.string();
         } else {
            responseText = null;
         }

         LoginResult loginResult;
         // Only a 2xx status with a body takes this path. A 200 whose JSON says "success": false
         // still lands here and yields success false.
         if (response.isSuccessful() && responseText != null) {
            JSONObject jsonObj = new JSONObject(responseText);
            boolean success = jsonObj.optBoolean("success", false);
            boolean verified = jsonObj.optBoolean("verified", false);
            String message = jsonObj.optString("message");
            // Passing null as the fallback makes absent keys null, whereas "message" above becomes
            // an empty string when missing.
            String errorCode = jsonObj.optString("errorCode", null);
            String apiKey = jsonObj.optString("apiKey", null);
            String expiresAt = jsonObj.optString("expiresAt", null);
            JSONObject userObj = jsonObj.optJSONObject("user");
            UserInfo user;
            if (userObj != null) {
               String email = userObj.optString("email");
               String name = userObj.optString("name");
               // A missing tier defaults to "free".
               String subscriptionTier = userObj.optString("subscriptionTier", "free");
               String countryCode = userObj.optString("countryCode", null);
               user = new UserInfo(email, name, subscriptionTier, countryCode);
            } else {
               user = null;
            }
            loginResult = new LoginResult(success, verified, message, errorCode, apiKey, user, expiresAt, null, 128);
         } else {
            // The error parser also receives a null body when the response had none.
            ErrorInfo errorInfo = LoginActivity.parseErrorResponse(activity, responseText);
            if (responseText != null) {
               // A body that is not valid JSON is ignored here. captchaRequired then stays null,
               // meaning "not reported", as distinct from false when details exist but lack the
               // flag.
               try {
                  JSONObject details = new JSONObject(responseText).optJSONObject("details");
                  if (details != null) {
                     captchaRequired = details.optBoolean("captchaRequired", false);
                  }
               } catch (Exception e) {
               }
            }
            String message = errorInfo.message;
            String errorCode = errorInfo.errorCode;
            loginResult = new LoginResult(false, false, message, errorCode, null, null, null, captchaRequired, 112);
         }
         return loginResult;
      } catch (Throwable thrown) {
         // Checked exceptions such as IOException or JSONException leave unwrapped, through the
         // generic rethrow below.
         throw rethrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // The unchecked cast lets the compiler accept a checked Throwable; the method never actually
      // returns.
      throw (T) thrown;
   }
}
