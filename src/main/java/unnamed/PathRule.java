package unnamed;

/** A route of a ResourceInterceptor: requests whose path starts with the prefix go to the handler. */
public final class PathRule {
    public final String path;
    public final AssetHandler handler;

    public PathRule(String path, AssetHandler handler) {
        if (path.isEmpty() || path.charAt(0) != '/' || !path.endsWith("/")) {
            throw new IllegalArgumentException("Path should start and end with a slash: " + path);
        }
        this.path = path;
        this.handler = handler;
    }
}
