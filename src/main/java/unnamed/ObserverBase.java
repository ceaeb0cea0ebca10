package unnamed;

/** Supertype of ObservableStore; declares no members. */
public interface ObserverBase {
}
