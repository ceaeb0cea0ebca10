package unnamed;

/**
 * Styleable attribute sets read by the app's custom views.
 */
public final class StyleableAttrs {
    /**
     * The attributes DrawingView reads by index (0 strokeColor, 1 strokeWidth, 2 gridSpacing, 3 an
     * unused dimension, 4 cornerRadius, 5 gridColor, 6 orientation, 7 showGrid). The app's resources
     * declare no such attributes and no layout sets them, so the set is empty and the view keeps its
     * defaults.
     */
    public static final int[] drawingView = new int[0];

    private StyleableAttrs() {
    }
}
