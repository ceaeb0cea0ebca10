package unnamed;

public final class Casts {
    /** Returns the value unchanged; the call marks an unchecked cast. */
    public static Object cast(Object value) {
        return value;
    }
}
