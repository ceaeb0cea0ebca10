package unnamed;

public final class ActionRunnable implements Runnable
{
    public final int action;
    public final ActionTarget target;

    public ActionRunnable(ActionTarget tooltip, int action)
    {
        this.action = action;
        this.target = tooltip;
    }

    @Override
    public final void run()
    {
        // Action 0 hides the target; every other value dismisses it.
        switch (action)
        {
            case 0:
                target.setVisible(false);
                break;
            default:
                target.dismiss();
        }
    }
}
