package unnamed;

/** The plan the service reports now: its tier name and expiry (null when it has none). */
public final class SubscriptionInfo {
    public final String planName;
    public final String expiresAt;

    public SubscriptionInfo(String planName, String expiresAt) {
        this.planName = planName;
        this.expiresAt = expiresAt;
    }
}
