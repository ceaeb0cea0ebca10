package unnamed;

/**
 * Joins text pieces into one string.
 */
public final class TextParts {
    private TextParts() {
    }

    /** The pieces in order, with nothing between them. */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
