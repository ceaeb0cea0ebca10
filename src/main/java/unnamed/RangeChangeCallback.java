package unnamed;

/** Receives changed ranges of a list with their payload. */
public interface RangeChangeCallback {
    void onChanged(int position, int count, Object payload);
}
