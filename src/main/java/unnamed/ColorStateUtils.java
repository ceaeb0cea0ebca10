/*
 * Reads color attributes from a context's theme and derives a disabled variant of a color.
 * getDisabledColor first asks getColorStateList for the attribute's state list, and falls back to
 * getColorAttr plus the theme's disabledAlpha only when that list is null or stateless. Both
 * getters write the attribute id into the shared scratchAttr array before obtaining a one-entry
 * styled array, so they always read index 0.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.TintTypedArray;
import androidx.core.graphics.ColorUtils;

public abstract class ColorStateUtils {
    /**
     * Per-thread TypedValue reused by getDisabledColor and created lazily the first time each
     * thread needs it.
     */
    public static final ThreadLocal<TypedValue> typedValueHolder = new ThreadLocal<>();
    public static final int[] stateDisabled = new int[]{-android.R.attr.state_enabled};
    public static final int[] stateFocused = new int[]{android.R.attr.state_focused};
    public static final int[] statePressed = new int[]{android.R.attr.state_pressed};
    public static final int[] stateChecked = new int[]{android.R.attr.state_checked};
    public static final int[] emptyState = new int[0];
    public static final int[] scratchAttr = new int[1];

    public static void probeViewAttributes(View view, Context context) {
        TypedArray typedArray = context.obtainStyledAttributes(StyleableAttrs2.attrGroupJ);
        try {
            if (!typedArray.hasValue(117)) {
                view.getClass().toString();
            }
        } finally {
            typedArray.recycle();
        }
    }

    public static int getDisabledColor(Context context, int attrId) {
        ColorStateList colorList = getColorStateList(context, attrId);
        if (colorList != null && colorList.isStateful()) {
            // A stateful list already defines its own disabled color; its default color is used
            // when no state matches.
            return colorList.getColorForState(stateDisabled, colorList.getDefaultColor());
        }
        TypedValue tv = typedValueHolder.get();
        if (tv == null) {
            tv = new TypedValue();
            typedValueHolder.set(tv);
        }
        context.getTheme().resolveAttribute(android.R.attr.disabledAlpha, tv, true);
        float alpha = tv.getFloat();
        int origColor = getColorAttr(context, attrId);
        // Scales the color's own alpha rather than replacing it: alpha 255 with disabledAlpha 0.5
        // gives round(127.5) = 128.
        return ColorUtils.setAlphaComponent(origColor, Math.round(Color.alpha(origColor) * alpha));
    }

    public static int getColorAttr(Context context, int attrId) {
        scratchAttr[0] = attrId;
        TintTypedArray ta = TintTypedArray.obtainStyledAttributes(context, null, scratchAttr);
        try {
            // Returns 0, transparent black, when the theme does not define the attribute.
            return ((TypedArray) ta.getWrappedTypeArray()).getColor(0, 0);
        } finally {
            ta.recycle();
        }
    }

    public static ColorStateList getColorStateList(Context context, int attrId) {
        scratchAttr[0] = attrId;
        TintTypedArray ta = TintTypedArray.obtainStyledAttributes(context, null, scratchAttr);
        try {
            return ta.getColorStateList(0);
        } finally {
            ta.recycle();
        }
    }
}
