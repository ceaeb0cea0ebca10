package unnamed;

/** Small string helpers. */
public final class StringHelpers {
    private StringHelpers() {
    }

    /** The first maxLength characters of text (all of it when shorter). */
    public static String truncate(String text, int maxLength) {
        return text.length() <= maxLength ? text : text.substring(0, maxLength);
    }
}
