package unnamed;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/** The coroutine dispatchers the app uses: IO work (several names), the CPU pool, the main thread, fallback. */
public final class Dispatchers2 {
    public static final CoroutineDispatcher IO = Dispatchers.getIO();
    public static final CoroutineDispatcher io = IO;
    public static final CoroutineDispatcher b = IO;
    public static final CoroutineDispatcher background = IO;
    /** The shared pool for CPU work. */
    public static final CoroutineDispatcher shared = Dispatchers.getDefault();
    public static final MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
    /** Takes the work of an executor dispatcher whose executor rejected it. */
    public static final CoroutineDispatcher fallbackDispatcher = IO;

    private Dispatchers2() {
    }
}
