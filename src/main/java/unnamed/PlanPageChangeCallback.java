package unnamed;

import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import com.galrenor.subscription.SubscriptionActivity;

/** Follows the plan pager: the dot of the shown page is selected and the arrows are updated. */
public final class PlanPageChangeCallback extends ViewPager2.OnPageChangeCallback {
    public final int kind;
    public final SubscriptionActivity activity;

    public PlanPageChangeCallback(int kind, SubscriptionActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        ViewGroup dots = activity.pageIndicator;
        for (int i = 0; i < dots.getChildCount(); i++) {
            dots.getChildAt(i).setSelected(i == position);
        }
        activity.updateNavigationButtons(position);
    }
}
