/*
 * Draws a rounded crop box and lets the user move it by dragging inside it or resize it by
 * dragging near a corner, all through the shared rect field. onSizeChanged or init first place
 * rect, onTouchEvent changes it on each move event and calls invalidate, and onDraw repaints from
 * it. The paint pass covers the translucent fill, an optional shimmer band, four corner sticks and
 * a triangle handle at the bottom right. Touches are ignored until touchEnabled is true, and the
 * shimmer appears only while animating is true. stopAnimation clears the shimmer state.
 */
package com.galrenor.crop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.CornerPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.ButtonAction;
import unnamed.Corner;
import unnamed.MathUtil;

public final class CropOverlayView extends View {

    /**
     * Used as the border width, and half of it becomes edgeMargin.
     */
    private static final float strokeWidth = 6f;
    /**
     * Smallest width and height a corner drag may leave, enforced through the clamp bounds in
     * ACTION_MOVE.
     */
    private static final float minSize = 115f;

    public final Paint borderPaint;
    public final Paint cornerPaint;
    public final Paint fillPaint;
    public final Paint shimmerPaint;
    public final Paint shimmerLinePaint;
    
    public final RectF rect = new RectF();
    public final Path cornerPath = new Path();
    public final float cornerRadius = 16f;
    /**
     * The border stroke is centred on the rect edge, so keeping rect half a stroke (3 px) inside
     * the view keeps the whole stroke visible.
     */
    public final float edgeMargin = strokeWidth / 2;

    /**
     * Corner grabbed at ACTION_DOWN, or null when none is in reach; it selects the resize branch
     * in ACTION_MOVE.
     */
    public Corner activeHandle;

    /**
     * Position of the previous touch event; each move applies only the delta since that event, not
     * since the finger went down.
     */
    public float lastX, lastY;
    public boolean movingWhole;

    // Touch and animation state
    public boolean touchEnabled;
    public boolean animating = false;
    /**
     * Places the shimmer line within rect: 0 is the top edge and 1 is the bottom edge.
     */
    public float animationProgress = 0f;
    public ValueAnimator animator;

    public CropOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // The paints are built once here; only shimmerPaint's shader changes between frames.
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(Color.argb(64, 255, 255, 255)); // semi-transparent overlay
        fillPaint.setStyle(Paint.Style.FILL);

        // Border paint
        borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        borderPaint.setColor(Color.parseColor("#37407c"));
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeCap(Paint.Cap.ROUND);

        // Handle paint
        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setColor(Color.parseColor("#37407c"));
        cornerPaint.setStyle(Paint.Style.FILL);
        // Rounds the corners of the triangular bottom-right handle with a radius of 10 px.
        cornerPaint.setPathEffect(new CornerPathEffect(10f));

        // Shimmer line paint
        shimmerLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shimmerLinePaint.setColor(Color.parseColor("#37407c"));
        shimmerLinePaint.setStrokeWidth(3f);
        shimmerLinePaint.setStyle(Paint.Style.STROKE);
        shimmerLinePaint.setStrokeCap(Paint.Cap.ROUND);

        // Shimmer fill paint
        shimmerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        shimmerPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * Can be called with no animator; it always resets progress and redraws, so the shimmer
     * disappears on the next frame.
     */
    public final void stopAnimation() {
        if (animator != null) animator.cancel();
        animator = null;
        animating = false;
        animationProgress = 0f;
        invalidate();
    }

    @Override 
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The fill is drawn first so that the shimmer, sticks and handle paint over it.
        canvas.drawRoundRect(rect, cornerRadius, cornerRadius, fillPaint);

        // ---- Shimmer ----
        if (animating) {
            float left = rect.left;
            float top = rect.top;
            float right = rect.right;
            float bottom = rect.bottom;
            float shimmerHeight = 80f;

            // Clips to the rounded box so the shimmer band does not show past the rounded corners;
            // the restore below removes the clip before the sticks are drawn.
            canvas.save();
            Path clip = new Path();
            clip.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
            canvas.clipPath(clip);

            // For example, with top 100, bottom 500 and progress 0.5, y is 300 and the band covers
            // 220 to 300.
            float y = top + (bottom - top) * animationProgress;
            // Near the top the band is cut at rect.top: with progress 0.1, y is 140 and the band
            // starts at 100 rather than 60.
            float shimmerTop = (float)Math.max(y - shimmerHeight, top);
            float shimmerBottom = (float)y;

            int green = Color.argb(60, 55, 64, 124);
            int shaped = Color.argb(140, 55, 64, 124);

            // The gradient spans the full shimmer height even when the drawn part is clipped at the top
            LinearGradient gradient = new LinearGradient(
                left, y - shimmerHeight, left, shimmerBottom,
                new int[]{0, green, shaped},
                new float[]{0f, 0.6f, 1f},
                Shader.TileMode.CLAMP
            );
            // A new shader is needed on every frame because the gradient's span follows y.
            shimmerPaint.setShader(gradient);
            canvas.drawRect(left, shimmerTop, right, shimmerBottom, shimmerPaint);

            // ---- Shimmer Line (stroke) ----
            canvas.drawLine(left, y, right, y, shimmerLinePaint);

            canvas.restore();
        }

        // --- Edge Sticks ---
        Path stickPath = new Path();

        // Top Left
        stickPath.moveTo(rect.left, rect.top + 100f);
        stickPath.lineTo(rect.left, rect.top + cornerRadius);
        // With forceMoveTo false, the arc joins the current point; its oval is the 32 px square in
        // the corner, sweeping 90 degrees clockwise from the left point to the top point.
        stickPath.arcTo(
            rect.left, rect.top, rect.left + cornerRadius * 2, rect.top + cornerRadius * 2,
            180f, 90f, false
        );
        stickPath.lineTo(rect.left + 100f, rect.top);
        canvas.drawPath(stickPath, borderPaint);

        // Top Right
        Path stickPathTR = new Path();
        stickPathTR.moveTo(rect.right - 100f, rect.top);
        stickPathTR.lineTo(rect.right - cornerRadius, rect.top);
        stickPathTR.arcTo(
            rect.right - cornerRadius * 2, rect.top, rect.right, rect.top + cornerRadius * 2,
            270f, 90f, false
        );
        stickPathTR.lineTo(rect.right, rect.top + 100f);
        canvas.drawPath(stickPathTR, borderPaint);

        // Bottom Left
        Path stickPathBL = new Path();
        stickPathBL.moveTo(rect.left, rect.bottom - 100f);
        stickPathBL.lineTo(rect.left, rect.bottom - cornerRadius);
        stickPathBL.arcTo(
            rect.left, rect.bottom - cornerRadius * 2, rect.left + cornerRadius * 2, rect.bottom,
            180f, -90f, false
        );
        stickPathBL.lineTo(rect.left + 100f, rect.bottom);
        canvas.drawPath(stickPathBL, borderPaint);

        // Bottom Right
        Path stickPathBR = new Path();
        stickPathBR.moveTo(rect.right, rect.bottom - 100f);
        stickPathBR.lineTo(rect.right, rect.bottom - cornerRadius);
        stickPathBR.arcTo(
            rect.right - cornerRadius * 2, rect.bottom - cornerRadius * 2, rect.right, rect.bottom,
            0f, 90f, false
        );
        stickPathBR.lineTo(rect.right - 100f, rect.bottom);
        canvas.drawPath(stickPathBR, borderPaint);

        // --- Bottom Right Handle Only ---
        float padding = 10f;
        float handleLength = 60f;
        float x = rect.right - padding;
        float y = rect.bottom - padding;
        cornerPath.reset();
        cornerPath.moveTo(x, y);
        cornerPath.lineTo(x - handleLength, y);
        cornerPath.lineTo(x, y - handleLength);
        cornerPath.close();
        canvas.drawPath(cornerPath, cornerPaint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Caps the box at 800x400 and centres it. For a 1080x1920 view, width is min(1074, 800) =
        // 800 and height is 400, giving left 140 and top 760.
        float width = Math.min(w - edgeMargin * 2, 800f);
        float height = Math.min(h - edgeMargin * 2, 400f);
        float left = (w - width) / 2f;
        float top = (h - height) / 2f;

        rect.set(left, top, left + width, top + height);
        invalidate();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false on ACTION_DOWN means this view receives no further events of that
        // gesture.
        if (!touchEnabled) return false;

        float x = event.getX();
        float y = event.getY();

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The four grab points are taken from the rect's current corners on each press.
                var handles = new ButtonAction[]{
                        new ButtonAction(Corner.TOP_LEFT, new PointF(rect.left, rect.top)),
                        new ButtonAction(Corner.TOP_RIGHT, new PointF(rect.right, rect.top)),
                        new ButtonAction(Corner.BOTTOM_LEFT, new PointF(rect.left, rect.bottom)),
                        new ButtonAction(Corner.BOTTOM_RIGHT, new PointF(rect.right, rect.bottom))
                };

                // Pick the nearest corner within the grab distance
                float minDist = 200f;
                Corner record = null;
                for (ButtonAction handle : handles) {
                    Corner corner = (Corner) handle.corner;
                    PointF point = (PointF) handle.point;
                    float dx = x - point.x;
                    float dy = y - point.y;
                    float dist = (float) Math.sqrt(dx * dx + dy * dy);
                    if (dist < minDist) {
                        minDist = dist;
                        record = corner;
                    }
                }

                activeHandle = record;

                if (activeHandle != null) {
                    movingWhole = false;
                } else if (rect.contains(x, y)) {
                    movingWhole = true;
                } else
                    return super.onTouchEvent(event);

                lastX = x;
                lastY = y;

                var parent = getParent();
                // Keeps a scrolling parent from taking over the drag; this is released on
                // ACTION_UP or ACTION_CANCEL.
                if (parent != null) parent.requestDisallowInterceptTouchEvent(true);

                break;

            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX;
                float dy = y - lastY;

                if (movingWhole) {
                    float left = rect.left + dx;
                    float top = rect.top + dy;
                    float right = rect.right + dx;
                    float bottom = rect.bottom + dy;

                    // Shrinks the delta so the box stops at the margin. For example, with left at
                    // 10 and dx at -20, left would become -10, so dx becomes 3 - 10 = -7 and the
                    // box lands at 3. Each axis checks only one side per event.
                    if (left < edgeMargin) {
                        dx = edgeMargin - rect.left;
                    } else if (right > getWidth() - edgeMargin) {
                        dx = getWidth() - edgeMargin - rect.right;
                    }
                    if (top < edgeMargin) {
                        dy = edgeMargin - rect.top;
                    } else if (bottom > getHeight() - edgeMargin) {
                        dy = getHeight() - edgeMargin - rect.bottom;
                    }

                    rect.offset(dx, dy);
                } else {
                    // This is reached when a move arrives with neither a handle nor a whole-box
                    // drag active.
                    if (activeHandle == null) return super.onTouchEvent(event);

                    switch (activeHandle) {
                        case TOP_LEFT:
                            // The bounds passed are edgeMargin and right - minSize, so the left
                            // edge stays inside the view and the width cannot fall below 115 px;
                            // the opposite edges are untouched.
                            float newLeft = MathUtil.clamp(rect.left + dx, edgeMargin, rect.right - minSize);
                            float newTop = MathUtil.clamp(rect.top + dy, edgeMargin, rect.bottom - minSize);
                            rect.left = newLeft;
                            rect.top = newTop;
                            break;

                        case TOP_RIGHT:
                            // The right edge is bounded by left + minSize and the view width minus
                            // edgeMargin; the top uses the same bounds as in TOP_LEFT.
                            float newRight = MathUtil.clamp(rect.right + dx, rect.left + minSize, getWidth() - edgeMargin);
                            float newTop2 = MathUtil.clamp(rect.top + dy, edgeMargin, rect.bottom - minSize);
                            rect.right = newRight;
                            rect.top = newTop2;
                            break;

                        case BOTTOM_LEFT:
                            float newLeft2 = MathUtil.clamp(rect.left + dx, edgeMargin, rect.right - minSize);
                            // The bottom edge is bounded by top + minSize and the view height
                            // minus edgeMargin.
                            float newBottom = MathUtil.clamp(rect.bottom + dy, rect.top + minSize, getHeight() - edgeMargin);
                            rect.left = newLeft2;
                            rect.bottom = newBottom;
                            break;

                        case BOTTOM_RIGHT:
                            float newRight2 = MathUtil.clamp(rect.right + dx, rect.left + minSize, getWidth() - edgeMargin);
                            float newBottom2 = MathUtil.clamp(rect.bottom + dy, rect.top + minSize, getHeight() - edgeMargin);
                            rect.right = newRight2;
                            rect.bottom = newBottom2;
                            break;
                    }
                }

                // The raw finger position is stored even when the delta was clamped, so once the
                // box hits a limit, the finger and the edge no longer stay aligned.
                lastX = x;
                lastY = y;

                invalidate();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the grab state so that a later move without a press changes nothing.
                activeHandle = null;
                movingWhole = false;

                var p = getParent();
                if (p != null) p.requestDisallowInterceptTouchEvent(false);

                break;

            default:
                return super.onTouchEvent(event);
        }
        // Consuming the handled events keeps the rest of the gesture coming to this view.
        return true;
    }

    /**
     * Fits the box to the image shown at imageBounds (view pixels; the image drawn at scale with
     * offsets ox and oy): at most 800x400, kept inside the image and centred on it.
     */
    public final void init(RectF imageBounds, float scale, float ox, float oy) {
        // For image bounds (0, 200, 1080, 1000), width is min(1074, 800) = 800 and height is
        // min(794, 400) = 400, centred at (540, 600), so the box spans (140, 400) to (940, 800).
        float width = Math.min(imageBounds.width() - edgeMargin * 2, 800f);
        float height = Math.min(imageBounds.height() - edgeMargin * 2, 400f);
        float left = imageBounds.centerX() - width / 2f;
        float top = imageBounds.centerY() - height / 2f;
        rect.set(left, top, left + width, top + height);
        invalidate();
    }

    public final RectF getRect() {
        // Returns a copy, so callers cannot move the box by changing the returned RectF.
        return new RectF(rect);
    }

    public final PointF getRectBottomRight() {
        return new PointF(rect.right, rect.bottom);
    }

    public final PointF getRectCenter() {
        return new PointF(rect.centerX(), rect.centerY());
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any running animator once the view leaves the window and clears the shimmer
        // state.
        stopAnimation();
    }
}
