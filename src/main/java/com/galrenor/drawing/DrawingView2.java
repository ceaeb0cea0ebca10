/*
 * A freehand drawing view for Android. Touch events build a smoothed in-progress path; on lift,
 * that path is frozen into a Stroke with a paint snapshot and a nanoTime timestamp, then appended
 * to the stroke list. onDraw repaints every stored stroke plus the in-progress path, and getBitmap
 * renders the same content offscreen for export. Clearing keeps a deep copy that one undo can
 * restore, and the next touch-down discards that copy. startScanning runs a looping animator,
 * blocks touch input and blends stroke color by scanProgress until stopScanning or detach; all
 * colors follow the system night mode, re-read on configuration change.
 */
package com.galrenor.drawing;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import java.util.ArrayList;

import unnamed.AnimatorUpdateDispatcher;
import unnamed.MathUtils;
import unnamed.PaintSnapshot;
import unnamed.Stroke;

public final class DrawingView2 extends View {
    public static final int INITIAL_STATE;
    /**
     * When true, new strokes are stored with the canvas background color and four times the width,
     * and the cursor draws the same way; setting it does not invalidate, so it shows on the next
     * draw or touch.
     */
    public boolean eraserMode;
    /**
     * Deep copy taken by clearStrokes; undo restores it only while hasSavedStrokes is true, and a
     * successful undo or any touch-down drops it.
     */
    public ArrayList<Stroke> savedStrokes;
    public boolean hasSavedStrokes;
    /**
     * Kept so a restart or stopScanning can cancel the running animator; null when not scanning.
     */
    public ValueAnimator scanAnimator;
    /**
     * Blend factor read by onDraw while scanning; startScanning sets it to 0.3 and stopScanning to
     * 0.
     */
    public float scanProgress;
    public boolean scanning;
    /**
     * Last accepted touch point; moves that stay under touchSlop on both axes leave it unchanged.
     */
    public float lastX;
    public float lastY;
    public final Paint strokePaint;
    public final Paint cursorPaint;
    public final ArrayList<Stroke> strokes;
    /**
     * Stroke being drawn; reset on touch-down and again after being copied into a Stroke on lift.
     */
    public final Path currentPath;
    /**
     * Two dp in pixels; at density 3 this is 6px, so a move must shift at least 6px on x or y to
     * extend the path.
     */
    public final float touchSlop;
    /**
     * True from touch-down until the first move past touchSlop; a tap is then drawn and stored 2.5
     * times wider so it stays visible.
     */
    public boolean isDot;

    static {
        INITIAL_STATE = 0;
    }

    public DrawingView2(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the 4dp default width is converted to pixels here.
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(4.0f * getResources().getDisplayMetrics().density);
        this.strokePaint = paint;
        // The cursor paint copies cap, join and width from the stroke paint; onDraw overrides its
        // width and color on every frame.
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setStrokeCap(paint.getStrokeCap());
        paint2.setStrokeJoin(paint.getStrokeJoin());
        paint2.setStrokeWidth(paint.getStrokeWidth());
        this.cursorPaint = paint2;
        this.strokes = new ArrayList<>();
        this.currentPath = new Path();
        this.touchSlop = 2.0f * getResources().getDisplayMetrics().density;
        this.isDot = true;
        // Colors are set last because getStrokeColor reads the night mode from resources.
        strokePaint.setColor(getStrokeColor());
        cursorPaint.setColor(getStrokeColor());
    }

    private final int getCanvasBackgroundColor() {
        return isDarkMode() ? Color.parseColor("#1E1E1E") : Color.WHITE;
    }

    private final int getScanningFadedColor() {
        return Color.parseColor(isDarkMode() ? "#666666" : "#aaaaaa");
    }

    private final int getStrokeColor() {
        return isDarkMode() ? Color.WHITE : Color.BLACK;
    }

    public final boolean isDarkMode() {
        // Masks uiMode with UI_MODE_NIGHT_MASK (0x30) and compares with UI_MODE_NIGHT_YES (0x20),
        // so an undefined night mode counts as light.
        return (getContext().getResources().getConfiguration().uiMode & 48) == 32;
    }

    /**
     * If a clear was saved, the current list is replaced by fresh copies of the saved strokes;
     * otherwise the newest stroke is dropped. Returns false, without invalidating, only when
     * nothing is saved and the list is empty.
     */
    public final boolean undo() {
        if (this.hasSavedStrokes && this.savedStrokes != null) {
            this.strokes.clear();
            ArrayList<Stroke> arrayList = this.savedStrokes;
            Intrinsics.checkNotNull(arrayList);
            ArrayList<Stroke> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            for (Stroke stroke : arrayList) {
                arrayList2.add(new Stroke(new Path(stroke.path), stroke.snapshot, stroke.timestamp, stroke.eraser));
            }
            this.strokes.addAll(arrayList2);
            this.savedStrokes = null;
            this.hasSavedStrokes = false;
        } else {
            ArrayList<Stroke> arrayList3 = this.strokes;
            if (arrayList3.isEmpty()) {
                return false;
            } else {
                arrayList3.remove(CollectionsKt.last(arrayList3));
            }
        }
        invalidate();
        return true;
    }

    /**
     * Only a non-empty list is saved, so clearing an already empty canvas leaves any earlier saved
     * copy in place for undo.
     */
    public final void clearStrokes() {
        ArrayList<Stroke> arrayList = this.strokes;
        if (!arrayList.isEmpty()) {
            ArrayList<Stroke> arrayList2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
            for (Stroke stroke : arrayList) {
                arrayList2.add(new Stroke(new Path(stroke.path), stroke.snapshot, stroke.timestamp, stroke.eraser));
            }
            this.savedStrokes = arrayList2;
            this.hasSavedStrokes = true;
        }
        arrayList.clear();
        this.currentPath.reset();
        invalidate();
    }

    /**
     * Width and height are raised to at least 1 because Bitmap.createBitmap rejects zero sizes. In
     * dark mode it draws white strokes on the dark background, then inverts RGB so the export is
     * dark on light. In light mode it draws each stroke's saved color on white.
     */
    public final Bitmap getBitmap() {
        int width = getWidth();
        if (width < 1) {
            width = 1;
        }
        int height = getHeight();
        Bitmap bitmap = Bitmap.createBitmap(width, height >= 1 ? height : 1, Bitmap.Config.ARGB_8888);
        Intrinsics.checkNotNullExpressionValue(bitmap, "createBitmap(...)");
        Canvas canvas = new Canvas(bitmap);
        if (isDarkMode()) {
            canvas.drawColor(getCanvasBackgroundColor());
            for (Stroke stroke : this.strokes) {
                Paint paint = new Paint(1);
                paint.setColor(stroke.eraser ? getCanvasBackgroundColor() : Color.WHITE);
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeCap(stroke.snapshot.cap);
                paint.setStrokeJoin(stroke.snapshot.join);
                paint.setStrokeWidth(stroke.snapshot.strokeWidth);
                canvas.drawPath(stroke.path, paint);
            }
            // The in-progress path is included too, with the same fourfold eraser width used
            // elsewhere.
            Paint paint2 = new Paint(this.strokePaint);
            paint2.setColor(this.eraserMode ? getCanvasBackgroundColor() : Color.WHITE);
            paint2.setStrokeWidth(this.eraserMode ? this.strokePaint.getStrokeWidth() * 4.0f : this.strokePaint.getStrokeWidth());
            canvas.drawPath(this.currentPath, paint2);
            int width2 = bitmap.getWidth();
            int height2 = bitmap.getHeight();
            int pixelCount = width2 * height2;
            int[] pixels = new int[pixelCount];
            bitmap.getPixels(pixels, 0, width2, 0, 0, width2, height2);
            // Invert the RGB channels and keep alpha, so the export is dark on light
            for (int index = 0; index < pixelCount; index++) {
                int pixel = pixels[index];
                // Example: background 0xFF1E1E1E becomes 0xFFE1E1E1 and a white stroke 0xFFFFFFFF
                // becomes 0xFF000000; the 0xFF000000 mask carries alpha through unchanged.
                pixels[index] = (255 - (pixel & 255))
                        | ((pixel & 0xFF000000) | ((255 - ((pixel >> 16) & 255)) << 16) | ((255 - ((pixel >> 8) & 255)) << 8));
            }
            bitmap.setPixels(pixels, 0, width2, 0, 0, width2, height2);
        } else {
            canvas.drawColor(Color.WHITE);
            for (Stroke stroke2 : this.strokes) {
                Paint paint3 = new Paint(1);
                // The light export uses each stroke's snapshot color, while onDraw ignores it in
                // favour of the theme color.
                paint3.setColor(stroke2.eraser ? Color.WHITE : stroke2.snapshot.color);
                paint3.setStyle(Paint.Style.STROKE);
                paint3.setStrokeCap(stroke2.snapshot.cap);
                paint3.setStrokeJoin(stroke2.snapshot.join);
                paint3.setStrokeWidth(stroke2.snapshot.strokeWidth);
                canvas.drawPath(stroke2.path, paint3);
            }
            Paint paint4 = new Paint(this.strokePaint);
            paint4.setColor(!this.eraserMode ? this.strokePaint.getColor() : Color.WHITE);
            paint4.setStrokeWidth(this.eraserMode ? this.strokePaint.getStrokeWidth() * 4.0f : this.strokePaint.getStrokeWidth());
            canvas.drawPath(this.currentPath, paint4);
        }
        return bitmap;
    }

    /**
     * Returns the System.nanoTime value recorded for the newest stroke, or null when there are
     * none; it is a monotonic value, not wall-clock time.
     */
    public final Long getLastStrokeTimestamp() {
        Stroke stroke = (Stroke) CollectionsKt.lastOrNull(this.strokes);
        if (stroke != null) {
            return Long.valueOf(stroke.timestamp);
        }
        return null;
    }

    /**
     * Follows the same choice as undo: the newest saved stroke if a clear is pending, else the
     * newest current stroke, or null when the chosen list is empty.
     */
    public final Long getUndoTimestamp() {
        Stroke stroke;
        ArrayList<Stroke> arrayList;
        if (this.hasSavedStrokes && (arrayList = this.savedStrokes) != null) {
            stroke = (Stroke) CollectionsKt.lastOrNull(arrayList);
        } else {
            stroke = (Stroke) CollectionsKt.lastOrNull(this.strokes);
        }
        if (stroke != null) {
            return Long.valueOf(stroke.timestamp);
        }
        return null;
    }

    @Override // android.view.View
    public final void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        // Re-reads the theme color, which replaces any color set earlier through setStrokeColor.
        this.strokePaint.setColor(getStrokeColor());
        this.cursorPaint.setColor(getStrokeColor());
        invalidate();
    }

    @Override // android.view.View
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the looping animator so it does not keep running for a detached view.
        stopScanning();
    }

    @Override // android.view.View
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        super.onDraw(canvas);
        canvas.drawColor(getCanvasBackgroundColor());
        int color;
        if (this.scanning) {
            // Blend the stroke color towards the faded color by the scan progress
            int strokeColor = getStrokeColor();
            int scanningFadedColor = getScanningFadedColor();
            float progress = this.scanProgress;
            // Channels become 0..1 floats; for white 0xFFFFFFFF each is 1.0.
            float alpha = ((strokeColor >> 24) & 255) / 255.0f;
            float red = ((strokeColor >> 16) & 255) / 255.0f;
            float green = ((strokeColor >> 8) & 255) / 255.0f;
            float blue = (strokeColor & 255) / 255.0f;
            float blendedAlpha = MathUtils.lerp(((scanningFadedColor >> 24) & 255) / 255.0f, alpha, progress, alpha);
            float blendedRed = MathUtils.lerp(((scanningFadedColor >> 16) & 255) / 255.0f, red, progress, red);
            float blendedGreen = MathUtils.lerp(((scanningFadedColor >> 8) & 255) / 255.0f, green, progress, green);
            float blendedBlue = MathUtils.lerp((scanningFadedColor & 255) / 255.0f, blue, progress, blue);
            float f = 255;
            // Each channel is scaled back by 255, truncated to an int and repacked as ARGB.
            color = (int) (blendedBlue * f) | ((int) (blendedAlpha * f) << 24 | (int) (blendedRed * f) << 16 | (int) (blendedGreen * f) << 8);
        } else {
            color = getStrokeColor();
        }
        for (Stroke stroke : this.strokes) {
            Paint paint = new Paint(1);
            // Eraser strokes paint with the current background color; other strokes use the theme
            // or blended scan color, never their snapshot color.
            paint.setColor(stroke.eraser ? getCanvasBackgroundColor() : this.scanning ? color : getStrokeColor());
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(stroke.snapshot.cap);
            paint.setStrokeJoin(stroke.snapshot.join);
            paint.setStrokeWidth(stroke.snapshot.strokeWidth);
            canvas.drawPath(stroke.path, paint);
        }
        float strokeWidth = this.strokePaint.getStrokeWidth();
        float dotWidth = 2.5f * strokeWidth;
        Paint paint2 = this.cursorPaint;
        if (this.eraserMode && this.isDot) {
            strokeWidth = dotWidth * 4.0f;
        } else if (this.eraserMode) {
            strokeWidth *= 4.0f;
        } else if (this.isDot) {
            strokeWidth = dotWidth;
        }
        paint2.setStrokeWidth(strokeWidth);
        // Eraser uses the background color; while scanning the blended color stays; otherwise the
        // theme color.
        if (this.eraserMode) {
            color = getCanvasBackgroundColor();
        } else if (!this.scanning) {
            color = getStrokeColor();
        }
        paint2.setColor(color);
        canvas.drawPath(this.currentPath, paint2);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Returning false refuses the gesture, so the view gets no further events for it while
        // scanning.
        if (this.scanning) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        int action = event.getAction();
        // Action 0 is ACTION_DOWN, 1 ACTION_UP and 2 ACTION_MOVE; other actions such as cancel are
        // ignored but still consumed.
        if (action != 0) {
            if (action == 1) {
                // The last quadTo ended at a midpoint, so this line reaches the final accepted
                // point; for a tap it adds a zero-length segment that the round cap draws as a
                // dot.
                this.currentPath.lineTo(this.lastX, this.lastY);
                float width;
                if (this.isDot) {
                    width = this.strokePaint.getStrokeWidth() * 2.5f;
                } else {
                    width = this.strokePaint.getStrokeWidth();
                }
                float finalWidth = this.eraserMode ? width * 4.0f : width;
                // Eraser strokes store the background color current at lift time.
                int color = this.eraserMode ? getCanvasBackgroundColor() : this.strokePaint.getColor();
                Paint.Cap cap = this.strokePaint.getStrokeCap();
                Intrinsics.checkNotNullExpressionValue(cap, "getStrokeCap(...)");
                Paint.Join join = this.strokePaint.getStrokeJoin();
                Intrinsics.checkNotNullExpressionValue(join, "getStrokeJoin(...)");
                PaintSnapshot paintSnapshot = new PaintSnapshot(color, finalWidth, cap, join);
                // A copy is stored because currentPath is reset just after.
                Path path = new Path(this.currentPath);
                ArrayList<Stroke> arrayList = this.strokes;
                arrayList.add(new Stroke(path, paintSnapshot, System.nanoTime(), this.eraserMode));
                this.currentPath.reset();
                invalidate();
            } else if (action == 2) {
                float dx = Math.abs(x - this.lastX);
                float dy = Math.abs(y - this.lastY);
                float slop = this.touchSlop;
                // Either axis reaching the slop counts as real movement.
                if (dx >= slop || dy >= slop) {
                    this.isDot = false;
                    float previousX = this.lastX;
                    float previousY = this.lastY;
                    // The previous point is the control and the midpoint the end; from (0,0) to
                    // (10,4) this curves to (5,2).
                    this.currentPath.quadTo(previousX, previousY, (x + previousX) / 2.0f, (y + previousY) / 2.0f);
                    this.lastX = x;
                    this.lastY = y;
                }
                // Redraws even when the move was under slop.
                invalidate();
            }
        } else {
            // A new touch drops the saved clear, so undo after further drawing removes strokes
            // instead of restoring the cleared ones.
            if (this.hasSavedStrokes) {
                this.savedStrokes = null;
                this.hasSavedStrokes = false;
            }
            this.currentPath.reset();
            this.currentPath.moveTo(x, y);
            this.lastX = x;
            this.lastY = y;
            this.isDot = true;
            invalidate();
        }
        return true;
    }

    @Override // android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        // Size is capped at 1280 by 640: UNSPECIFIED gets exactly that, AT_MOST takes the smaller
        // value, and EXACTLY is still clipped by the final min, so an exact 1440 width becomes
        // 1280.
        if (widthMode != View.MeasureSpec.AT_MOST) {
            if (widthMode != View.MeasureSpec.EXACTLY) {
                widthSize = 1280;
            }
        } else {
            widthSize = Math.min(widthSize, 1280);
        }
        if (heightMode != View.MeasureSpec.AT_MOST) {
            if (heightMode != View.MeasureSpec.EXACTLY) {
                heightSize = 640;
            }
        } else {
            heightSize = Math.min(heightSize, 640);
        }
        setMeasuredDimension(Math.min(widthSize, 1280), Math.min(heightSize, 640));
    }

    public final void setEraserMode(boolean enabled) {
        this.eraserMode = enabled;
    }

    public final void setStrokeColor(int color) {
        // New strokes snapshot this color for the light export, but onDraw uses the theme color
        // and a configuration change overwrites it.
        this.strokePaint.setColor(color);
        this.cursorPaint.setColor(color);
        invalidate();
    }

    public final void setStrokeWidthDp(float sizeDp) {
        // Converts dp to pixels; 3dp at density 2.5 gives 7.5px.
        float dpToPx = sizeDp * getResources().getDisplayMetrics().density;
        this.strokePaint.setStrokeWidth(dpToPx);
        this.cursorPaint.setStrokeWidth(dpToPx);
        invalidate();
    }

    public final void startScanning() {
        this.scanning = true;
        // Starts at 0.3 to match the animator's first value before any update arrives.
        this.scanProgress = 0.3f;
        invalidate();
        ValueAnimator valueAnimator = this.scanAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.3f, 1.0f);
        ofFloat.setDuration(1000L);
        // -1 is ValueAnimator.INFINITE and 2 is REVERSE, so it runs 0.3 to 1 and back each second
        // until cancelled.
        ofFloat.setRepeatCount(-1);
        ofFloat.setRepeatMode(2);
        ofFloat.setInterpolator(new AccelerateDecelerateInterpolator());
        ofFloat.addUpdateListener(new AnimatorUpdateDispatcher(3, this));
        ofFloat.start();
        this.scanAnimator = ofFloat;
    }

    /**
     * The null check lets this run when not scanning, as it does from onDetachedFromWindow.
     */
    public final void stopScanning() {
        ValueAnimator valueAnimator = this.scanAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        this.scanAnimator = null;
        this.scanning = false;
        this.scanProgress = 0.0f;
        invalidate();
    }
}
