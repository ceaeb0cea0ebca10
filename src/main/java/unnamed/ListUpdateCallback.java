package unnamed;

/** Receives range updates of a list: each call gives a position and a count. */
public interface ListUpdateCallback {
    void j(int position, int count);

    void k(int position, int count);

    void l(int position, int count);
}
