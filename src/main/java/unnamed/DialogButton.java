/*
 * An immutable value describing one dialog button: its label, whether dismissal is delayed, the
 * delay in milliseconds, and an optional action. equals compares all four fields, and hashCode
 * mixes the same four, so equal buttons always hash equally.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButton {
   public final String text;
   public final boolean dismissWithDelay;
   public final long delayMs;
   public final ButtonAction action;

public DialogButton(String text, boolean dismissWithDelay, long delayMs, ButtonAction action) {
        this.text = text;
        this.dismissWithDelay = dismissWithDelay;
        this.delayMs = delayMs;
        this.action = action;
    }

    @Override
    public final String toString() {
        return "DialogButton(text=" + this.text + ", dismissWithDelay=" + this.dismissWithDelay + ", delayMs=" + this.delayMs + ", action=" + this.action + ')';
    }

    @Override
    public final int hashCode() {
        // The text hash times 31 is folded together with the flag by MathUtils.hashBoolean. The
        // delay hash is then added, the sum is multiplied by 31, and the action hash is added
        // last. text must not be null.
        int hash = MathUtils.hashBoolean(this.text.hashCode() * 31, 31, this.dismissWithDelay);
        int result = (Long.hashCode(this.delayMs) + hash) * 31;
        ButtonAction action = this.action;
        // A null action adds 0, which matches equals treating two null actions as equal.
        return result + (action == null ? 0 : action.hashCode());
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DialogButton)) {
            return false;
        } else {
            DialogButton button = (DialogButton)other;
            if (!Intrinsics.areEqual(this.text, button.text)) {
                return false;
            } else if (this.dismissWithDelay != button.dismissWithDelay) {
                return false;
            } else if (this.delayMs != button.delayMs) {
                return false;
            } else {
                return Intrinsics.areEqual(this.action, button.action);
            }
        }
    }
}
