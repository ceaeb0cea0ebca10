package unnamed;

/**
 * Pairs a fixed parent with a mutable state entry that starts as null.
 */
public final class ProxyHolder {
    public final ProxyOwner parent;
    public CacheEntry state;

    public ProxyHolder(ProxyOwner parent) {
        this.parent = parent;
    }
}
