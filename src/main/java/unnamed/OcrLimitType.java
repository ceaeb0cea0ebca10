package unnamed;

/** The user's subscription tier, which sets the OCR and AI limits. Ordinal order: guest first. */
public enum OcrLimitType {
    GUEST,
    FREE,
    BASIC,
    PREMIUM
}
