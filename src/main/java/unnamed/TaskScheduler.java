package unnamed;

/** The shared scheduler of connection housekeeping. */
public final class TaskScheduler {
    public static final TaskScheduler INSTANCE = new TaskScheduler();
}
