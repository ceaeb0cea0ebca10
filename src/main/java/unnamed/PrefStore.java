package unnamed;

/**
 * A store of settings made once by ValueFactory kind 18.
 */
public final class PrefStore {
}
