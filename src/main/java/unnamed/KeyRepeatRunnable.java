package unnamed;

import android.os.Handler;

import com.galrenor.keyboard.MathKeyboardView;

/**
 * Repeats a held control key (left, right, enter, delete): each run marks the press as repeating
 * (so the release sends nothing more), sends the key once and runs again after the interval.
 */
public final class KeyRepeatRunnable implements Runnable {
    public static final long REPEAT_INTERVAL_MS = 50L;

    public final MathKeyboardView owner;
    public final Handler handler;
    public final BooleanHolder isRepeating;
    public final int kind;

    public KeyRepeatRunnable(MathKeyboardView owner, Handler handler, BooleanHolder isRepeating, int kind) {
        this.owner = owner;
        this.handler = handler;
        this.isRepeating = isRepeating;
        this.kind = kind;
    }

    @Override
    public void run() {
        isRepeating.value = true;
        owner.sendPressedKey();
        handler.postDelayed(this, REPEAT_INTERVAL_MS);
    }
}
