package unnamed;

public final class ExceptionIgnoringJob extends BaseJob {
    public ExceptionIgnoringJob(CoroutineJob coroutineJob) {
        super(coroutineJob);
    }

    @Override
    public final boolean handlesException(Throwable e) {
        return false;
    }
}
