package unnamed;

/**
 * The switch table of ModelViewHolder2.getRequirementLabel: an OcrLimitType ordinal gives the case
 * number of its plan (FREE 1, BASIC 2, PREMIUM 3); GUEST has no case (0).
 */
public final class OcrLimitTypeMapping {
    public static final int[] ordinalToCase = new int[OcrLimitType.values().length];

    static {
        ordinalToCase[OcrLimitType.FREE.ordinal()] = 1;
        ordinalToCase[OcrLimitType.BASIC.ordinal()] = 2;
        ordinalToCase[OcrLimitType.PREMIUM.ordinal()] = 3;
    }

    private OcrLimitTypeMapping() {
    }
}
