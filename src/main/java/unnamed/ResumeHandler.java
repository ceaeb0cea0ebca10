/*
 * A one-argument callback that releases the OwnerLock continuation for the owner held in state;
 * mode decides whether the lock's owner field is set first.
 */
package unnamed;

public final class ResumeHandler extends LambdaBase implements JobNode {
    public final int mode;
    public final OwnerLock continuation;
    public final OwnerWaiter state;

    public ResumeHandler(OwnerLock cc, OwnerWaiter state, int mode) {
        super(1);
        this.mode = mode;
        this.continuation = cc;
        this.state = state;
    }

    @Override
    public final Object invoke(Object cause) {
        Throwable throwable = (Throwable) cause;
        switch (this.mode) {
            case 0:
                Object state = this.state.owner;
                this.continuation.release(state);
                return Unit.INSTANCE;
            default:
                // Any mode other than 0 stores state.owner into the lock through OWNER_UPDATER
                // before calling release.
                OwnerLock.OWNER_UPDATER.set(this.continuation, this.state.owner);
                this.continuation.release(this.state.owner);
                return Unit.INSTANCE;
        }
    }
}
