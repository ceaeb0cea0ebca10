package unnamed;

/** Marker supertype of ValueProvider2; declares no members. */
public interface ik {
}
