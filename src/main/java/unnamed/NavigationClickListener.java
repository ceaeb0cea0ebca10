/*
 * Finishes the subscription activity on a click, whatever view was clicked, so the toolbar's
 * navigation button leaves the screen.
 */
package unnamed;

import android.view.View;

import com.galrenor.subscription.SubscriptionActivity;

/** The subscription screen's toolbar navigation (kind 0): leaves the screen. */
public final class NavigationClickListener implements View.OnClickListener {
    public final SubscriptionActivity activity;
    public final int kind;

    public NavigationClickListener(SubscriptionActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; finish() closes this activity.
        activity.finish();
    }
}
