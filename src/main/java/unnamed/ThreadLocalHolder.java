package unnamed;

public abstract class ThreadLocalHolder {

    public static final ThreadLocal eventQueues = new ThreadLocal();

    /**
     * Each thread lazily gets one queue bound to itself and reuses it afterwards.
     */
    public static EventQueue currentEventQueue() {
        ThreadLocal threadLocal = eventQueues;
        EventQueue eventQueue = (EventQueue) threadLocal.get();
        if (eventQueue == null) {
            eventQueue = new ThreadEventQueue(Thread.currentThread());
            threadLocal.set(eventQueue);
        }
        return eventQueue;
    }
}
