/*
 * Looks up, once at class load, the reflection handles needed to read a Drawable's optical insets:
 * the Drawable.getOpticalInsets method and the left, top, right and bottom fields of
 * android.graphics.Insets. Other code reads these public static fields, and hasOpticalInsets tells
 * whether they can be used.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class InsetsReflector {
    public static Method getOpticalInsetsMethod;
    public static Field leftField, topField, rightField, bottomField;
    public static boolean hasOpticalInsets;

    static {
        // The lookups go into locals first, so the static fields are assigned together, either all
        // found or all null, and never half set.
        boolean hasOpticalInsets1 = false;
        Method getOpticalInsetsMethod1 = null;
        Field leftField1 = null, topField1 = null, rightField1 = null, bottomField1 = null;
        try {
            // Get Insets class
            Class<?> insetsClass = Class.forName("android.graphics.Insets");
            // Drawable.getOpticalInsets() method
            getOpticalInsetsMethod1 = Drawable.class.getMethod("getOpticalInsets");
            // Insets.left, Insets.top, Insets.right, Insets.bottom fields
            leftField1 = insetsClass.getField("left");
            topField1 = insetsClass.getField("top");
            rightField1 = insetsClass.getField("right");
            bottomField1 = insetsClass.getField("bottom");
            hasOpticalInsets1 = true;
        } catch (NoSuchMethodException | ClassNotFoundException | NoSuchFieldException e) {
            // One missing class, method or field makes the whole set unusable. Other exceptions,
            // such as SecurityException, are not caught here.
            hasOpticalInsets1 = false;
        }
        if (hasOpticalInsets1) {
            hasOpticalInsets = true;
            getOpticalInsetsMethod = getOpticalInsetsMethod1;
            leftField = leftField1;
            topField = topField1;
            rightField = rightField1;
            bottomField = bottomField1;
        } else {
            hasOpticalInsets = false;
            getOpticalInsetsMethod = null;
            leftField = null;
            topField = null;
            rightField = null;
            bottomField = null;
        }
    }
}
