/*
 * Immutable snapshot of three display price strings and three flags for loading and data source.
 * It behaves like a Kotlin data class: equality, hashing and toString cover all six fields,
 * copyWithLoading makes a copy that differs only in isLoading, and the no-argument constructor
 * gives the initial loading state.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class PriceState {
    public final String freePrice;
    public final String basicPrice;
    public final String premiumPrice;
    public final boolean isLoading;
    public final boolean isFromServer;
    public final boolean isFromCache;

    /**
     * All fields except isLoading are carried over, and null strings are rejected here and again
     * by the constructor.
     */
    public static PriceState copyWithLoading(PriceState state, boolean isLoading) {
        String freePrice = state.freePrice;
        String basicPrice = state.basicPrice;
        String premiumPrice = state.premiumPrice;
        boolean isFromServer = state.isFromServer;
        boolean isFromCache = state.isFromCache;
        Intrinsics.checkNotNullParameter(freePrice, "freePrice");
        Intrinsics.checkNotNullParameter(basicPrice, "basicPrice");
        Intrinsics.checkNotNullParameter(premiumPrice, "premiumPrice");
        return new PriceState(freePrice, basicPrice, premiumPrice, isLoading, isFromServer, isFromCache);
    }

    @Override
    public boolean equals(Object object) {
        if(this == object) {
            return true;
        }

        if(!(object instanceof PriceState)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.freePrice, ((PriceState)object).freePrice)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.basicPrice, ((PriceState)object).basicPrice)) {
            return false;
        }

        if(!Intrinsics.areEqual(this.premiumPrice, ((PriceState)object).premiumPrice)) {
            return false;
        }

        if(this.isLoading != ((PriceState)object).isLoading) {
            return false;
        }

        if(this.isFromServer != ((PriceState)object).isFromServer) {
            return false;
        }

        if(this.isFromCache != ((PriceState)object).isFromCache) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Folds freePrice, basicPrice, premiumPrice, isLoading and isFromServer in that order,
        // passing 31 (0x1F) to the helper mix functions, then adds the hash of isFromCache; equal
        // states therefore hash equally.
        return Boolean.hashCode(this.isFromCache) + MathUtils.mixHash(MathUtils.mixHash(PreconditionsUtil.mixHash(this.premiumPrice, PreconditionsUtil.mixHash(this.basicPrice, this.freePrice.hashCode() * 0x1F, 0x1F), 0x1F), 0x1F, this.isLoading), 0x1F, this.isFromServer);
    }

    @Override
    public String toString() {
        // Produces data-class style text such as PriceState(freePrice=..., ...,
        // isFromCache=false).
        StringBuilder builder = new StringBuilder();
        builder.append("PriceState(freePrice=");
        builder.append(this.freePrice);
        builder.append(", basicPrice=");
        builder.append(this.basicPrice);
        builder.append(", premiumPrice=");
        builder.append(this.premiumPrice);
        builder.append(", isLoading=");
        builder.append(this.isLoading);
        builder.append(", isFromServer=");
        builder.append(this.isFromServer);
        builder.append(", isFromCache=");
        builder.append(this.isFromCache);
        builder.append(")");
        return builder.toString();
    }

    public PriceState(String freePrice, String basicPrice, String premiumPrice, boolean isLoading, boolean isFromServer, boolean isFromCache) {
        super();
        // Each price string must be non-null; a null argument throws here before any field is set.
        Intrinsics.checkNotNullParameter(freePrice, "freePrice");
        Intrinsics.checkNotNullParameter(basicPrice, "basicPrice");
        Intrinsics.checkNotNullParameter(premiumPrice, "premiumPrice");
        this.freePrice = freePrice;
        this.basicPrice = basicPrice;
        this.premiumPrice = premiumPrice;
        this.isLoading = isLoading;
        this.isFromServer = isFromServer;
        this.isFromCache = isFromCache;
    }

    public PriceState() {
        // The initial state has fixed price text, loading set to true, and neither server nor
        // cache as its source.
        this("0\u20bd", "-- \u20bd", "-- \u20bd", true, false, false);
    }
}
