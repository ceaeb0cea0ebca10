/*
 * Runnable that applies a frame bound, named by a string, to a LottieDrawable when it runs, so the
 * call can be deferred. kind 0 sets the minimum frame, 1 sets the maximum, and any other value
 * sets both bounds from the one string.
 */
package unnamed;

import com.airbnb.lottie.LottieDrawable;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final LottieDrawable target;
    public final String value;

    public DeferredAction(LottieDrawable target, String value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: target.setMinFrame(value); break;
            case 1: target.setMaxFrame(value); break;
            default: target.setMinAndMaxFrame(value); break;
        }
    }
}
