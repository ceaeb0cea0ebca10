package unnamed;

/** Builds a copy of a response with some parts replaced. */
public class ResponseBuilder {
    public int code;
    public String message;
    public ResponseContent body;

    public ResponseData build() {
        return new ResponseData(code, message, body);
    }
}
