/*
 * Runnable that, when run, casts the stored value to Typeface and hands it to the font request
 * callback's onTypefaceRetrieved.
 */
package unnamed;

import android.graphics.Typeface;

import androidx.core.provider.FontsContractCompat;

/** Hands a retrieved typeface to the callback. */
public final class ValueRunnable implements Runnable {
    public final FontsContractCompat.FontRequestCallback callback;
    public final Object value;
    public final int kind;
    public final boolean flag;

    public ValueRunnable(FontsContractCompat.FontRequestCallback callback, Object value, int kind, boolean flag) {
        this.callback = callback;
        this.value = value;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        // A non-Typeface value throws ClassCastException here, while null passes the cast and
        // reaches the callback.
        callback.onTypefaceRetrieved((Typeface) value);
    }
}
