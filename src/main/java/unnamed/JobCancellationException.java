/*
 * CancellationException that carries its CoroutineJob in a transient field, which serialization
 * leaves out.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    public final transient CoroutineJob job;

    public JobCancellationException(String message, CoroutineJob job) {
        super(message);
        this.job = job;
    }
}
