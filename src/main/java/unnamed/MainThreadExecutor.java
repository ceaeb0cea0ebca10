/*
 * Executor that posts each task to the owner's backgroundHandler instead of running it on the
 * calling thread. Tasks are dropped silently while that handler is null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.os.Handler;

import java.util.concurrent.Executor;

public final class MainThreadExecutor implements Executor {
    public final Camera2PreviewController owner;

    public MainThreadExecutor(Camera2PreviewController owner) {
        this.owner = owner;
    }

    @Override
    public final void execute(Runnable runnable) {
        Camera2PreviewController owner = this.owner;
        Intrinsics.checkNotNullParameter(owner, "this$0");
        Handler handler = owner.backgroundHandler;
        if (handler != null) {
            handler.post(runnable);
        }
    }
}
