package unnamed;

/** Shows a short message to the user (the solver screen passes its showTextToast). */
public interface MessageDisplay {
    void show(String text);
}
