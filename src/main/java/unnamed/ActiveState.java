/*
 * Shared state value, exposed as INSTANCE, whose text form is "Active".
 */
package unnamed;

public final class ActiveState {
    public static final ActiveState INSTANCE = new ActiveState();

    public final String toString() {
        return "Active";
    }
}
