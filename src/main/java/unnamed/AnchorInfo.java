/*
 * Holds a layout anchor: a position and a pixel coordinate measured through an OrientationHelper,
 * plus a flag for which end the layout grows from. The assign methods fill the coordinate from
 * padding or from a child view. Each of them reads helper, so helper must be set before any of
 * them is called. reset returns the fields to their cleared state and is also run by the
 * constructor.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;

public final class AnchorInfo {
    /**
     * Holds the anchor edge: the child's end when layoutFromEnd is set, its start otherwise.
     */
    public int coordinate;
    public OrientationHelper helper;
    public boolean layoutFromEnd;
    public int position;
    public boolean valid;

    public AnchorInfo() {
        super();
        this.reset();
    }

    public final void assignCoordinateFromPadding() {
        this.coordinate = this.layoutFromEnd ? this.helper.getEndAfterPadding() : this.helper.getStartAfterPadding();
    }

    public final void assignFromView(View view, int position) {
        if(this.layoutFromEnd) {
            int decoratedEnd = this.helper.getDecoratedEnd(view);
            // Only the end edge gets getTotalSpaceChange added; the start edge below is taken as
            // it is.
            this.coordinate = this.helper.getTotalSpaceChange() + decoratedEnd;
        }
        else {
            this.coordinate = this.helper.getDecoratedStart(view);
        }

        this.position = position;
    }

    public final void assignFromViewWithLimit(View view, int position) {
        int spaceChange = this.helper.getTotalSpaceChange();
        // A non-negative space change uses the plain assignment; the limited path below runs only
        // when getTotalSpaceChange is negative.
        if(spaceChange >= 0) {
            this.assignFromView(view, position);
            return;
        }

        this.position = position;
        if(this.layoutFromEnd) {
            // Measures the gap from the child's end to the end edge before the change. Example:
            // end 1000, spaceChange -100, child end 950 gives 1000 + 100 - 950 = 150, so
            // coordinate becomes 850.
            int previousEndMargin = this.helper.getEndAfterPadding() - spaceChange - this.helper.getDecoratedEnd(view);
            this.coordinate = this.helper.getEndAfterPadding() - previousEndMargin;
            if(previousEndMargin <= 0) {
                return;
            }

            int measurement = this.helper.getDecoratedMeasurement(view);
            int estimatedChildStart = this.coordinate - measurement;
            int layoutStart = this.helper.getStartAfterPadding();
            int startMargin = estimatedChildStart - (Math.min(this.helper.getDecoratedStart(view) - layoutStart, 0) + layoutStart);
            if(startMargin >= 0) {
                return;
            }

            // When the child would start before the start limit, the anchor moves toward the end
            // by that overhang, capped at previousEndMargin, so coordinate never passes
            // getEndAfterPadding.
            this.coordinate += Math.min(previousEndMargin, -startMargin);
        }
        else {
            int childStart = this.helper.getDecoratedStart(view);
            int startMargin = childStart - this.helper.getStartAfterPadding();
            this.coordinate = childStart;
            if(startMargin <= 0) {
                return;
            }

            int estimatedChildEnd = this.helper.getDecoratedMeasurement(view) + childStart;
            int previousEndMargin = this.helper.getEndAfterPadding() - spaceChange - this.helper.getDecoratedEnd(view);
            int endMargin = this.helper.getEndAfterPadding() - Math.min(0, previousEndMargin) - estimatedChildEnd;
            if(endMargin < 0) {
                // Mirrors the end case: the anchor moves toward the start by the overflow past the
                // end, capped at startMargin, so it never goes before getStartAfterPadding.
                this.coordinate -= Math.min(startMargin, -endMargin);
            }
        }
    }

    public final void reset() {
        this.position = -1;
        // 0x80000000 is Integer.MIN_VALUE; together with position -1 and valid false, this is the
        // cleared state.
        this.coordinate = 0x80000000;
        this.valid = false;
        this.layoutFromEnd = false;
    }

    @Override
    public final String toString() {
        return "AnchorInfo{mPosition=" + this.position + ", mCoordinate=" + this.coordinate + ", mLayoutFromEnd=" + this.layoutFromEnd + ", mValid=" + this.valid + '}';
    }
}
