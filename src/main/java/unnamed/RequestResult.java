package unnamed;

/** Result of a font request: status 0 with the value, or a failure status. */
public class RequestResult {
    public final int status;
    public final Object value;

    public RequestResult(int status, Object value) {
        this.status = status;
        this.value = value;
    }
}
