package unnamed;

/** A failed AI provider or server request; the message names the failure, the cause if any. */
public final class ApiException extends Exception {

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
