package unnamed;

/** One thread waiting on a FutureState; the waiters form a list through next. */
public final class WaiterNode {
    public volatile Thread thread;
    public volatile WaiterNode next;
}
