/*
 * Receives a count, a flags count and per-index scale values.
 */
package unnamed;

public interface ScaleCallbacks {
    void onSetCount(int count);

    void onSetFlagsCount(int count);

    void onSetScale(int index, float scale);
}
