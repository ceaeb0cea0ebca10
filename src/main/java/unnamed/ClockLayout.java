/*
 * Abstract ConstraintLayout whose background is a MaterialShapeDrawable with every corner set to a
 * relative size of 0.5, giving a rounded shape. The constructor inflates the clock layout into
 * this view, builds that drawable and reads a stroke width from the RadialViewGroup styleable.
 * Adding or removing a child reposts one shared update task on the view's handler. Subclasses do
 * their own setup in initLayout, which runs once inflation completes.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.galrenor.R;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;

import java.util.WeakHashMap;

public abstract class ClockLayout extends ConstraintLayout {
    public final MaterialShapeDrawable shapeDrawable;
    public int strokeWidth;
    public final ToastDismissTask updateTask;

    public ClockLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.materialClockStyle);
        LayoutInflater.from(context).inflate(R.layout.clock_layout, this);
        MaterialShapeDrawable drawable = new MaterialShapeDrawable();
        this.shapeDrawable = drawable;
        RelativeCornerSize cornerSize = new RelativeCornerSize(0.5f);
        ShapeAppearanceModel.Builder builder = drawable.getShapeAppearanceModel().toBuilder();
        builder.setTopLeftCornerSize(cornerSize);
        builder.setTopRightCornerSize(cornerSize);
        builder.setBottomRightCornerSize(cornerSize);
        builder.setBottomLeftCornerSize(cornerSize);
        drawable.setShapeAppearanceModel(builder.build());
        drawable.setFillColor(ColorStateList.valueOf(-1));
        WeakHashMap viewMap = UR.a;
        setBackground(drawable);
        // Index 0 of RadialViewGroup is read as a pixel dimension, and strokeWidth stays 0 when
        // the attribute is absent.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RadialViewGroup, R.attr.materialClockStyle, 0);
        this.strokeWidth = obtainStyledAttributes.getDimensionPixelSize(0, 0);
        this.updateTask = new ToastDismissTask(18, this);
        obtainStyledAttributes.recycle();
    }

    @Override
    public final void addView(View view, int i, ViewGroup.LayoutParams layoutParams) {
        super.addView(view, i, layoutParams);
        // Children without an id (-1, View.NO_ID) get a generated one, since ConstraintLayout
        // constraints refer to children by id.
        if (view.getId() == -1) {
            WeakHashMap viewMap = UR.a;
            view.setId(View.generateViewId());
        }
        Handler handler = getHandler();
        // With no handler, as when the view is not attached, nothing is posted. Removing the
        // pending task first means several adds in one pass leave only one queued run.
        if (handler != null) {
            handler.removeCallbacks(this.updateTask);
            handler.post(this.updateTask);
        }
    }

    @Override // android.view.ViewGroup, android.view.View
    public final void onFinishInflate() {
        super.onFinishInflate();
        initLayout();
    }

    @Override
    public final void onViewRemoved(View view) {
        // Removal reposts the same task, so adds and removals share a single pending run.
        super.onViewRemoved(view);
        Handler handler = getHandler();
        if (handler != null) {
            handler.removeCallbacks(this.updateTask);
            handler.post(this.updateTask);
        }
    }

    @Override
    public final void setBackgroundColor(int i) {
        // Tints the rounded drawable's fill instead of replacing the background, so the shape
        // built in the constructor is kept.
        this.shapeDrawable.setFillColor(ColorStateList.valueOf(i));
    }

    /**
     * Called from onFinishInflate after the inflated children exist; subclasses put their layout
     * setup here.
     */
    public abstract void initLayout();
}
