/*
 * FutureTask that passes its outcome to a Lottie listener once it finishes. A result is cast and
 * passed on as it is, and a failure is wrapped in a new LottieResult. A cancelled task delivers
 * nothing.
 */
package unnamed;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

public final class CallbackFutureTask extends FutureTask {
    /**
     * This must be set before the task completes, or done has no listener to call.
     */
    public LottieListener listener;

    public CallbackFutureTask(Callable callable) {
        super(callable);
    }

    @Override
    public final void done() {
        try {
            if (isCancelled()) {
                return;
            }

            try {
                listener.onResult((LottieResult) get());
            } catch (InterruptedException | ExecutionException th) {
                listener.onResult(new LottieResult(th));
            }
        } finally {
            // Runs on every exit, including cancellation, so each listener is called at most once.
            this.listener = null;
        }
    }
}
