package unnamed;

/**
 * Marker type with no members of its own; it only adds BaseMarker.
 */
public interface SourceMarker extends BaseMarker {
}
