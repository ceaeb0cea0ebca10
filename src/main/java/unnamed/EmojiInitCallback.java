package unnamed;

/** Told when the emoji data has loaded (apply) or failed to load (reset). */
public abstract class EmojiInitCallback {
    public void apply() {
    }

    public void reset() {
    }
}
