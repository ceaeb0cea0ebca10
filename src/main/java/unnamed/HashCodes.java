package unnamed;

/** The string step of a generated hashCode: (previous + hash of value) * multiplier. */
public final class HashCodes {
    private HashCodes() {
    }

    public static int hashString(String value, int previous, int multiplier) {
        return (previous + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
