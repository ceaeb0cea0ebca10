/*
 * Immutable value holding a user's login, API-key, verification and subscription state, with
 * equality, hashing and a text form over all six fields. Email, tier and expiry may be null:
 * equals compares them with null-safe equality, and hashCode counts a null email or expiry as 0.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UserStatus {
    public final String email;
    public final boolean hasApiKey;
    public final boolean hasPendingVerification;
    public final boolean isLoggedIn;
    public final String subscriptionExpiresAt;
    public final String subscriptionTier;

    public UserStatus(String email, String subscriptionTier, String subscriptionExpiresAt, boolean isLoggedIn, boolean hasApiKey, boolean hasPendingVerification) {
        this.isLoggedIn = isLoggedIn;
        this.hasApiKey = hasApiKey;
        this.email = email;
        this.subscriptionTier = subscriptionTier;
        this.hasPendingVerification = hasPendingVerification;
        this.subscriptionExpiresAt = subscriptionExpiresAt;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UserStatus)) {
            return false;
        }
        UserStatus userStatus = (UserStatus) obj;
        // Must cover the same six fields as hashCode, so that equal objects hash alike.
        return this.isLoggedIn == userStatus.isLoggedIn && this.hasApiKey == userStatus.hasApiKey && Intrinsics.areEqual(this.email, userStatus.email) && Intrinsics.areEqual(this.subscriptionTier, userStatus.subscriptionTier) && this.hasPendingVerification == userStatus.hasPendingVerification && Intrinsics.areEqual(this.subscriptionExpiresAt, userStatus.subscriptionExpiresAt);
    }

    @Override
    public final int hashCode() {
        // Folds the fields in the order isLoggedIn, hasApiKey, email, subscriptionTier,
        // hasPendingVerification, subscriptionExpiresAt with multiplier 31; int overflow simply
        // wraps.
        int e = dy.mixBooleanHash(Boolean.hashCode(this.isLoggedIn) * 31, 31, this.hasApiKey);
        String str = this.email;
        int hashCode = (e + (str == null ? 0 : str.hashCode())) * 31;
        int e2 = dy.mixBooleanHash(PreconditionsUtil.mixStringHash(this.subscriptionTier, hashCode, 31), 31, this.hasPendingVerification);
        String str2 = this.subscriptionExpiresAt;
        return e2 + (str2 != null ? str2.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Fields print in the same order as hashCode folds them, and null strings print as null.
        StringBuilder sb = new StringBuilder("UserStatus(isLoggedIn=");
        sb.append(this.isLoggedIn);
        sb.append(", hasApiKey=");
        sb.append(this.hasApiKey);
        sb.append(", email=");
        sb.append(this.email);
        sb.append(", subscriptionTier=");
        sb.append(this.subscriptionTier);
        sb.append(", hasPendingVerification=");
        sb.append(this.hasPendingVerification);
        sb.append(", subscriptionExpiresAt=");
        return dy.appendAndClose(sb, this.subscriptionExpiresAt, ')');
    }
}
