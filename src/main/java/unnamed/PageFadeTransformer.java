/*
 * While delegate is set, each scroll callback fades every page currently attached to the layout
 * manager by its distance from the scroll position; the state-change and selection callbacks do
 * nothing.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.viewpager2.widget.ViewPager2;

import java.util.Locale;

public final class PageFadeTransformer extends ViewPager2.OnPageChangeCallback {
    public final LinearLayoutManager layoutManager;
    public ViewPager2.PageTransformer delegate;

    public PageFadeTransformer(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(delegate == null)return;
        int index = 0;
        // Subtracting the fraction scrolled toward the next page keeps the distance continuous
        // during a drag.
        float offset = -positionOffset;
        LayoutManager layoutManager;
        while(true) {
            layoutManager = this.layoutManager;
            if(index >= layoutManager.getChildCount()) {
                return;
            }
            View view = layoutManager.getChildAt(index);
            if(view == null) {
                break;
            }
            // Example with position 3 and offset 0.4: the child at adapter position 4 gets 0.6 and
            // alpha 0.82, the one at 3 gets -0.4 and alpha 0.88, and the one at 5 gets 1.6 and is
            // hidden.
            float layoutPosition = layoutManager.getPosition(view) - position + offset;
            // Pages more than one page away are hidden, nearer ones fade with their distance
            if(layoutPosition < -1f || layoutPosition > 1f) {
                view.setAlpha(0f);
            }
            else {
                view.setAlpha(1f - Math.abs(layoutPosition) * 0.3f);
            }

            ++index;
        }

        Locale locale = Locale.US;
        // A null child inside the reported child count is raised as an error naming its index and
        // the count.
        throw new IllegalStateException("LayoutManager returned a null child at pos " + index + "/" + layoutManager.getChildCount() + " while transforming pages");
    }

    @Override
    public final void onPageSelected(int position) {
    }
}
