package unnamed;

/** Hash and toString steps of the data classes (a shrunk helper of generated code). */
public final class dy {
    private dy() {
    }

    public static int mixBooleanHash(int previous, int multiplier, boolean value) {
        return (previous + Boolean.hashCode(value)) * multiplier;
    }

    public static String appendAndClose(StringBuilder sb, String value, char close) {
        sb.append(value);
        sb.append(close);
        return sb.toString();
    }
}
