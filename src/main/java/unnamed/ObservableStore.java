/*
 * Marker type that combines ObserverBase and Renderable, adding no members of its own.
 */
package unnamed;

public interface ObservableStore extends ObserverBase, Renderable {
}
