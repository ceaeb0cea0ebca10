package unnamed;

public abstract class FieldKeys {
    /**
     * Shared key set, built once when the class loads.
     */
    public static final MultiStateHolder keys = MultiStateHolder.encodeStrings("s", "e", "o", "nm", "m", "hd");
}
