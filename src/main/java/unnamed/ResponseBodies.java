/*
 * One shared response body with no media type and an empty buffer.
 */
package unnamed;

/** Shared response bodies. */
public final class ResponseBodies {
    public static final ResponseContent empty = new ResponseContent(null, new okio.Buffer());
}
