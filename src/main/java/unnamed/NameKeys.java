package unnamed;

public abstract class NameKeys {
    /**
     * Built once at class load from these three keys, in this order.
     */
    public static final MultiStateHolder KEY_NAMES = MultiStateHolder.encodeStrings("nm", "mm", "hd");
}
