/*
 * Wraps another AppHelpers2 so that forwarding either the error callback or the config callback
 * also shuts down the given thread pool, whether the delegate returns or throws. The view,
 * ready-state and identifier overrides throw UnsupportedOperationException.
 */
package unnamed;

import java.util.concurrent.ThreadPoolExecutor;

public final class ExecutorShutdownWrapper extends AppHelpers2 {

    public final AppHelpers2 delegate;
    public final ThreadPoolExecutor executor2;

    public ExecutorShutdownWrapper(AppHelpers2 delegate, ThreadPoolExecutor executor) {
        this.delegate = delegate;
        this.executor2 = executor;
    }

    @Override
    public final void handleError(Throwable throwable) {
        ThreadPoolExecutor executor = this.executor2;
        try {
            this.delegate.handleError(throwable);
        } finally {
            // Shutdown sits in finally, so the pool stops taking new tasks even when the delegate
            // throws; tasks already submitted still run.
            executor.shutdown();
        }
    }

    @Override
    public final void applyConfig(AdConfig config) {
        ThreadPoolExecutor executor = this.executor2;
        try {
            this.delegate.applyConfig(config);
        } finally {
            // Either callback shuts the pool down, so after the first one returns, later
            // submissions to this pool are rejected.
            executor.shutdown();
        }
    }

    // The merged base also declares these; this wrapper has no views and no ready state of its own.
    @Override
    public final boolean isReady() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final android.view.View getViewById(int id) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final com.google.crypto.tink.util.Bytes getObjectIdentifier() {
        throw new UnsupportedOperationException();
    }
}
