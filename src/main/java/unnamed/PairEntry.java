package unnamed;

/** An immutable pair of a route prefix (first, path) and its handler (second, handler). */
public final class PairEntry {
    public final Object first;
    public final Object second;
    public final Object path;
    public final Object handler;

    public PairEntry(Object first, Object second) {
        this.first = first;
        this.second = second;
        this.path = first;
        this.handler = second;
    }
}
