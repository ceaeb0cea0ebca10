package unnamed;

public interface FlagsConstants extends ContextElement {
    /**
     * Zero has no bits set, so OR-ing it into a mask changes nothing.
     */
    public static final int NO_FLAGS = 0;
}
