/*
 * Measures one Android child view for the ConstraintLayout solver and writes the outcome into a
 * BasicMeasure.Measure. measureChild turns each axis's dimension behaviour into a MeasureSpec, and
 * reuses the widget's previous size when the optimizer allows it and nothing changed. Otherwise it
 * measures the view, clamps the size to the widget's match-constraint bounds and applies the
 * dimension ratio. If either step changed the size, it measures the view again exactly. The parent
 * spec and padding fields are only read here, so callers fill them before measuring; until then
 * they are 0. canSkipMeasure decides whether an earlier spec still fits the new one.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.core.widgets.ConstraintAnchor;
import androidx.constraintlayout.core.widgets.ConstraintWidget;
import androidx.constraintlayout.core.widgets.ConstraintWidgetContainer;
import androidx.constraintlayout.core.widgets.Optimizer;
import androidx.constraintlayout.core.widgets.analyzer.BasicMeasure;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.VirtualLayout;

public final class ConstraintMeasurer {
    public final ConstraintLayout layout;
    public final ConstraintLayout parentLayout;
    /**
     * paddingTop and paddingBottom are summed as the space taken from height specs.
     */
    public int paddingTop;
    public int paddingBottom;
    public int heightMeasureSpec;
    public int widthMeasureSpec;
    /**
     * Space taken from width specs; mode 3 also adds the left and right anchor margins to it.
     */
    public int paddingWidth;
    public int paddingHeight;

    public ConstraintMeasurer(ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2) {
        this.layout = constraintLayout;
        this.parentLayout = constraintLayout2;
    }

    // Measures the view behind a widget and reports its size and baseline in the request
    public final void measureChild(ConstraintWidget layoutWidget, BasicMeasure.Measure measureRequest) {
        // A null widget leaves the request untouched.
        if (layoutWidget == null) {
            return;
        }
        int baseline = 0;
        // A gone widget reports 0 by 0 and baseline 0 without its view being measured.
        if (layoutWidget.getVisibility() == View.GONE) {
            measureRequest.measuredWidth = 0;
            measureRequest.measuredHeight = 0;
        } else {
            // A widget without a parent returns with the request unchanged.
            if (layoutWidget.getParent() == null) {
                return;
            }
            // Behaviour ordinals are shifted by one. MathUtils.dimensionBehaviour maps them to
            // modes 0 to 3, and the raw indices are reused below for the ratio checks.
            int i4 = measureRequest.horizontalBehavior.ordinal() + 1;
            int i5 = measureRequest.verticalBehavior.ordinal() + 1;
            int i6 = measureRequest.horizontalDimension;
            int i7 = measureRequest.verticalDimension;
            int i10 = this.paddingTop + this.paddingBottom;
            int i8 = this.paddingWidth;
            View content = (View) layoutWidget.getCompanionWidget();
            int horizontalMode = MathUtils.dimensionBehaviour(i4);
            ConstraintAnchor widgetAnchor = layoutWidget.mRight;
            ConstraintAnchor widgetAnchor2 = layoutWidget.mLeft;
            int i;
            // Mode 0 makes an EXACTLY spec (1073741824 is View.MeasureSpec.EXACTLY) from the
            // requested dimension. Mode 1 asks for wrap content (-2) within the parent spec less
            // padding.
            if (horizontalMode != 0) {
                if (horizontalMode == 1) {
                    i = ViewGroup.getChildMeasureSpec(this.widthMeasureSpec, i8, -2);
                } else if (horizontalMode != 2) {
                    if (horizontalMode != 3) {
                        i = 0;
                    } else {
                        int margin = widgetAnchor2 != null ? widgetAnchor2.mMargin : 0;
                        // Mode 3 asks for match parent (-1) after taking padding and both
                        // horizontal margins from the parent space; a missing anchor counts as
                        // margin 0.
                        i = ViewGroup.getChildMeasureSpec(this.widthMeasureSpec, i8 + (widgetAnchor != null ? margin + widgetAnchor.mMargin : margin), -1);
                    }
                } else {
                    // Mode 2 starts from a wrap content spec. Under strategy 1 or 2 it switches to
                    // the widget's current width, exactly, if any of these holds: the strategy is
                    // 2, the widget does not wrap by default, its view height already matches, or
                    // its width is resolved.
                    i = ViewGroup.getChildMeasureSpec(this.widthMeasureSpec, i8, -2);
                    boolean wrapsWidth = layoutWidget.mMatchConstraintDefaultWidth == 1;
                    int i14 = measureRequest.measureStrategy;
                    if (i14 == 1 || i14 == 2) {
                        boolean sameHeight = content.getMeasuredHeight() == layoutWidget.getHeight();
                        if (measureRequest.measureStrategy == 2 || !wrapsWidth || wrapsWidth && sameHeight || layoutWidget.isResolvedHorizontally()) {
                            i6 = layoutWidget.getWidth();
                            i = View.MeasureSpec.makeMeasureSpec(i6, 1073741824);
                        }
                    }
                }
            } else {
                i = View.MeasureSpec.makeMeasureSpec(i6, 1073741824);
            }
            int verticalMode = MathUtils.dimensionBehaviour(i5);
            int i2;
            // Height follows the same four modes as width, using padding top plus bottom and the
            // top and bottom margins.
            if (verticalMode != 0) {
                if (verticalMode == 1) {
                    i2 = ViewGroup.getChildMeasureSpec(this.heightMeasureSpec, i10, -2);
                } else if (verticalMode != 2) {
                    if (verticalMode != 3) {
                        i2 = 0;
                    } else {
                        int margin2 = widgetAnchor2 != null ? layoutWidget.mTop.mMargin : 0;
                        i2 = ViewGroup.getChildMeasureSpec(this.heightMeasureSpec, i10 + (widgetAnchor != null ? margin2 + layoutWidget.mBottom.mMargin : margin2), -1);
                    }
                } else {
                    i2 = ViewGroup.getChildMeasureSpec(this.heightMeasureSpec, i10, -2);
                    boolean wrapsHeight = layoutWidget.mMatchConstraintDefaultHeight == 1;
                    int i19 = measureRequest.measureStrategy;
                    if (i19 == 1 || i19 == 2) {
                        boolean sameWidth = content.getMeasuredWidth() == layoutWidget.getWidth();
                        if (measureRequest.measureStrategy == 2 || !wrapsHeight || wrapsHeight && sameWidth || layoutWidget.isResolvedVertically()) {
                            i7 = layoutWidget.getHeight();
                            i2 = View.MeasureSpec.makeMeasureSpec(i7, 1073741824);
                        }
                    }
                }
            } else {
                i2 = View.MeasureSpec.makeMeasureSpec(i7, 1073741824);
            }
            ConstraintWidgetContainer layoutWidgetGroup = (ConstraintWidgetContainer) layoutWidget.getParent();
            ConstraintLayout constraintLayout = this.layout;
            // Reuse path, only with optimization bit 256. It needs all of these: the view's
            // measured size equals the widget's and is below the container's, the baseline
            // matches, no measure was requested, and both new specs pass canSkipMeasure. It
            // returns the widget's own width, height and baseline, and leaves
            // measuredNeedsSolverPass and measuredHasBaseline as they were.
            if (layoutWidgetGroup != null && Optimizer.enabled(constraintLayout.getOptimizationLevel(), 256) && content.getMeasuredWidth() == layoutWidget.getWidth() && content.getMeasuredWidth() < layoutWidgetGroup.getWidth()
                    && content.getMeasuredHeight() == layoutWidget.getHeight() && content.getMeasuredHeight() < layoutWidgetGroup.getHeight() && content.getBaseline() == layoutWidget.getBaselineDistance()
                    && !layoutWidget.isMeasureRequested() && canSkipMeasure(layoutWidget.getLastHorizontalMeasureSpec(), i, layoutWidget.getWidth()) && canSkipMeasure(layoutWidget.getLastVerticalMeasureSpec(), i2, layoutWidget.getHeight())) {
                measureRequest.measuredWidth = layoutWidget.getWidth();
                measureRequest.measuredHeight = layoutWidget.getHeight();
                measureRequest.measuredBaseline = layoutWidget.getBaselineDistance();
                return;
            }
            // An axis at index 3 with a positive ratio can be derived from the other axis, but
            // only when that other axis has index 1 or 4.
            boolean z5 = i4 == 3;
            boolean z6 = i5 == 3;
            boolean z8 = i5 == 4 || i5 == 1;
            boolean z7 = i4 == 4 || i4 == 1;
            boolean ratioWidth = z5 && layoutWidget.mDimensionRatio > 0.0f;
            boolean ratioHeight = z6 && layoutWidget.mDimensionRatio > 0.0f;
            if (content == null) {
                return;
            }
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) content.getLayoutParams();
            int i23 = measureRequest.measureStrategy;
            boolean z;
            int measuredWidth;
            int measuredHeight;
            // When the strategy is neither 1 nor 2 and both axes are index 3 with default 0, the
            // view is not measured, and width, height and baseline are reported as 0.
            if (i23 != 1 && i23 != 2 && z5 && layoutWidget.mMatchConstraintDefaultWidth == 0 && z6 && layoutWidget.mMatchConstraintDefaultHeight == 0) {
                z = false;
                measuredWidth = 0;
                baseline = 0;
                measuredHeight = 0;
            } else {
                // A VirtualLayout view measures through its own onMeasure with its core widget;
                // other views use View.measure. Recording the specs and clearing the request flag
                // feeds the reuse check on the next call.
                if ((content instanceof VirtualLayout) && (layoutWidget instanceof androidx.constraintlayout.core.widgets.VirtualLayout)) {
                    ((VirtualLayout) content).onMeasure((androidx.constraintlayout.core.widgets.VirtualLayout) layoutWidget, i, i2);
                } else {
                    content.measure(i, i2);
                }
                layoutWidget.setLastMeasureSpec(i, i2);
                layoutWidget.setMeasureRequested(false);
                int measuredWidth2 = content.getMeasuredWidth();
                int measuredHeight2 = content.getMeasuredHeight();
                baseline = content.getBaseline();
                // Each bound applies only when positive, min first. Example: measured width 80,
                // min 100 and max 90 give max(100, 80) = 100, then min(90, 100) = 90.
                int i24 = layoutWidget.mMatchConstraintMinWidth;
                if (i24 > 0) {
                    measuredWidth = Math.max(i24, measuredWidth2);
                } else {
                    measuredWidth = measuredWidth2;
                }
                int i25 = layoutWidget.mMatchConstraintMaxWidth;
                if (i25 > 0) {
                    measuredWidth = Math.min(i25, measuredWidth);
                }
                int i26 = layoutWidget.mMatchConstraintMinHeight;
                if (i26 > 0) {
                    measuredHeight = Math.max(i26, measuredHeight2);
                } else {
                    measuredHeight = measuredHeight2;
                }
                int i27 = layoutWidget.mMatchConstraintMaxHeight;
                if (i27 > 0) {
                    measuredHeight = Math.min(i27, measuredHeight);
                }
                // Unless optimization bit 1 is set, a ratio axis is rebuilt from the other and
                // rounded by adding 0.5. Example: height 51 with ratio 1.5 gives width (int)(76.5
                // + 0.5) = 77; the height case divides by the ratio instead.
                if (!Optimizer.enabled(constraintLayout.getOptimizationLevel(), 1)) {
                    if (ratioWidth && z8) {
                        measuredWidth = (int) ((measuredHeight * layoutWidget.mDimensionRatio) + 0.5f);
                    } else if (ratioHeight && z7) {
                        measuredHeight = (int) ((measuredWidth / layoutWidget.mDimensionRatio) + 0.5f);
                    }
                }
                // If clamping or the ratio changed a size, the view is measured again with EXACTLY
                // specs on the changed axes, and the size and baseline it reports then are the
                // final ones.
                if (measuredWidth2 == measuredWidth && measuredHeight2 == measuredHeight) {
                    z = false;
                } else {
                    if (measuredWidth2 != measuredWidth) {
                        i = View.MeasureSpec.makeMeasureSpec(measuredWidth, 1073741824);
                    }
                    if (measuredHeight2 != measuredHeight) {
                        i2 = View.MeasureSpec.makeMeasureSpec(measuredHeight, 1073741824);
                    }
                    content.measure(i, i2);
                    layoutWidget.setLastMeasureSpec(i, i2);
                    z = false;
                    layoutWidget.setMeasureRequested(false);
                    measuredWidth = content.getMeasuredWidth();
                    measuredHeight = content.getMeasuredHeight();
                    baseline = content.getBaseline();
                }
            }
            // Baseline -1 means the view has none.
            boolean z3 = baseline != -1;
            // Another solver pass is needed when the measured size differs from the dimension the
            // solver asked for.
            measureRequest.measuredNeedsSolverPass = measuredWidth != measureRequest.horizontalDimension || measuredHeight != measureRequest.verticalDimension ? true : z;
            // The layout params can make a baseline be reported even when the view gives -1.
            if (ViewHelperSupportKt.getNeedsBaseline(layoutParams)) {
                z3 = true;
            }
            // A changed baseline also forces another solver pass.
            if (z3 && baseline != -1 && layoutWidget.getBaselineDistance() != baseline) {
                measureRequest.measuredNeedsSolverPass = true;
            }
            measureRequest.measuredWidth = measuredWidth;
            measureRequest.measuredHeight = measuredHeight;
            measureRequest.measuredHasBaseline = z3;
        }
        measureRequest.measuredBaseline = baseline;
    }

    /**
     * True when the specs are identical, or when an AT_MOST (Integer.MIN_VALUE) or UNSPECIFIED (0)
     * spec is followed by an EXACTLY one at exactly the current size. Example: old AT_MOST 500,
     * new EXACTLY 120 and current 120 give true; current 100 gives false.
     */
    public static boolean canSkipMeasure(int i, int i2, int i3) {
        if (i == i2) {
            return true;
        }
        int mode = View.MeasureSpec.getMode(i);
        View.MeasureSpec.getSize(i);
        int mode2 = View.MeasureSpec.getMode(i2);
        int size2 = View.MeasureSpec.getSize(i2);
        return mode2 == 1073741824 && (mode == Integer.MIN_VALUE || mode == 0) && i3 == size2;
    }
}
