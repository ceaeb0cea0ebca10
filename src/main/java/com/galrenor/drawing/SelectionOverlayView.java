/*
 * A view that fills up to two rectangles, primaryRect and secondaryRect, with one fill paint. It
 * starts hidden as GONE, hides again when detached, and onDraw returns early unless it is visible.
 * The fill color is built from the channels of startColor and endColor, then given an alpha, and
 * any empty rectangle is skipped.
 */
package com.galrenor.drawing;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.MathUtils;

public final class SelectionOverlayView extends View {
    /**
     * Public and mutable; RectF.isEmpty is true when left is not below right or top is not below
     * bottom, and such a rect is not drawn.
     */
    public final RectF primaryRect = new RectF();
    public final RectF secondaryRect = new RectF();
    public final int startColor;
    public final int endColor;
    public final Paint fillPaint;

    public SelectionOverlayView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        this.startColor = Color.BLACK;
        this.endColor = Color.parseColor("#808080");
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        this.fillPaint = paint;
        // Stays hidden until a caller makes it visible.
        setVisibility(View.GONE);
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A re-attached overlay therefore stays hidden until made visible again.
        setVisibility(View.GONE);
        invalidate();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        // A hidden overlay draws nothing.
        if (getVisibility() != View.VISIBLE) {
            return;
        }
        int startColor = this.startColor;
        // Channels become 0..1 floats; black gives alpha 1 and zero for red, green and blue.
        float startAlpha = ((startColor >> 24) & 255) / 255.0f;
        float startRed = ((startColor >> 16) & 255) / 255.0f;
        float startGreen = ((startColor >> 8) & 255) / 255.0f;
        float startBlue = (startColor & 255) / 255.0f;
        int endColor = this.endColor;
        float alpha = MathUtils.lerp(((endColor >> 24) & 255) / 255.0f, startAlpha, 0.0f, startAlpha);
        float red = MathUtils.lerp(((endColor >> 16) & 255) / 255.0f, startRed, 0.0f, startRed);
        float green = MathUtils.lerp(((endColor >> 8) & 255) / 255.0f, startGreen, 0.0f, startGreen);
        float blue = MathUtils.lerp((endColor & 255) / 255.0f, startBlue, 0.0f, startBlue);
        float f = 255;
        Paint paint = this.fillPaint;
        // Each channel is scaled by 255, truncated and repacked as ARGB.
        paint.setColor((int) (blue * f) | ((int) (alpha * f) << 24 | (int) (red * f) << 16 | (int) (green * f) << 8));
        paint.setAlpha((int) (0.0f * 80));
        RectF primaryRect = this.primaryRect;
        if (!primaryRect.isEmpty()) {
            canvas.drawRect(primaryRect, paint);
        }
        RectF secondaryRect = this.secondaryRect;
        if (!secondaryRect.isEmpty()) {
            canvas.drawRect(secondaryRect, paint);
        }
    }
}
