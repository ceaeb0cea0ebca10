/*
 * Custom view that fills its bounds with a rounded rectangle in gridColor. When showGrid is set,
 * it draws a column (vertical) or row (horizontal) of chevron strokes in strokeColor. Sizes are in
 * pixels: the defaults are dp values converted by dpToPx, and XML attributes can override them in
 * the constructor. When its cross axis is not given an exact size, onMeasure derives that axis
 * from the padding and strokeWidth.
 */
package com.galrenor.drawing;

import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.Orientation;
import unnamed.StyleableAttrs;

public final class DrawingView extends View {
   /**
    * The paints and the rect are allocated once and reused, so onDraw creates no objects.
    */
   public final Paint fillPaint;
   public final Paint linePaint;
   public final RectF backgroundRect;
   public Orientation orientation;
   public boolean showGrid;
   public int gridColor;
   public int strokeColor;
   public float strokeWidth;
   public float gridSpacing;
   public float cornerRadius;

   /**
    * Scales by display density; for example, 10 dp at density 2.0 gives 20 px.
    */
   public final float dpToPx(float value) {
      return value * this.getResources().getDisplayMetrics().density;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      Intrinsics.checkNotNullParameter(canvas, "canvas");
      super.onDraw(canvas);
      RectF rect = this.backgroundRect;
      // Reset on every draw so the background follows the current size; the corners are rounded by
      // cornerRadius.
      rect.set(0.0F, 0.0F, (float)this.getWidth(), (float)this.getHeight());
      Paint fill = this.fillPaint;
      fill.setColor(this.gridColor);
      canvas.drawRoundRect(rect, this.cornerRadius, this.cornerRadius, fill);
      if (this.showGrid) {
         Paint line = this.linePaint;
         line.setColor(this.strokeColor);
         // a column (vertical) or row (horizontal) of chevrons, one per step
         if (this.orientation == Orientation.VERTICAL) {
            float right = (float)(this.getWidth() - this.getPaddingEnd());
            float left = (float)this.getPaddingStart();
            float top = (float)this.getPaddingTop();
            float bottom = (float)(this.getHeight() - this.getPaddingBottom());
            // step is spacing plus chevron size, with a floor of 1 px so the loop always advances
            // even when both are zero or negative. At density 2 the defaults give step 12+20=32
            // and half 10.
            float step = Math.max(this.gridSpacing + this.strokeWidth, 1.0F);
            // The line thickness is fixed at 4 dp; strokeWidth sets the chevron size, not the line
            // thickness.
            line.setStrokeWidth(this.dpToPx(4.0F));
            float half = this.strokeWidth / 2.0F;

            // Each pass draws two lines from the left edge at y-half and y+half that meet at the
            // right edge at y. The loop continues while the chevron's top is at or above bottom.
            // With top 0, bottom 100, half 10 and step 32, y is 10, 42, 74 and 106, giving four
            // chevrons, and the last one reaches 116.
            for(float y = top + half; y - half <= bottom; y += step) {
               canvas.drawLine(left, y - half, right, y, line);
               canvas.drawLine(left, y + half, right, y, line);
            }
         } else {
            float left = (float)this.getPaddingStart();
            float right = (float)(this.getWidth() - this.getPaddingEnd());
            float centerY = (float)this.getHeight() / 2.0F;
            float step = Math.max(this.gridSpacing + this.strokeWidth, 1.0F);
            line.setStrokeWidth(this.dpToPx(4.0F));
            float half = this.strokeWidth / 2.0F;

            // Each chevron is strokeWidth wide and points right, to centerY at x+half, and it is
            // drawn only if it fits entirely. With left 0, right 100, half 10 and step 32, x is
            // 10, 42 and 74, giving three chevrons.
            for(float x = left + half; x + half <= right; x += step) {
               canvas.drawLine(x - half, centerY - half, x + half, centerY, line);
               canvas.drawLine(x - half, centerY + half, x + half, centerY, line);
            }
         }

      }
   }

   @Override
   public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      int measuredWidth;
      int desiredHeight;
      // Integer.MIN_VALUE is AT_MOST and 0 is UNSPECIFIED, so only an EXACTLY spec on the cross
      // axis goes to super.onMeasure. Otherwise that axis becomes padding plus strokeWidth, and
      // never less than the suggested minimum. For example, padding 8+8 and stroke 20 give 36,
      // which an AT_MOST of 30 cuts to 30.
      if (this.orientation == Orientation.VERTICAL) {
         int mode = MeasureSpec.getMode(widthMeasureSpec);
         if (mode != Integer.MIN_VALUE && mode != 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
         }

         int desiredWidth = MathKt.roundToInt(this.getPaddingEnd() + this.getPaddingStart() + this.strokeWidth);
         int minWidth = this.getSuggestedMinimumWidth();
         if (desiredWidth < minWidth) {
            desiredWidth = minWidth;
         }

         measuredWidth = View.resolveSize(desiredWidth, widthMeasureSpec);
         desiredHeight = this.getSuggestedMinimumHeight();
      } else {
         int mode = MeasureSpec.getMode(heightMeasureSpec);
         if (mode != Integer.MIN_VALUE && mode != 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
         }

         // In horizontal mode the stroke adds height only when the grid is shown; otherwise only
         // the padding counts.
         desiredHeight = MathKt.roundToInt(this.getPaddingBottom() + this.getPaddingTop() + (!this.showGrid ? 0.0F : this.strokeWidth));
         int minHeight = this.getSuggestedMinimumHeight();
         if (desiredHeight < minHeight) {
            desiredHeight = minHeight;
         }

         measuredWidth = View.resolveSize(this.getSuggestedMinimumWidth(), widthMeasureSpec);
      }

      this.setMeasuredDimension(measuredWidth, View.resolveSize(desiredHeight, heightMeasureSpec));
   }

   /**
    * Defaults are set first, so they act both as the values used without attributes and as the
    * fallbacks for each attribute read below.
    */
   public DrawingView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkNotNullParameter(context, "context");
      this.orientation = Orientation.VERTICAL;
      this.showGrid = true;
      int defaultGridColor = Color.parseColor("#F0F0F0");
      this.gridColor = defaultGridColor;
      int defaultStrokeColor = Color.parseColor("#9E9E9E");
      this.strokeColor = defaultStrokeColor;
      this.strokeWidth = this.dpToPx(10.0F);
      this.gridSpacing = this.dpToPx(6.0F);
      float ignoredDefault = this.dpToPx(2.0F);
      this.cornerRadius = this.dpToPx(4.0F);
      // Flag 1 is Paint.ANTI_ALIAS_FLAG, so edges are smoothed.
      Paint fill = new Paint(1);
      fill.setStyle(Paint.Style.FILL);
      this.fillPaint = fill;
      Paint line = new Paint(1);
      line.setStyle(Paint.Style.STROKE);
      line.setStrokeCap(Paint.Cap.ROUND);
      line.setStrokeJoin(Paint.Join.ROUND);
      this.linePaint = line;
      this.backgroundRect = new RectF();
      if (attrs != null) {
         TypedArray array = context.obtainStyledAttributes(attrs, StyleableAttrs.drawingView);
         Intrinsics.checkNotNullExpressionValue(array, "obtainStyledAttributes(...)");

         try {
            // An attribute value of 1 selects horizontal; every other value, including a missing
            // attribute, selects vertical.
            if (array.getInt(6, 0) == 1) {
               this.orientation = Orientation.HORIZONTAL;
            } else {
               this.orientation = Orientation.VERTICAL;
            }

            this.showGrid = array.getBoolean(7, true);
            this.gridColor = array.getColor(5, defaultGridColor);
            this.strokeColor = array.getColor(0, defaultStrokeColor);
            this.strokeWidth = array.getDimension(1, this.strokeWidth);
            this.gridSpacing = array.getDimension(2, this.gridSpacing);
            // attribute 3 is read but its value is not used
            array.getDimension(3, ignoredDefault);
            this.cornerRadius = array.getDimension(4, this.cornerRadius);
         } finally {
            // Recycled in finally, so the TypedArray is released even if reading an attribute
            // throws.
            array.recycle();
         }
      }

      // The color set here is reapplied from strokeColor in onDraw before any line is drawn.
      this.linePaint.setColor(this.strokeColor);
      this.linePaint.setStrokeWidth(this.dpToPx(4.0F));
   }
}
