/*
 * Writes a string as a JSON string literal. A lookup table built once at class load gives the
 * replacement text for each character below 93 that needs escaping, and appendEscaped copies the
 * runs between replacements in bulk.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public abstract class JsonEscaper {
    public static final String[] ESCAPE_TABLE;

    // Control characters map to \\u escapes; quote, backslash and the common controls get short escapes.
    static {
        String[] strArr = new String[93];
        // Every code below 32 starts as a four-hex-digit escape; e.g. 31 gives a backslash
        // followed by u001f. The short forms set next overwrite five of these entries.
        for (int i2 = 0; i2 < 32; i2++) {
            strArr[i2] = "\\u" + hexDigit(i2 >> 12) + hexDigit(i2 >> 8) + hexDigit(i2 >> 4) + hexDigit(i2);
        }
        strArr[34] = "\\\"";
        strArr[92] = "\\\\";
        strArr[9] = "\\t";
        strArr[8] = "\\b";
        strArr[10] = "\\n";
        strArr[13] = "\\r";
        strArr[12] = "\\f";
        ESCAPE_TABLE = strArr;
        byte[] bArr = new byte[93];
        for (int i3 = 0; i3 < 32; i3++) {
            bArr[i3] = 1;
        }
        bArr[34] = 34;
        bArr[92] = 92;
        bArr[9] = 116;
        bArr[8] = 98;
        bArr[10] = 110;
        bArr[13] = 114;
        bArr[12] = 102;
    }

    /**
     * Returns the lowercase hex digit of the low four bits: 26 masks to 10, and 87 + 10 is 'a'; 5
     * gives 48 + 5, which is '5'.
     */
    public static final char hexDigit(int value) {
        int digit = value & 15;
        return (char) ((digit < 10 ? 48 : 87) + digit);
    }

    public static final void appendEscaped(StringBuilder builder, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        builder.append('\"');
        int segmentStart = 0;
        int length = value.length();
        for (int index = 0; index < length; index++) {
            char character = value.charAt(index);
            String[] table = ESCAPE_TABLE;
            // A character at or past the table length, or with no entry, is not written here; it
            // goes out later as part of the current run.
            if (character < table.length && table[character] != null) {
                builder.append(value, segmentStart, index);
                builder.append(table[character]);
                segmentStart = index + 1;
            }
        }
        // segmentStart is 0 only when nothing was escaped, so the whole value is appended at once;
        // e.g. a"b appends a, then the quote escape, then the tail b.
        if (segmentStart != 0) {
            builder.append(value, segmentStart, value.length());
        } else {
            builder.append(value);
        }
        builder.append('\"');
    }

}
