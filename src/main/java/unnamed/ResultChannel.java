/*
 * A continuation that is also a closable channel: values are sent or offered, and closing may
 * carry an error.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

public interface ResultChannel extends Continuation {
    boolean isClosed();

    void setCloseHandler(Function1 handler);

    AesGcmSivVariant closeWithError(Throwable th);

    void send(Object value);

    AesGcmSivVariant offerOrFail(Object value, ActionHandler handler);
}
