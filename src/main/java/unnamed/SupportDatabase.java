package unnamed;

import java.io.Closeable;

/**
 * Database handle that holders must close; it extends Closeable.
 */
public interface SupportDatabase extends Closeable {
    WritableDatabase getWritableDatabase();

    void setWriteAheadLoggingEnabled(boolean enabled);
}
