/*
 * A Runnable that, when run on whatever thread it was posted to, hands the stored status code to
 * the callback's failure method exactly as it was given.
 */
package unnamed;

import androidx.core.provider.FontsContractCompat;

/** Reports a failed font request's status to the callback. */
public final class StatusRunnable implements Runnable {
    public final int status;
    public final int kind;
    public final FontsContractCompat.FontRequestCallback callback;

    public StatusRunnable(int status, int kind, FontsContractCompat.FontRequestCallback callback) {
        this.status = status;
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        // No check is made on status, so any value, success codes included, reaches the failure
        // callback.
        callback.onTypefaceRequestFailed(status);
    }
}
