/*
 * Wraps one CacheStore2 and prints as it, since toString is passed on to info.
 */
package unnamed;

/** A built content payload. */
public final class ContentInfoWrapper {
    public final CacheStore2 info;

    public ContentInfoWrapper(CacheStore2 info) {
        this.info = info;
    }

    @Override
    public String toString() {
        return info.toString();
    }
}
