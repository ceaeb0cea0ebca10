/*
 * Carries an IOException unchecked; both fields start as the wrapped exception, but only
 * currentException is reassignable.
 */
package unnamed;

import java.io.IOException;

public final class IoRuntimeException extends RuntimeException {
    public final IOException cause;
    public IOException currentException;

    public IoRuntimeException(IOException cause) {
        super(cause);
        this.cause = cause;
        this.currentException = cause;
    }
}
