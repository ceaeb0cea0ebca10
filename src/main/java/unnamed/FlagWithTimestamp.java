/*
 * Mutable pair holding a boolean flag and a long timestamp.
 */
package unnamed;

public final class FlagWithTimestamp {
    public boolean flag;
    public long timestamp;
}
