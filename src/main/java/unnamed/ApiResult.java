package unnamed;

/**
 * The outcome of a promo code activation: success with the new subscription, or an error code.
 * Mask bit 2 defaults the error to null and bit 4 the subscription to null.
 */
public final class ApiResult {
    public final boolean success;
    public final String error;
    public final SubscriptionData subscription;

    public ApiResult(boolean success, String error, SubscriptionData subscription, int mask) {
        if ((mask & 2) != 0) {
            error = null;
        }
        if ((mask & 4) != 0) {
            subscription = null;
        }
        this.success = success;
        this.error = error;
        this.subscription = subscription;
    }
}
