package unnamed;

import android.view.View;

public final class ActionRunnable implements Runnable
{
    public final int action;
    // AppCompat's TooltipCompatHandler (not public); its long-click listener type is.
    public final View.OnLongClickListener target;

    public ActionRunnable(View.OnLongClickListener tooltip, int action)
    {
        this.action = action;
        this.target = tooltip;
    }

    @Override
    public final void run()
    {
        // Action 0 shows the tooltip (not from touch); every other value hides it.
        switch (action)
        {
            case 0:
                LibraryFields.showTooltip(target, false);
                break;
            default:
                LibraryFields.hideTooltip(target);
        }
    }
}
