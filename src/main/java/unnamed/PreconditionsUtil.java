package unnamed;

/** Message and hash building steps shared by index checks and value types. */
public final class PreconditionsUtil {

    private PreconditionsUtil() {
    }

    /** (previous + hash of value) * multiplier; null counts as 0. */
    public static int mixHash(Object value, int previous, int multiplier) {
        return (previous + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int mixStringHash(String value, int previous, int multiplier) {
        return mixHash(value, previous, multiplier);
    }

    public static String concat(String prefix, int value) {
        return prefix + value;
    }

    /** prefix + index + separator + size, e.g. "Index > length: 5, 3". */
    public static String concatPair(int index, int size, String prefix, String separator) {
        return prefix + index + separator + size;
    }

    public static String j(int index, int size, String prefix, String separator) {
        return concatPair(index, size, prefix, separator);
    }

    public static String buildMessage(int index, int total, String prefix, String separator) {
        return concatPair(index, total, prefix, separator);
    }

    /** A builder holding prefix + value + suffix, for the caller to complete. */
    public static StringBuilder buildMessage(int value, String prefix, String suffix) {
        StringBuilder builder = new StringBuilder(prefix);
        builder.append(value);
        builder.append(suffix);
        return builder;
    }

    public static String buildIndexMessage(int index, String prefix, String suffix) {
        return prefix + index + suffix;
    }

    /**
     * Whether an algorithm of the given compatibility class (an int-stored enum value) may be
     * used. The app never runs in FIPS-only mode, so every class is allowed.
     */
    public static boolean isFipsCompatible(int compatibility) {
        return true;
    }
}
