package unnamed;

/**
 * Single shared instance; its toString is "Active".
 */
public final class ActiveState implements StateMarker {
    public static final ActiveState INSTANCE = new ActiveState();

    public final String toString() {
        return "Active";
    }
}
