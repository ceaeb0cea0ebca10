/*
 * Shows a slider captcha in a dialog. onCreateDialog inflates the layout, binds the slider, error
 * text, progress bar and refresh button, wires the slider-release and refresh handlers, sizes the
 * window, then starts the first load. startCaptchaLoad resets the error line, shows the progress
 * bar, disables the slider and launches a CaptchaLoader coroutine on the IO dispatcher with an
 * optional completion callback. The view fields are assigned only in onCreateDialog, so showError
 * and startCaptchaLoad throw if they run before it. Each dialog builds its own HTTP client with
 * 15-second connect and read timeouts.
 */
package unnamed;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.galrenor.R;
import com.galrenor.ui.slider.SlideVerifyView;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class CaptchaDialog extends BaseDialogFragment {
    /**
     * The view fields stay null until onCreateDialog binds them; every read below checks for null
     * and throws an uninitialized-property exception naming the field.
     */
    public SlideVerifyView captchaView;
    public final OkHttpClient httpClient;
    public int attempts;
    public boolean verified;
    public Function1 callback;
    public MaterialButton btnRefresh;
    public TextView tvError;
    public ProgressBar progressBar;
    public String token;

    public CaptchaDialog() {
        // Only the connect and read timeouts are set here; other settings keep whatever defaults
        // HttpClientConfig gives.
        HttpClientConfig httpClientConfig = new HttpClientConfig();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        httpClientConfig.setConnectTimeout(15L, timeUnit);
        httpClientConfig.setReadTimeout(15L, timeUnit);
        this.httpClient = httpClientConfig.build();
    }

    /**
     * Needs tvError from onCreateDialog; called earlier, it throws.
     */
    public static final void showError(CaptchaDialog captchaDialog, String message) {
        TextView textView = captchaDialog.tvError;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvError");
            throw null;
        }
        textView.setText(message);
        View view = captchaDialog.tvError;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvError");
            throw null;
        }
        view.setVisibility(View.VISIBLE);
    }

    public final void startCaptchaLoad(Function0 onComplete) {
        TextView textView = this.tvError;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvError");
            throw null;
        }
        // The old message is cleared before hiding, so a later showError starts from empty text.
        textView.setText("");
        View view = this.tvError;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvError");
            throw null;
        }
        // INVISIBLE rather than GONE keeps the error line's space in the layout, so the dialog
        // does not change height when an error appears later.
        view.setVisibility(View.INVISIBLE);
        View progressBar = this.progressBar;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progressBar");
            throw null;
        }
        progressBar.setVisibility(View.VISIBLE);
        SlideVerifyView slideVerifyView = this.captchaView;
        if (slideVerifyView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("captchaView");
            throw null;
        }
        // The slider is disabled here and is not re-enabled anywhere in this method.
        slideVerifyView.setEnabled(false);
        // Each call creates a new scope and discards the returned Job, so nothing here cancels a
        // running load when the dialog closes. onComplete may be null, as it is for the first load
        // from onCreateDialog.
        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(Dispatchers.getIO()), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new CaptchaLoader(this, onComplete, null));
    }

    @Override
    public final Dialog onCreateDialog() {
        Dialog dialog = new Dialog(requireContext());
        // Feature 1 is Window.FEATURE_NO_TITLE, so no title bar takes space above the layout.
        dialog.requestWindowFeature(1);
        // The view is inflated without a parent, so its root layout params are dropped, and the
        // window size comes from setLayout below.
        View inflate = LayoutInflater.from(requireContext()).inflate(R.layout.r_acw, null);
        View findViewById = inflate.findViewById(R.id.captchaView);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
        this.captchaView = (SlideVerifyView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.tvCaptchaError);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(...)");
        this.tvError = (TextView) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.captchaProgress);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "findViewById(...)");
        this.progressBar = (ProgressBar) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.btnRefreshCaptcha);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "findViewById(...)");
        this.btnRefresh = (MaterialButton) findViewById4;
        SlideVerifyView slideVerifyView = this.captchaView;
        if (slideVerifyView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("captchaView");
            throw null;
        }
        slideVerifyView.setOnSliderReleased(new ActionHandler(2, this));
        View materialButton = this.btnRefresh;
        if (materialButton == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnRefresh");
            throw null;
        }
        materialButton.setOnClickListener(new ViewClickListener(1, this));
        dialog.setContentView(inflate);
        Window window = dialog.getWindow();
        if (window != null) {
            // A transparent window background lets the layout's own shape show, while the 0.6 dim
            // darkens the screen behind the dialog.
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setDimAmount(0.6f);
            // The width is 92% of the screen width, truncated. For example, 1080 px gives 993. -2
            // is WRAP_CONTENT, so the height follows the content.
            window.setLayout((int) (requireContext().getResources().getDisplayMetrics().widthPixels * 0.92d), -2);
        }
        // This must come after every findViewById assignment above, because startCaptchaLoad reads
        // tvError, progressBar and captchaView.
        startCaptchaLoad(null);
        return dialog;
    }
}
