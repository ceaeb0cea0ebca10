package unnamed;

/**
 * Holds one ContextSource, fixed at construction.
 */
public final class ContextHolder extends HolderBase {

    public final ContextSource context;

    public ContextHolder(ContextSource context) {
        this.context = context;
    }
}
