package unnamed;

/**
 * Declaration order fixes each constant's ordinal.
 */
public enum AlignmentPosition {
    BOTTOM,
    CENTER,
    RIGHT_BOTTOM;

    public static final AlignmentPositionCompanion Companion = new AlignmentPositionCompanion();
    public static final hy defaultPosition;

    AlignmentPosition() {
    }

    static {
        // Computed once, when the enum class initializes.
        defaultPosition = eV.o0(ValueFactory.RESULT_BUILDER);
    }
}
