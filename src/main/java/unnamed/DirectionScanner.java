package unnamed;

/**
 * Walks a text one character (or surrogate pair) at a time and reports each character's Java
 * directionality. pos is the current index; lastChar is the last char read.
 */
public final class DirectionScanner {
    /** Directionality of the first 0x700 characters. */
    public static final byte[] directionalityCache = DirectionalityRegistry.defaultTable;

    public final CharSequence text;
    public final int length;
    public int pos;
    public char lastChar;

    public DirectionScanner(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /** Steps back over the character before pos and returns its directionality. */
    public byte previousDirectionality() {
        this.lastChar = this.text.charAt(this.pos - 1);
        if (Character.isLowSurrogate(this.lastChar)) {
            int codePoint = Character.codePointBefore(this.text, this.pos);
            this.pos -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        this.pos--;
        return this.lastChar < 0x700 ? directionalityCache[this.lastChar] : Character.getDirectionality(this.lastChar);
    }
}
