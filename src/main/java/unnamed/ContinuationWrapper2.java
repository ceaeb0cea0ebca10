package unnamed;

public final class ContinuationWrapper2 extends ChildJobNode {
    public final int kind;
    public final Object target;

    public ContinuationWrapper2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object k(Object obj) {
        // Every kind forwards the argument to p, cast to Throwable. Any kind other than 0 or 1
        // takes the default branch.
        switch (this.kind) {
            case 0:
                p((Throwable) obj);
                return JQ.a;
            case 1:
                p((Throwable) obj);
                return JQ.a;
            default:
                p((Throwable) obj);
                return JQ.a;
        }
    }

    @Override
    public final void p(Throwable th) {
        // Only kind 1 uses the throwable. Kind 0 ignores it, and the default resumes its target
        // with JQ.a whatever the cause.
        switch (this.kind) {
            case 0:
                ((nm) this.target).c();
                break;
            case 1:
                ((Ar) this.target).k(th);
                break;
            default:
                JQ unit = JQ.a;
                ((Wj) this.target).n(unit);
                break;
        }
    }
}
