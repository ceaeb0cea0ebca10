/*
 * Draws a white shape made of two closed subpaths defined in a design space that starts at (baseX,
 * baseY) and spans bodyWidth × bodyHeight. The shape is scaled uniformly to fit above a bottom
 * margin and centred horizontally. The subpaths are mirror images across design x = 79 and share
 * an apex point. The apex rises by maxLift × liftFraction design units. setLiftStep turns a row
 * index into one of liftSteps quantised fractions, and setLiftFraction animates toward it with an
 * overshoot, cancelling any earlier animation. That animator is also cancelled on detach.
 */
package com.galrenor.widget;

import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import unnamed.AnimatorUpdateDispatcher;
import unnamed.ShapeMath;

public final class LiftingShapeView extends View {
    public static final int $stable = 0;
    /** The step callers read before setting one (no lift). */
    public static final int defaultStep = 0;
    public float liftFraction;
    public final Paint fillPaint;
    /**
     * Measured in design units; onDraw multiplies it by the fit scale to get pixels.
     */
    public final float maxLift;
    public final int liftSteps;
    public ValueAnimator liftAnimator;

    public final Path path;
    public final float baseX = 67.19f;
    public final float baseY = 103.97f;
    public final float bodyWidth = 23.619995f;
    public final float bodyHeight = 9.739998f;
    public final float bottomMarginFraction = 0.25f;

    public LiftingShapeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.fillPaint = new Paint(1);
        this.path = new Path();
        this.maxLift = 3.5f;
        this.liftSteps = 4;
        this.fillPaint.setColor(Color.parseColor("#fefefe"));
        this.fillPaint.setStyle(Paint.Style.FILL);
    }

    public final void setLiftStep(int i, int numDemoRows) {
        // Divides numDemoRows rows into liftSteps bands and truncates the index to a band. For
        // example, 20 rows give stepHeight 5, so i = 12 → 2.4 → 2 → 0.5, and i = 25 → 5 → clamped
        // to 4 → 1.0. With numDemoRows ≤ 0, stepHeight is 1, so i itself is the step, clamped to
        // 0..4. A negative i truncates toward zero and clamps to 0.
        float stepHeight = numDemoRows > 0 ? (float) numDemoRows / this.liftSteps : 1.0f;
        setLiftFraction(((float) RangesKt.coerceIn((int) (i / stepHeight), 0, this.liftSteps)) / this.liftSteps);
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        int width = getWidth();
        int i = getHeight();
        // The bottom quarter of the height stays empty, and the shape's base sits on usableHeight.
        float usableHeight = (1.0f - this.bottomMarginFraction) * i;
        float bodyWidth = width / this.bodyWidth;
        float bodyHeight = usableHeight / this.bodyHeight;

        // Taking the smaller fit ratio keeps the aspect ratio. For example, at 236.2×200 the
        // usable height is 150 and the ratios are 10 and 15.4, so scale is 10. That gives offsetX
        // 0 and offsetY 150 − 97.4 = 52.6.
        float scale = Math.min(bodyWidth, bodyHeight);
        float offsetX = (width - this.bodyWidth * scale) / 2.0f;
        float offsetY = usableHeight - (this.bodyHeight * scale);

        float lift = this.maxLift * this.liftFraction * scale;

        float topX = ShapeMath.map(79.0f, this.baseX, scale, offsetX);
        // The apex y is computed inline so the pixel lift can be subtracted, which raises the apex
        // on screen.
        float topY = offsetY + ((109.94f - this.baseY) * scale) - lift;

        // It shares design x 79 with the apex, so the apex-to-base segment is vertical.
        float baseLeftX = ShapeMath.map(79.0f, this.baseX, scale, offsetX);
        float baseLeftY = ShapeMath.map(113.71f, this.baseY, scale, offsetY);

        // Reset on every draw so subpaths from earlier frames do not accumulate.
        this.path.reset();

        float leftX = offsetX + ((67.19f - this.baseX) * scale);
        float leftY = ShapeMath.map(103.97f, this.baseY, scale, offsetY);
        this.path.moveTo(leftX, leftY);
        this.path.lineTo(topX, topY);
        this.path.lineTo(baseLeftX, baseLeftY);

        // The first control point repeats the start point, so the curve leaves the base point
        // tangent toward the second control point.
        this.path.cubicTo(
                baseLeftX,
                baseLeftY,
                offsetX + ((67.61f - this.baseX) * scale),
                ShapeMath.map(106.63f, this.baseY, scale, offsetY),
                leftX,
                leftY);
        this.path.close();

        // Mirrors the left subpath across x = 79: 90.81 − 79 equals 79 − 67.19, and 90.39 mirrors
        // 67.61.
        float rightX = offsetX + ((90.81f - this.baseX) * scale);
        float rightY = ShapeMath.map(103.97f, this.baseY, scale, offsetY);
        this.path.moveTo(rightX, rightY);
        this.path.lineTo(topX, topY);
        this.path.lineTo(baseLeftX, baseLeftY);

        this.path.cubicTo(
                baseLeftX,
                baseLeftY,
                offsetX + ((90.39f - this.baseX) * scale),
                ShapeMath.map(106.63f, this.baseY, scale, offsetY),
                rightX,
                rightY);
        this.path.close();

        canvas.drawPath(this.path, this.fillPaint);
    }

    private final void setLiftFraction(float fraction) {
        // The animation always starts from the current liftFraction. OvershootInterpolator with
        // tension 1.5 makes the animated value run briefly past the target before settling, within
        // 120 ms.
        float targetFraction = RangesKt.coerceIn(fraction, 0.0f, 1.0f);

        ValueAnimator currentAnimator = this.liftAnimator;
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }

        ValueAnimator newAnimator = ValueAnimator.ofFloat(this.liftFraction, targetFraction);
        newAnimator.setDuration(120L);

        newAnimator.setInterpolator(new OvershootInterpolator(1.5f));

        newAnimator.addUpdateListener(new AnimatorUpdateDispatcher(0, this));
        newAnimator.start();

        this.liftAnimator = newAnimator;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ValueAnimator currentAnimator = this.liftAnimator;
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
    }
}
