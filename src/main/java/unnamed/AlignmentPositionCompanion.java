package unnamed;

/**
 * The companion of AlignmentPosition (its serializer is AlignmentPosition.defaultPosition).
 */
public final class AlignmentPositionCompanion {
}
