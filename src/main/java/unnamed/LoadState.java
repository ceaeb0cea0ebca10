/*
 * Four loading states: ready, not ready, done and failed.
 */
package unnamed;

public enum LoadState {
    Ready,
    NotReady,
    Done,
    Failed;

    private LoadState() {}
}
