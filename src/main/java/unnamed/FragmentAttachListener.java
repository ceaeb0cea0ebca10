package unnamed;

import android.view.View;
import android.view.ViewGroup;

public final class FragmentAttachListener implements View.OnAttachStateChangeListener {

    /**
     * The owning fragment container.
     */
    public final FragmentOwner owner;

    /**
     * The associated operation payload.
     */
    public final androidx.fragment.app.a transaction;

    /**
     * Constructs a new immutable listener instance.
     *
     * @param owner
     *          owning fragment container
     * @param transaction
     *         associated operation payload
     */
    public FragmentAttachListener(FragmentOwner owner, androidx.fragment.app.a transaction) {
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
        androidx.fragment.app.a pending = this.transaction;

        HostedFragment affectedFragment = pending.c;
        pending.k();

        // The controller is found through the parent of the fragment's view, so that view must be
        // non-null when the attach event fires.
        EffectsController controllerContext = EffectsController.getOrCreate(
                (ViewGroup) affectedFragment.view.getParent(),
                this.owner.fragmentManager.getOperationsContext()
        );

        // Attaching the view completes every pending effect in that container. Detaching does
        // nothing.
        controllerContext.completeAll();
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
