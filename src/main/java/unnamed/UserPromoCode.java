/*
 * Immutable value record for a user's promo code: code, tier, month count, active and pending
 * flags, creation and expiry strings and an id string. equals and hashCode both use every field,
 * and toString lists them all in declaration order. isPending and getIssuedAt are alternate
 * accessors that return pending and createdAt.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UserPromoCode {
    public final String code;
    public final String tier;
    public final int months;
    public final boolean isActive;
    public final boolean pending;
    public final String createdAt;
    public final String expiresAt;
    public final String yookassaId;

    /** Whether the code still waits for its payment (as the promo list reads it). */
    public final boolean isPending() {
        return this.pending;
    }

    /** When the code was issued (its createdAt). */
    public final String getIssuedAt() {
        return this.createdAt;
    }

    /**
     * Stores the arguments as given, with no validation.
     */
    public UserPromoCode(String code, String tier, int months, boolean isActive, boolean pending, String createdAt, String expiresAt, String yookassaId) {
        this.code = code;
        this.tier = tier;
        this.months = months;
        this.isActive = isActive;
        this.pending = pending;
        this.createdAt = createdAt;
        this.expiresAt = expiresAt;
        this.yookassaId = yookassaId;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UserPromoCode)) return false;
        UserPromoCode that = (UserPromoCode) other;
        // areEqual compares nullably, so two null strings count as equal.
        if (!Intrinsics.areEqual(this.code, that.code)) return false;
        if (!Intrinsics.areEqual(this.tier, that.tier)) return false;
        if (this.months != that.months) return false;
        if (this.isActive != that.isActive) return false;
        if (this.pending != that.pending) return false;
        if (!Intrinsics.areEqual(this.createdAt, that.createdAt)) return false;
        if (!Intrinsics.areEqual(this.expiresAt, that.expiresAt)) return false;
        if (!Intrinsics.areEqual(this.yookassaId, that.yookassaId)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // code, tier and createdAt are hashed directly, so hashCode expects them non-null; only
        // the last two fields are null-guarded, with null hashing to 0.
        int result = this.code.hashCode();
        result = result * 31 + this.tier.hashCode();
        // Standard fold with multiplier 31: each step computes result * 31 + the next field's
        // hash, and int overflow simply wraps.
        result = result * 31 + this.months;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        result = result * 31 + (this.isActive ? 1231 : 1237);
        result = result * 31 + (this.pending ? 1231 : 1237);
        result = result * 31 + this.createdAt.hashCode();
        int expiresHash = this.expiresAt == null ? 0 : this.expiresAt.hashCode();
        result = result * 31 + expiresHash;
        int idHash = this.yookassaId == null ? 0 : this.yookassaId.hashCode();
        result = result * 31 + idHash;
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        // Null fields print as the text null, as in expiresAt=null.
        sb.append("UserPromoCode(code=").append(this.code).append(", tier=").append(this.tier);
        sb.append(", months=").append(this.months).append(", isActive=").append(this.isActive);
        sb.append(", pending=").append(this.pending).append(", createdAt=").append(this.createdAt);
        sb.append(", expiresAt=").append(this.expiresAt).append(", yookassaId=");
        sb.append(this.yookassaId).append(')');
        return sb.toString();
    }
}
