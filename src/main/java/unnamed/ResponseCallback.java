package unnamed;

/** Result of an HTTP call: a response, or the I/O error that prevented one. */
public interface ResponseCallback {
    void onError(HttpCall call, java.io.IOException error);

    void onResponse(HttpCall call, ResponseData response);
}
