/*
 * Creates named threads. Each factory takes the next number from a counter shared by all
 * factories, and each thread takes the next number from its own factory's counter, giving names
 * like lottie-1-thread-3.
 */
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class LottieThreadFactory implements ThreadFactory {
    public static final AtomicInteger poolNumber = new AtomicInteger(1);
    public final AtomicInteger threadNumber = new AtomicInteger(1);
    public final ThreadGroup group;
    public final String namePrefix;

    public LottieThreadFactory() {
        SecurityManager securityManager = System.getSecurityManager();
        this.group = securityManager == null ? Thread.currentThread().getThreadGroup() : securityManager.getThreadGroup();
        this.namePrefix = "lottie-" + poolNumber.getAndIncrement() + "-thread-";
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String str = this.namePrefix + this.threadNumber.getAndIncrement();
        Thread thread = new Thread(this.group, runnable, str, 0L);
        thread.setDaemon(false);
        // Priority 10 is Thread.MAX_PRIORITY; non-daemon threads keep the JVM alive.
        thread.setPriority(10);
        return thread;
    }
}
