/*
 * Draws a translucent rounded crop frame with four corner brackets and a triangular handle, lets
 * the user resize it symmetrically about its center by dragging in any corner quadrant, and can
 * show a scan band sweeping down through it. onSizeChanged centers an 800 by 400 frame in the view
 * and records its center and half-sizes. ACTION_DOWN picks a quadrant, locks that center and sets
 * direction signs; each ACTION_MOVE adds the signed finger delta to the half-sizes, clamps them
 * and rebuilds rect around the center. onDraw reads scanning and scanProgress, and stopScan resets
 * them, including when the view is detached.
 */
package com.galrenor.camera;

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
import android.view.ViewParent;

import unnamed.MathUtil;

public final class CropRectView extends View {
    public static final int NO_HANDLE = 0;
    private static final int TOP_LEFT = 1;
    private static final int TOP_RIGHT = 2;
    private static final int BOTTOM_LEFT = 3;
    private static final int BOTTOM_RIGHT = 4;

    /**
     * Sign multipliers set on ACTION_DOWN so that moving a corner outward grows the half-size; for
     * the top-left corner both are -1, so a finger moving left by 20 adds 20 to halfWidth.
     */
    public float dirX;
    public float dirY;
    public boolean enabled;
    public boolean scanning;
    public ValueAnimator animator;
    /**
     * Fraction of the frame height where the scan line sits: onDraw places it at top + height *
     * scanProgress, so 0 is the top edge and 1 the bottom.
     */
    public float scanProgress;
    public Integer activeHandle;         // null or one of TOP_LEFT..BOTTOM_RIGHT
    public boolean dragging;
    /**
     * Last finger position, replaced on every move so each ACTION_MOVE applies only the delta
     * since the previous event.
     */
    public float downX;
    public float downY;
    /**
     * Pivot for resizing, taken from rect in onSizeChanged and at each ACTION_DOWN and left
     * unchanged while dragging, which keeps the frame centered.
     */
    public float centerX;
    public float centerY;
    public final Paint fillPaint;
    /**
     * Half of the 6px border stroke, kept as a margin so a frame clamped to the view edge still
     * shows its full stroke.
     */
    public final float halfStroke;
    public final Paint borderPaint;
    public final Paint handlePaint;
    public final Paint scanLinePaint;  // the scan line
    public final Paint scanFillPaint;  // the gradient highlight
    public final Path handlePath;
    /**
     * Starting size applied by onSizeChanged; a drag is limited by the view edges instead, not by
     * these values.
     */
    public final float maxWidth;
    public final float maxHeight;
    public final float minWidth;
    public final float minHeight;
    public final float cornerRadius;
    public float halfWidth;
    public float halfHeight;
    /**
     * Current frame in view coordinates, mutated in place by onSizeChanged and drags and read by
     * onDraw and hit testing.
     */
    public final RectF rect;

    /** Whether the frame takes touches (the field enabled), as the screens name it. */
    public final boolean getActive() {
        return this.enabled;
    }

    public final void setActive(boolean active) {
        this.enabled = active;
    }

    /**
     * invalidateAnyway asks for a redraw so the band disappears; onDetachedFromWindow passes false
     * because the view is leaving the window.
     */
    public final void stopScan(boolean invalidateAnyway) {
        ValueAnimator currentAnimator = this.animator;
        if (currentAnimator != null) {
            currentAnimator.cancel();
        }
        this.animator = null;
        this.scanning = false;
        this.scanProgress = 0.0F;
        if (invalidateAnyway) {
            this.invalidate();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.stopScan(false);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF bounds = this.rect;
        Paint background = this.fillPaint;
        float radius = this.cornerRadius;
        // The fill is drawn first so the scan band and brackets paint over it.
        canvas.drawRoundRect(bounds, radius, radius, background);
        if (this.scanning) {
            // Clipping to the rounded frame keeps the band inside its corners; restore comes
            // before the brackets so they are not clipped.
            canvas.save();
            Path clip = new Path();
            clip.addRoundRect(this.rect, this.cornerRadius, this.cornerRadius, Path.Direction.CW);
            canvas.clipPath(clip);
            float scanY = rect.top + rect.height() * this.scanProgress;
            float band = 80.0F;

            // The gradient runs from transparent 80px above the scan line to most opaque at the
            // line; with top 100, height 400 and progress 0.5, scanY is 300 and the band spans 220
            // to 300.
            Shader gradient = new LinearGradient(rect.left, scanY - band, rect.left, scanY, new int[]{0x0, Color.argb(60, 0x37, 64, 124), Color.argb(140, 0x37, 64, 124)}, new float[]{0.0F, 0.6F, 1.0F}, Shader.TileMode.CLAMP);
            Paint bandPaint = this.scanFillPaint;
            bandPaint.setShader(gradient);
            // The band top is held at rect.top, so near the start, say scanY 130 with top 100,
            // only 100 to 130 is filled.
            canvas.drawRect(this.rect.left, scanY - band < this.rect.top ? this.rect.top : scanY - band, this.rect.right, scanY, bandPaint);
            canvas.drawLine(this.rect.left, scanY, this.rect.right, scanY, this.scanLinePaint);
            canvas.restore();
        }

        // Each bracket is a 100px leg down one side, a quarter arc of cornerRadius and a 100px leg
        // along the other side; on sides shorter than 200, as at the 128 minimum, legs from
        // opposite corners overlap.
        Paint paint = borderPaint;
        Path topLeft = new Path();
        topLeft.moveTo(rect.left, rect.top + (float)100);
        topLeft.lineTo(rect.left, rect.top + cornerRadius);
        topLeft.arcTo(rect.left, rect.top, rect.left + cornerRadius * (float)2, rect.top + cornerRadius * (float)2, 180.0F, 90.0F, false);
        topLeft.lineTo(rect.left + (float)100, rect.top);
        canvas.drawPath(topLeft, paint);
        Path topRight = new Path();
        topRight.moveTo(rect.right - (float)100, rect.top);
        topRight.lineTo(rect.right - cornerRadius, rect.top);
        topRight.arcTo(rect.right - cornerRadius * (float)2, rect.top, rect.right, rect.top + cornerRadius * (float)2, 270.0F, 90.0F, false);
        topRight.lineTo(rect.right, rect.top + (float)100);
        canvas.drawPath(topRight, paint);
        Path bottomLeft = new Path();
        bottomLeft.moveTo(rect.left, rect.bottom - (float)100);
        bottomLeft.lineTo(rect.left, rect.bottom - cornerRadius);
        // Starting at 180 degrees with a negative sweep runs counterclockwise from the left edge
        // to the bottom edge, joining the two legs in the right order.
        bottomLeft.arcTo(rect.left, rect.bottom - cornerRadius * (float)2, rect.left + cornerRadius * (float)2, rect.bottom, 180.0F, -90.0F, false);
        bottomLeft.lineTo(rect.left + (float)100, rect.bottom);
        canvas.drawPath(bottomLeft, paint);
        Path bottomRight = new Path();
        bottomRight.moveTo(rect.right, rect.bottom - (float)100);
        bottomRight.lineTo(rect.right, rect.bottom - cornerRadius);
        bottomRight.arcTo(rect.right - cornerRadius * (float)2, rect.bottom - cornerRadius * (float)2, rect.right, rect.bottom, 0.0F, 90.0F, false);
        bottomRight.lineTo(rect.right - (float)100, rect.bottom);
        canvas.drawPath(bottomRight, paint);
        // The handle is a right triangle with 60px legs inset 10px from the bottom-right corner;
        // the shared path is reset each frame and handlePaint rounds its corners.
        Path handle = this.handlePath;
        handle.reset();
        handle.moveTo(rect.right - (float)10, rect.bottom - (float)10);
        handle.lineTo(rect.right - (float)10 - (float)60, rect.bottom - (float)10);
        handle.lineTo(rect.right - (float)10, rect.bottom - (float)10 - (float)60);
        handle.close();
        canvas.drawPath(handle, this.handlePaint);
    }


    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Returning false while inactive lets touches reach whatever lies beneath.
        if (!this.enabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        float hw, hh;
        Integer hm;

        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // begin drag if a corner quadrant was touched
                hw = rect.width()  / 2f;
                hh = rect.height() / 2f;
                hm = null;
                if (x < rect.left + hw && y < rect.top + hh) {
                    hm = TOP_LEFT;
                } else if (x > rect.right - hw && y < rect.top + hh) {
                    hm = TOP_RIGHT;
                } else if (x < rect.left + hw && y > rect.bottom - hh) {
                    hm = BOTTOM_LEFT;
                } else if (x > rect.right - hw && y > rect.bottom - hh) {
                    hm = BOTTOM_RIGHT;
                }

                if (hm != null) {
                    activeHandle = hm;
                    dragging = true;

                    // lock static center + half-sizes
                    centerX = rect.centerX();
                    centerY = rect.centerY();
                    halfWidth = rect.width() / 2f;
                    halfHeight = rect.height() / 2f;

                    if (hm == 1) {
                        dirX = -1f;
                        dirY = -1f;
                    } else if (hm == 2) {
                        dirX = 1f;
                        dirY = -1f;
                    } else if (hm == 3) {
                        dirX = -1f;
                        dirY = 1f;
                    } else if (hm == 4) {
                        dirX = 1f;
                        dirY = 1f;
                    }

                    downX = x;
                    downY = y;
                    // Stops a scrolling parent from taking over the gesture while the frame is
                    // resized.
                    ViewParent p = getParent();
                    if (p != null) p.requestDisallowInterceptTouchEvent(true);
                    return true;
                }

                break;

            case MotionEvent.ACTION_MOVE:
                // resize symmetrically around the locked center
                if (dragging && activeHandle != null) {

                    // desired half-sizes from finger
                    float dx    = x - downX;
                    float dy    = y - downY;
                    // For the bottom-right corner, dx of 30 turns halfWidth 400 into 430, so the
                    // width grows by 60 because both sides move.
                    float newHW = halfWidth  + dirX * dx;
                    float newHH = halfHeight + dirY * dy;

                    // min/max safe thresholds
                    float minHW = minWidth / 2f;
                    float minHH = minHeight / 2f;

                    float maxHW = Float.MAX_VALUE;
                    float maxHH = Float.MAX_VALUE;

                    // The bound is the distance from the center to the nearer side minus
                    // halfStroke; width 1080 with centerX 540 gives 537. A bound below the minimum
                    // is raised to it so the clamp range stays ordered, and before layout (size 0)
                    // there is no bound.
                    if (getWidth() > 0) {
                        maxHW = Math.min(centerX - halfStroke,
                                getWidth() - halfStroke - centerX);
                        if (maxHW < minHW)           maxHW = minHW;
                    }

                    if (getHeight() > 0) {
                        maxHH = Math.min(centerY - halfStroke,
                                getHeight() - halfStroke - centerY);
                        if (maxHH < minHH)           maxHH = minHH;
                    }

                    // clamp to min/max
                    newHW = MathUtil.clamp(newHW, minHW, maxHW);
                    newHH = MathUtil.clamp(newHH, minHH, maxHH);

                    // apply to store + rect (contract around center)
                    halfWidth  = newHW;
                    halfHeight = newHH;

                    rect.left   = centerX - newHW;
                    rect.right  = centerX + newHW;
                    rect.top    = centerY - newHH;
                    rect.bottom = centerY + newHH;

                    // Because the reference point moves even when a bound is hit, reversing
                    // direction shrinks the frame at once rather than after the finger returns to
                    // the bound.
                    downX = x;
                    downY = y;
                    invalidate();
                    return true;
                }
                break;

            // Release or cancel clears drag state and the parent lock whether or not a drag had
            // started, and always consumes the event.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // end drag
                dragging     = false;
                activeHandle = null;

                ViewParent p = getParent();
                if (p != null) p.requestDisallowInterceptTouchEvent(false);
                return true;

            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Returns a new PointF holding the corner in view coordinates, so callers cannot move the
     * frame through it.
     */
    public final PointF getRectBottomRight(){
        return new PointF(rect.right, rect.bottom);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For a 1080 by 1920 view the frame becomes 140..940 by 760..1160; any earlier resize is
        // discarded.
        float rectLeft = ((float)w - this.maxWidth) / (float)2;
        float rectTop = ((float)h - this.maxHeight) / (float)2;

        rect.set(rectLeft, rectTop, rectLeft + this.maxWidth, rectTop + this.maxHeight);
        centerX = rect.centerX();
        centerY = rect.centerY();
        halfWidth = rect.width() / 2f;
        halfHeight = rect.height() / 2f;
        invalidate();
    }

    public CropRectView(
            Context context,
            AttributeSet attr
    ) {
        super(context, attr, 0);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, the same flag used for the scan paints.
        this.fillPaint = new Paint(1);
        this.fillPaint.setColor(Color.argb(64, 255, 255, 255));
        this.fillPaint.setStyle(Paint.Style.FILL);
        this.halfStroke = 6.0F / (float)2;
        this.borderPaint = new Paint(1);
        this.borderPaint.setColor(Color.parseColor("#37407c"));
        this.borderPaint.setStrokeWidth(6.0F);
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeCap(Paint.Cap.ROUND);
        this.handlePaint = new Paint(1);
        this.handlePaint.setColor(Color.parseColor("#37407c"));
        this.handlePaint.setStyle(Paint.Style.FILL);
        this.handlePaint.setPathEffect(new CornerPathEffect(10.0F));
        this.scanLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.scanLinePaint.setColor(Color.parseColor("#37407c"));
        this.scanLinePaint.setStrokeWidth(3.0F);
        this.scanLinePaint.setStyle(Paint.Style.STROKE);
        this.scanLinePaint.setStrokeCap(Paint.Cap.ROUND);
        this.scanFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.scanFillPaint.setStyle(Paint.Style.FILL);
        this.handlePath = new Path();
        this.maxWidth = (float)800;
        this.maxHeight = (float)400;
        this.minWidth = (float)128;
        this.minHeight = (float)128;
        this.cornerRadius = 16.0F;
        this.halfWidth = this.maxWidth / (float)2;
        this.halfHeight = this.maxHeight / (float)2;
        // The frame starts centered on the origin and is placed in the view only once
        // onSizeChanged runs.
        this.rect = new RectF(-this.halfWidth, -this.halfHeight, this.halfWidth, this.halfHeight);
    }
}
