package unnamed;

/** The value a frame callback hands back. */
public class ContentState {
}
