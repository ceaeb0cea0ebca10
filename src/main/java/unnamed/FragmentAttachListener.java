package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.SpecialEffectsController;

public final class FragmentAttachListener implements View.OnAttachStateChangeListener {

    /**
     * The owning fragment container.
     */
    public final FragmentManager owner;

    /**
     * The associated operation payload.
     */
    public final Object transaction;

    /**
     * Constructs a new immutable listener instance.
     *
     * @param owner
     *          owning fragment container
     * @param transaction
     *         associated operation payload
     */
    public FragmentAttachListener(FragmentManager owner, Object transaction) {
        this.owner = owner;
        this.transaction = transaction;
    }

    /**
     * Invoked when the view is attached to a window.
     *
     * @param target
     *               the attached view
     */
    @Override
    public final void onViewAttachedToWindow(View target) {
        Object pending = this.transaction;

        Fragment affectedFragment = ViewHelperSupportKt.fragmentOf(pending);
        ViewHelperSupportKt.moveToExpectedState(pending);

        // The controller is found through the parent of the fragment's view, so that view must be
        // non-null when the attach event fires.
        SpecialEffectsController controllerContext = SpecialEffectsController.getOrCreateController(
                (ViewGroup) affectedFragment.getView().getParent(),
                this.owner
        );

        // Attaching the view completes every pending effect in that container. Detaching does
        // nothing.
        controllerContext.forceCompleteAllOperations();
    }

    /**
     * Invoked when the view is detached from a window.
     *
     * @param v
     *          the detached view
     */
    @Override
    public final void onViewDetachedFromWindow(View v) {
        // no-op
    }
}
