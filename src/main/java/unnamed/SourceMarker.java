package unnamed;

import okio.Source;

/**
 * Marker type with no members of its own; it only adds Source.
 */
public interface SourceMarker extends Source {
}
