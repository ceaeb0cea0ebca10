package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

/** A connection pool keeping up to 5 idle connections for 5 units of the given time unit. */
public final class IdleConnectionPool {
    public final TaskScheduler scheduler;
    public final ConnectionPool pool;

    public IdleConnectionPool(TaskScheduler scheduler, TimeUnit timeUnit) {
        this.scheduler = scheduler;
        this.pool = new ConnectionPool(5, 5, timeUnit);
    }
}
