package unnamed;

/**
 * The base URL setting of each back end: a URL the code names, https://<host>/..., goes to the value of
 * the system property "host.<host>" when that is set (runs and tests point it at a local stand-in), and
 * stays as written otherwise.
 */
public final class Hosts {
    private Hosts() {
    }

    public static String url(String originalUrl) {
        int start = originalUrl.indexOf("://") + 3;
        int end = originalUrl.indexOf('/', start);
        String host = originalUrl.substring(start, end < 0 ? originalUrl.length() : end);
        String base = System.getProperty("host." + host);
        return base == null ? originalUrl : base + originalUrl.substring(end < 0 ? originalUrl.length() : end);
    }
}
