/*
 * Draws two identical dials side by side. Each dial is a black disc with a white inner disc and a
 * dark dot that sits on a small orbit at a shared angle, plus a white highlight. onSizeChanged
 * derives every radius and centre from the view size, and onDraw paints both dials with that
 * geometry. rotateTo animates the angle over the shortest arc with a ValueAnimator whose updates
 * go to an AnimatorUpdateDispatcher bound to this view. The animator is cancelled when a new
 * rotation starts and when the view is detached.
 */
package com.galrenor.widget;

import kotlin.jvm.internal.Intrinsics;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import unnamed.AnimatorUpdateDispatcher;

public final class DialKnobView extends View {
    public static final int $stable = 0;
    public final Paint blackPaint;
    public final Paint whitePaint;
    public final Paint dotPaint;
    public final Paint highlightPaint;
    public ValueAnimator rotationAnimator;


    /**
     * Angle in radians, as passed to Math.cos and Math.sin. Both dials share it, so they always
     * point the same way.
     */
    public float angle;
    public float firstCenterX;
    public float secondCenterX;
    public float centerY;
    public float outerRadius;
    public float dotRadius;
    public float orbitRadius;
    public float highlightRadius;

    public DialKnobView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);

        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle edges.
        this.blackPaint = new Paint(1);
        this.whitePaint = new Paint(1);
        this.dotPaint = new Paint(1);
        this.highlightPaint = new Paint(1);

        this.blackPaint.setColor(-16777216);
        this.blackPaint.setStyle(Paint.Style.FILL);
        this.whitePaint.setColor(-1);
        this.whitePaint.setStyle(Paint.Style.FILL);
        this.dotPaint.setColor(Color.parseColor("#020302"));
        this.dotPaint.setStyle(Paint.Style.FILL);
        this.highlightPaint.setColor(-1);
        this.highlightPaint.setStyle(Paint.Style.FILL);

    }

    public final void drawDial(Canvas canvas, float cx, float cy) {
        canvas.drawCircle(cx, cy, this.outerRadius, this.blackPaint);

        // An inner disc of 0.79 × outerRadius leaves a black ring 21% of the radius wide.
        canvas.drawCircle(cx, cy, this.outerRadius * 0.79f, this.whitePaint);

        // At angle 0 the dot sits to the right of centre. Screen y grows downward, so increasing
        // the angle moves it clockwise. Its orbit (0.22R) plus its radius (0.52R) reach 0.74R,
        // which keeps the dot inside the white disc.
        float dotX = ((float) Math.cos(this.angle) * this.orbitRadius) + cx;
        float dotY = ((float) Math.sin(this.angle) * this.orbitRadius) + cy;
        canvas.drawCircle(dotX, dotY, this.dotRadius, this.dotPaint);

        // The highlight is shifted up and left by 28% of the dot radius.
        canvas.drawCircle(dotX - (this.dotRadius * 0.28f), dotY - (this.dotRadius * 0.28f), this.highlightRadius, this.highlightPaint);
    }

    /**
     * Animates back to angle 0 by the shortest arc rather than setting it directly.
     */
    public final void resetAngle() {
        rotateTo(0f);
    }

    public final void rotateTo(float targetAngle) {

        // take the shortest way round
        float delta = targetAngle - this.angle;
        // Wraps delta into [-π, π]. For example, angle 0.2 and target 6.0 give delta 5.8, which
        // becomes 5.8 − 2π ≈ -0.483, so the dial turns backward. The stored angle can therefore
        // drift outside 0..2π, which cos and sin tolerate.
        while (delta > 3.141592653589793d) {
            delta -= (float) 6.2831855f;
        }
        while (delta < -3.141592653589793d) {
            delta += (float) 6.2831855f;
        }

        float from = this.angle;
        float to = this.angle + delta;

        // Cancelling the running animator stops two animators from competing. The new one starts
        // from wherever the angle currently is.
        ValueAnimator animator = this.rotationAnimator;
        if (animator != null) {
            animator.cancel();
        }

        ValueAnimator animator2 = ValueAnimator.ofFloat(from, to);
        animator2.setDuration(150L);
        animator2.setInterpolator(new DecelerateInterpolator());
        animator2.addUpdateListener(new AnimatorUpdateDispatcher(8, this));
        animator2.start();
        this.rotationAnimator = animator2;
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ValueAnimator animator = this.rotationAnimator;
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        drawDial(canvas, this.firstCenterX, this.centerY);
        drawDial(canvas, this.secondCenterX, this.centerY);
    }

    @Override
    public final void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);

        float centerHeight = i2 / 2.0f;

        float calculatedDialHeight = centerHeight * 0.539f;

        this.outerRadius = 0.98f * calculatedDialHeight;
        this.dotRadius = this.outerRadius * 0.52f;
        this.orbitRadius = this.outerRadius * 0.22f;
        this.highlightRadius = this.dotRadius * 0.28f;
        this.centerY = centerHeight * 0.48f;

        float w = i;
        float centerWidth = w / 2.0f;
        float overlapGap = (((this.outerRadius * 0.6f) / 1.0f) / 2.0f);

        this.firstCenterX = (centerWidth - this.outerRadius) - overlapGap;
        this.firstCenterX -= w * 0.01f;

        this.secondCenterX = centerWidth + this.outerRadius + overlapGap;
        this.secondCenterX += w * 0.009f;
    }
}
