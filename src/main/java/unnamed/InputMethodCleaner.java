package unnamed;

/**
 * Clears the input method manager's references to a destroyed activity's views (ValueFactory kind
 * 5 makes it once the manager's fields are found); DISABLED stands for a system where they are
 * missing, so nothing is cleared.
 */
public class InputMethodCleaner {
    public static final InputMethodCleaner DISABLED = new InputMethodCleaner();
}
