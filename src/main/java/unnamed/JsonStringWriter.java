package unnamed;

/** JSON string escaping: the replacement for each ASCII character, or null to copy it unchanged. */
public final class JsonStringWriter {
    public static final String[] replacementChars = new String[128];

    static {
        for (int i = 0; i <= 31; i++) {
            replacementChars[i] = String.format("\\u%04x", i);
        }
        replacementChars['"'] = "\\\"";
        replacementChars['\\'] = "\\\\";
        replacementChars['\t'] = "\\t";
        replacementChars['\b'] = "\\b";
        replacementChars['\n'] = "\\n";
        replacementChars['\r'] = "\\r";
        replacementChars['\f'] = "\\f";
    }

    private JsonStringWriter() {
    }
}
