/*
 * Holds one constant, INITIAL_VALUE, set to 0 at class initialization.
 */
package unnamed;

public abstract class ThreadLocalConstants {
    public static final int INITIAL_VALUE;

    static {
        INITIAL_VALUE = 0;
        new ThreadLocal<>();
    }
}
