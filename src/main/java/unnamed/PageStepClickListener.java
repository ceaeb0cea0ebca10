/*
 * Provides an accessibility command that moves a ViewPager2 by one page with a smooth scroll,
 * using the pager held in adConfig.
 */
package unnamed;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;
import androidx.core.view.accessibility.AccessibilityViewCommand;

public final class PageStepClickListener implements AccessibilityViewCommand {
    public final int id;
    public final AdConfig adConfig;

    public PageStepClickListener(AdConfig adConfig, int i) {
        this.id = i;
        this.adConfig = adConfig;
    }

    // id 0 steps to the next page, any other id to the previous one
    @Override
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        switch (this.id) {
            case 0:
                // The target index comes from the view passed to perform, but the page is set on
                // adConfig.viewPager. The view is cast to ViewPager2, so any other view type
                // throws ClassCastException.
                int currentItem = ((ViewPager2) view).getCurrentItem() + 1;
                // When user input is disabled the pager does not move, yet true is still returned,
                // so the action is reported as handled either way.
                if (((ViewPager2) this.adConfig.viewPager).isUserInputEnabled()) {
                    ((ViewPager2) this.adConfig.viewPager).setCurrentItem(currentItem, true);
                }
                return true;
            default:
                int currentItem2 = ((ViewPager2) view).getCurrentItem() - 1;
                if (((ViewPager2) this.adConfig.viewPager).isUserInputEnabled()) {
                    ((ViewPager2) this.adConfig.viewPager).setCurrentItem(currentItem2, true);
                }
                return true;
        }
    }
}
