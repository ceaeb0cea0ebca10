/*
 * Listens to a view's animation and, once it ends, ends that view's transition in its container
 * and then reports the special effect as complete to the fragment operation using the stored
 * cancellation signal. The start and end callbacks touch the operation's text form only when
 * verbose FragmentManager logging is enabled, and repeats are ignored.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import androidx.core.os.CancellationSignal;
import androidx.fragment.app.SpecialEffectsController;

import java.util.Objects;

public final class FragmentAnimationListener implements Animation.AnimationListener {
    public final SpecialEffectsController.Operation fragmentManager;
    public final ViewGroup container;
    public final View view;
    public final CancellationSignal transition;

    public FragmentAnimationListener(
            SpecialEffectsController.Operation fragmentManager,
            ViewGroup container,
            View view,
            CancellationSignal transition
    ) {
        this.fragmentManager = fragmentManager;
        this.container = container;
        this.view = view;
        this.transition = transition;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Objects.toString(fragmentManager);
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both steps are posted to the container's message queue, so they run on its UI thread
        // after this callback returns rather than inside it.
        container.post(() -> {
            container.endViewTransition(view);
            // Completion is reported only after the container has released the view, keeping that
            // order for whatever runs when the effect completes.
            fragmentManager.completeSpecialEffect(transition);
        });
        if (Log.isLoggable("FragmentManager", Log.VERBOSE)) {
            Objects.toString(fragmentManager);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
