package unnamed;

/** Forwards list range updates to the notifier. */
public class ListNotifierHolder {
    public final Notifier notifier;

    public ListNotifierHolder(Notifier notifier) {
        this.notifier = notifier;
    }

    /** Receives the range updates: c, e and f a position and a count, d also a payload. */
    public interface Notifier {
        void c(int position, int count);

        void d(int position, int count, Object payload);

        void e(int position, int count);

        void f(int position, int count);
    }
}
