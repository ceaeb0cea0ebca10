/*
 * Signals an unpaired surrogate; the message names the given index and total.
 */
package unnamed;

public final class UnpairedSurrogateException extends IllegalArgumentException {
    public UnpairedSurrogateException(int index, int total) {
        super("Unpaired surrogate at index " + index + " of " + total);
    }
}
