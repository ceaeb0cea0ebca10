/*
 * Runs when a view-property animation ends. It reaches the DelegateHost through the owner and then
 * hides the mode view, dismisses any popup, and detaches and drops the fade animator. Last, it
 * asks the sub-decor to apply insets again.
 */
package unnamed;

import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

/** Kind 2: when the mode view has faded out, hides it, dismisses the popup and drops the fade. */
public final class ListenerWrapper extends ViewPropertyAnimatorListenerAdapter {
    public final int kind;
    public final MultiStateHolder owner;

    public ListenerWrapper(int kind, MultiStateHolder owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onAnimationEnd(View view) {
        // owner.secondary must hold a DelegateHost, or this cast throws ClassCastException.
        DelegateHost host = (DelegateHost) owner.secondary;
        host.modeView.setVisibility(View.GONE);
        if (host.popup != null) {
            host.popup.dismiss();
        }
        if (host.fadeAnimator != null) {
            host.fadeAnimator.setListener(null);
        }
        host.fadeAnimator = null;
        // With the mode view now GONE, this asks for window insets to be sent again to the
        // sub-decor.
        if (host.subDecor != null) {
            ViewCompat.requestApplyInsets(host.subDecor);
        }
    }
}
