/*
 * Applies the result of a captcha verification request to a CaptchaDialog as a coroutine body.
 * combine builds a fresh copy through create and runs invokeSuspend on it with Unit. invokeSuspend
 * does nothing once the dialog is detached. Otherwise it hides the progress bar and reads the
 * response body held in token as JSON. It then either shows the slider's success styling and posts
 * a DialogAction carrying the verified token, or shows an error message and shakes the slider with
 * a ResetAction. Any throwable, including JSON parse errors, leaves through rethrow unchanged.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

import okhttp3.Response;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import com.galrenor.R;
import com.galrenor.ui.slider.SlideVerifyView;

import org.json.JSONObject;

public final class CaptchaResultHandler extends LambdaBase2 implements PairMapper {
    public final CaptchaDialog dialog;
    /**
     * HTTP response whose success status decides between parsing the body and taking the generic
     * error path.
     */
    public final Response ticket;
    /**
     * Response body text parsed as JSON; null sends the call down the generic error path even when
     * the status is successful.
     */
    public final String token;

    public CaptchaResultHandler(CaptchaDialog captchaDialog, Response apiResponse, String str, Continuation continuation) {
        super(2, continuation);
        this.dialog = captchaDialog;
        this.ticket = apiResponse;
        this.token = str;
    }

    @Override
    public final Object combine(Object scope, Object continuation) {
        CoroutineScope modelProvider = (CoroutineScope) scope;
        return ((CaptchaResultHandler) create((Continuation) continuation, modelProvider)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // Rethrows if the coroutine was resumed with a failure, so no UI work happens for a
            // failed resume.
            ResultKt.throwOnFailure(obj);
            // A dismissed dialog gets no update at all and the method just returns Unit at the
            // end.
            if (this.dialog.isAttached()) {
                View view = this.dialog.progressBar;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("progressBar");
                    throw null;
                }
                // The spinner is hidden on every attached outcome, success or
                // failure.
                view.setVisibility(View.GONE);
                if (this.ticket.isSuccessful() && this.token != null) {
                    // The constructor throws JSONException on a malformed body. That exception
                    // reaches the catch block and leaves through rethrow, so no error message is
                    // shown.
                    JSONObject jSONObject = new JSONObject(this.token);
                    // A missing or non-boolean success field counts as false and goes to the
                    // error-code branch.
                    if (jSONObject.optBoolean("success", false)) {
                        // getString throws if a success reply has no token field, so a success
                        // reply must carry one.
                        String verifiedToken = jSONObject.getString("token");
                        SlideVerifyView slideVerifyView = this.dialog.captchaView;
                        if (slideVerifyView != null) {
                            DialogAction onVerified = new DialogAction(this.dialog, 1, verifiedToken);
                            GradientDrawable thumbBackground = new GradientDrawable();
                            thumbBackground.setShape(1);
                            thumbBackground.setColor(Color.parseColor("#4ECCA3"));
                            slideVerifyView.thumbView.setBackground(thumbBackground);
                            GradientDrawable trackBackground = new GradientDrawable();
                            trackBackground.setColor(Color.parseColor("#269C75"));
                            trackBackground.setCornerRadius(slideVerifyView.cornerRadius);
                            slideVerifyView.trackView.setBackground(trackBackground);
                            slideVerifyView.idleIcon.setVisibility(View.GONE);
                            slideVerifyView.successIcon.setVisibility(View.VISIBLE);
                            // The action runs 600 ms later, so the success colours and icon stay
                            // visible before the dialog acts on the token.
                            slideVerifyView.postDelayed(new TaskRunnable(20, onVerified), 600L);
                            return Unit.INSTANCE;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("captchaView");
                        throw null;
                    }
                    // A missing errorCode becomes the empty string and falls to the default case,
                    // as does any unlisted code. For example, a code the app does not know gives
                    // the generic verify-error text.
                    String errorCode = jSONObject.optString("errorCode", "");
                    Intrinsics.checkNotNull(errorCode);
                    String message;
                    switch (errorCode) {
                        case "CAPTCHA_EXPIRED":
                            message = this.dialog.getString(R.string.captcha_expired);
                            break;
                        case "CAPTCHA_WRONG":
                            message = this.dialog.getString(R.string.captcha_wrong);
                            break;
                        case "CAPTCHA_TIMEOUT":
                            message = this.dialog.getString(R.string.captcha_timeout);
                            break;
                        case "CAPTCHA_TOO_FAST":
                            message = this.dialog.getString(R.string.captcha_too_fast);
                            break;
                        default:
                            message = this.dialog.getString(R.string.captcha_verify_error);
                            break;
                    }
                    Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                    CaptchaDialog.showError(this.dialog, message);
                    SlideVerifyView slideVerifyView2 = this.dialog.captchaView;
                    if (slideVerifyView2 != null) {
                        // The shake receives a ResetAction of kind 1, while the HTTP-failure path
                        // below passes kind 2.
                        slideVerifyView2.shake(new ResetAction(this.dialog, 1));
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("captchaView");
                    throw null;
                }
                // Reached when the HTTP status is not successful or the body is null. The body is
                // not parsed and the generic verify-error message is shown.
                String errorMessage = this.dialog.getString(R.string.captcha_verify_error);
                Intrinsics.checkNotNullExpressionValue(errorMessage, "getString(...)");
                CaptchaDialog.showError(this.dialog, errorMessage);
                SlideVerifyView slideVerifyView3 = this.dialog.captchaView;
                if (slideVerifyView3 != null) {
                    slideVerifyView3.shake(new ResetAction(this.dialog, 2));
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("captchaView");
                throw null;
            }
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Catches every Throwable, including the uninitialized-property exceptions above, and
            // rethrows it unchanged.
            throw rethrow(thrown);
        }
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        // The scope argument is ignored, and each copy carries the same dialog, response and body,
        // so running a copy repeats the same UI change.
        return new CaptchaResultHandler(this.dialog, this.ticket, this.token, continuation);
    }

    // rethrows checked exceptions such as JSONException without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write throw rethrow(...) to satisfy the
        // compiler.
        throw (T) thrown;
    }
}
