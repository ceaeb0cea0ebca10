/*
 * Value holding a subscription's tier, start and expiry strings and its length in months; equality
 * and hashing cover all four fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SubscriptionData {
    public final int months;
    public final String tier;
    public final String startsAt;
    public final String expiresAt;

    public SubscriptionData(int months, String tier, String startsAt, String expiresAt) {
        this.tier = tier;
        this.startsAt = startsAt;
        this.expiresAt = expiresAt;
        this.months = months;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof SubscriptionData)) {
            return false;
        }
        SubscriptionData subscriptionData = (SubscriptionData) object;
        // The strings are compared with null-safe equality and months by value; any difference
        // returns false.
        if (!Intrinsics.areEqual(this.tier, subscriptionData.tier) || !Intrinsics.areEqual(this.startsAt, subscriptionData.startsAt) || !Intrinsics.areEqual(this.expiresAt, subscriptionData.expiresAt) || this.months != subscriptionData.months) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The hash starts from tier's hash times 31. startsAt and expiresAt are then folded in
        // with multiplier 31 through PreconditionsUtil.mixStringHash, and months is added last;
        // these are the fields equals compares, so equal objects hash equally.
        int hash = this.tier.hashCode() * 31;
        String str = this.startsAt;
        return Integer.hashCode(this.months) + PreconditionsUtil.mixStringHash(this.expiresAt, PreconditionsUtil.mixStringHash(str, hash, 31), 31);
    }

    @Override
    public final String toString() {
        return "SubscriptionData(tier=" + this.tier + ", startsAt=" + this.startsAt + ", expiresAt=" + this.expiresAt + ", months=" + this.months + ")";
    }
}
