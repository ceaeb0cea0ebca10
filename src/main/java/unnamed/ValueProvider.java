/*
 * Supplies a SupportDatabase through a single no-argument provide call.
 */
package unnamed;

public interface ValueProvider {
    SupportDatabase provide();
}
