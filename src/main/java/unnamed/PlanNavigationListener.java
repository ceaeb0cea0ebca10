/*
 * On a click, moves the plan pager one page back or forward, but only within the plan list.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.galrenor.subscription.SubscriptionActivity;

/** The previous (kind 1) and next (kind 2) plan buttons: move the pager one page. */
public final class PlanNavigationListener implements View.OnClickListener {
    public final SubscriptionActivity activity;
    public final int kind;

    public PlanNavigationListener(SubscriptionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ViewPager2 pager = activity.plansPager;
        // Kind 1 steps back and any other kind steps forward. For example, on page 0 with kind 1
        // the target is -1, which the range check drops, so nothing moves.
        int page = pager.getCurrentItem() + (kind == 1 ? -1 : 1);
        if (page >= 0 && page < activity.plans.size()) {
            pager.setCurrentItem(page, true);
        }
    }
}
