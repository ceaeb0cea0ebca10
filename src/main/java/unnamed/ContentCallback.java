package unnamed;

/** Holds its owner; the cache directory is taken from it when it is a Context. */
public final class ContentCallback {
    public final Object context;

    public ContentCallback(Object context) {
        this.context = context;
    }
}
