/*
 * Emoji-initialization callback that refreshes one view held through a weak reference, so a
 * pending callback does not keep the view alive. The switch form re-sets the switch's on and off
 * texts from both apply and reset, and does nothing once its view is collected. The EditText form
 * passes the reference's current value to EditTextHelper.applyFocus from apply.
 */
package unnamed;

import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.WeakReference;

public final class WeakViewRunnable extends EmojiInitCallback {
    public final int kind;
    public final WeakReference viewRef;

    public WeakViewRunnable(EditText editText) {
        this.kind = 0;
        this.viewRef = new WeakReference(editText);
    }

    public WeakViewRunnable(SwitchCompat switchCompat) {
        this.kind = 1;
        this.viewRef = new WeakReference(switchCompat);
    }

    @Override
    public final void apply() {
        switch (this.kind) {
            case 0:
                // The reference may already be cleared, in which case null is passed on.
                EditTextHelper.applyFocus((EditText) this.viewRef.get(), 1);
                return;
            default:
                SwitchCompat switchCompat = (SwitchCompat) this.viewRef.get();
                if (switchCompat != null) {
                    // Sets both texts again so they are processed now that emoji data is loaded.
                    switchCompat.setTextOn(switchCompat.getTextOn());
                    switchCompat.setTextOff(switchCompat.getTextOff());
                    return;
                }
                return;
        }
    }

    @Override
    public void reset() {
        switch (this.kind) {
            case 1:
                SwitchCompat switchCompat = (SwitchCompat) this.viewRef.get();
                if (switchCompat != null) {
                    // Sets both texts again so they are processed now that emoji data is loaded.
                    switchCompat.setTextOn(switchCompat.getTextOn());
                    switchCompat.setTextOff(switchCompat.getTextOff());
                    return;
                }
                return;
            default:
                // The EditText form does nothing on reset.
                return;
        }
    }
}
