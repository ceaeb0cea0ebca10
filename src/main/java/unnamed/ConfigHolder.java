/*
 * Keeps one process-wide instance in k, which get hands out, and reads the load state under the
 * read half of a read-write lock.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/** The shared emoji configuration: its load state and the callbacks waiting for it. */
public final class ConfigHolder {
    public static volatile ConfigHolder k;
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final Set callbacks = new HashSet();
    public volatile int loadState = 3;

    public static ConfigHolder get() {
        ConfigHolder holder = k;
        if (holder == null) {
            // get fails fast with IllegalStateException until k has been assigned; it never
            // creates an instance itself.
            throw new IllegalStateException("EmojiCompat is not initialized.");
        }
        return holder;
    }

    public int getLoadState() {
        lock.readLock().lock();
        try {
            return loadState;
        } finally {
            lock.readLock().unlock();
        }
    }
}
