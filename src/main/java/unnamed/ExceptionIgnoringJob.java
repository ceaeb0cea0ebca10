/*
 * Job whose childCancelled returns false, so a failing child does not cancel this job or its other
 * children.
 */
package unnamed;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobImpl;

public final class ExceptionIgnoringJob extends JobImpl {
    public ExceptionIgnoringJob(CoroutineJob coroutineJob) {
        super((Job) coroutineJob);
    }

    @Override
    public final boolean childCancelled(Throwable e) {
        return false;
    }
}
