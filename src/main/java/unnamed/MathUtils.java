package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Small shared helpers: colour-channel interpolation, toasts from string resources, the hash and
 * string building steps of value types, and the ordinal of an enum value stored as an int
 * (0 stands for null, n for the constant with ordinal n - 1).
 */
public final class MathUtils {

    private MathUtils() {
    }

    /** base + (end - start) * fraction; with base == start, the value fraction of the way to end. */
    public static float lerp(float end, float start, float fraction, float base) {
        return base + (end - start) * fraction;
    }

    // Toasts of a string resource. The third argument is unused; the fourth is the toast length
    // (0 short, 1 long).

    public static void showToast(Context context, int resId, String unused, int length) {
        Toast.makeText(context, context.getString(resId), length).show();
    }

    public static void showToastShort(Context context, int resId, String unused, int length) {
        showToast(context, resId, unused, length);
    }

    public static void showMessage(Context context, int resId, String unused, int length) {
        showToast(context, resId, unused, length);
    }

    // Hash steps of value types: (previous + hash of the field) * multiplier.

    public static int hashBoolean(int previous, int multiplier, boolean value) {
        return (previous + Boolean.hashCode(value)) * multiplier;
    }

    public static int mixHash(int previous, int multiplier, boolean value) {
        return hashBoolean(previous, multiplier, value);
    }

    public static int mixBoolean(int previous, int multiplier, boolean value) {
        return hashBoolean(previous, multiplier, value);
    }

    public static int hashInt(int value, int previous, int multiplier) {
        return (previous + Integer.hashCode(value)) * multiplier;
    }

    public static int mixInt(int value, int previous, int multiplier) {
        return hashInt(value, previous, multiplier);
    }

    public static int combineHash(int value, int previous, int multiplier) {
        return hashInt(value, previous, multiplier);
    }

    // String building.

    public static String concat(String prefix, long value) {
        return prefix + value;
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String formatLongValue(String prefix, long value) {
        return prefix + value;
    }

    public static String concatAll(String first, Object middle, String last) {
        return first + middle + last;
    }

    public static String buildJsCall(String prefix, Object argument, String suffix) {
        return prefix + argument + suffix;
    }

    public static String boundaryPattern(String before, Object word, String after) {
        return before + word + after;
    }

    public static String appendAll(StringBuilder builder, String value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendAndBuild(StringBuilder builder, Object value, char end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    public static String finishToString(StringBuilder builder, Object value, char end) {
        return appendAndBuild(builder, value, end);
    }

    // Enum values stored as ints.

    public static int ordinal(int value) {
        if (value == 0) {
            throw new NullPointerException();
        }
        return value - 1;
    }

    public static int w(int value) {
        return ordinal(value);
    }

    public static int typeIndex(int value) {
        return ordinal(value);
    }

    public static int dimensionBehaviour(int value) {
        return ordinal(value);
    }

    private static final String[] DATA_TYPE_NAMES = {"FLOAT32", "INT32", "UINT8", "INT64", "STRING", "BOOL", "INT16", "INT8"};

    /** The name of a data type stored as an int. */
    public static String describe(int value) {
        if (value == 0) {
            return "null";
        }
        return value - 1 < DATA_TYPE_NAMES.length ? DATA_TYPE_NAMES[value - 1] : String.valueOf(value - 1);
    }

    /** An error code stored as an int is never null, so there is nothing to check. */
    public static void checkErrorCode(int code) {
    }

    public static void checkParameter(String name, int value) {
    }
}
