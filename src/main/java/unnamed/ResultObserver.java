/*
 * Callback adapter that forwards results into one ResultHolder: an error is passed to the holder's
 * config through fail, while a received AdConfig is stored, wrapped in a new CacheStore provider,
 * and then the config is started.
 */
package unnamed;

import android.os.Build;

public final class ResultObserver extends AppHelpers2 {

    public final ResultHolder holder;

    public ResultObserver(ResultHolder config) {
        this.holder = config;
    }

    @Override
    public final void handleError(Throwable err) {
        this.holder.config.fail(err);
    }

    @Override
    public final void applyConfig(AdConfig result) {
        ResultHolder holder = this.holder;
        holder.result = result;

        // The provider is assigned before holder.config.start() runs; on API 34 and above the
        // dispatcher comes from DispatcherFactory, below that from Builders.
        holder.provider = new CacheStore(
                holder.result,
                holder.config.options,
                holder.config.retryPolicy,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ?
                        DispatcherFactory.getDispatcherApi34() : Builders.getDefaultDispatcher()
        );

        holder.config.start();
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
