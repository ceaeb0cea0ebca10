/*
 * Gives each thread its own event loop, created on first request and bound to that thread; later
 * calls on the same thread return the same instance.
 */
package unnamed;

import kotlinx.coroutines.BlockingEventLoop;
import kotlinx.coroutines.EventLoop;

public abstract class ThreadLocalHolder {

    public static final ThreadLocal eventQueues = new ThreadLocal();

    public static EventLoop currentEventQueue() {
        ThreadLocal threadLocal = eventQueues;
        EventLoop eventQueue = (EventLoop) threadLocal.get();
        if (eventQueue == null) {
            eventQueue = new BlockingEventLoop(Thread.currentThread());
            threadLocal.set(eventQueue);
        }
        return eventQueue;
    }
}
