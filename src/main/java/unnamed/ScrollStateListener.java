/*
 * Snaps a CenterSnapHelper only after a real scroll. onScrolled sets scrolled on any nonzero
 * delta, and the idle state (0) clears it and snaps, so settling without movement never snaps.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollStateListener extends RecyclerView.OnScrollListener {
    public boolean scrolled;
    public final CenterSnapHelper presenter;

    public ScrollStateListener(CenterSnapHelper centerSnapHelper) {
        this.presenter = centerSnapHelper;
        this.scrolled = false;
    }

    // Snaps once scrolling comes to rest after actual movement.
    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int state) {
        if (state == 0 && this.scrolled) {
            this.scrolled = false;
            presenter.snapToTargetExistingView();
        }
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int i2, int i3) {
        // A delta on either axis counts.
        if (i2 != 0 || i3 != 0) {
            this.scrolled = true;
        }
    }
}
