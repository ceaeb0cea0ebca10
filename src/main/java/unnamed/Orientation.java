package unnamed;

/**
 * Direction of DrawingView's chevrons: a column (VERTICAL, the default) or a row (HORIZONTAL).
 */
public enum Orientation {
    VERTICAL,
    HORIZONTAL
}
