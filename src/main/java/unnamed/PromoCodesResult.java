/*
 * Immutable result of a promo-code request with value equality. It holds a success flag, an
 * optional error code and a list of codes. The constructor applies its default mask before storing
 * the arguments, and equals, hashCode and toString all use the same three fields.
 */
package unnamed;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class PromoCodesResult {
    public final boolean success;
    public final String errorCode;
    public final List promoCodes;

    /**
     * Mask bit 2 forces errorCode to null and bit 4 replaces the list with EmptyList.INSTANCE, whatever was
     * passed. For example, mask 6 defaults both.
     */
    public PromoCodesResult(boolean success, String errorCode, ArrayList arrayList, int mask) {
        List codes = arrayList;
        if ((mask & 2) != 0) {
            errorCode = null;
        }
        if ((mask & 4) != 0) {
            codes = EmptyList.INSTANCE;
        }
        // The check runs after the mask is applied. A null list therefore passes when bit 4 is
        // set, and throws otherwise.
        Intrinsics.checkNotNullParameter(codes, "promoCodes");
        this.success = success;
        this.errorCode = errorCode;
        this.promoCodes = codes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PromoCodesResult)) {
            return false;
        }
        PromoCodesResult that = (PromoCodesResult) other;
        if (this.success != that.success) {
            return false;
        }
        // Intrinsics.areEqual treats two nulls as equal, so results that both lack an error code
        // still match here.
        if (!Intrinsics.areEqual(this.errorCode, that.errorCode)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.promoCodes, that.promoCodes)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash;
        int hashCode = Boolean.hashCode(this.success) * 31;
        String str = this.errorCode;
        if (str == null) {
            hash = 0;
        } else {
            hash = str.hashCode();
        }
        // Computes (31 * hash(success) + hash(errorCode)) * 31 + hash(promoCodes), with a null
        // error code counting as 0. For example, success true (1231), a null code and an empty
        // list (1) give 1231 * 31 = 38161, then 38161 * 31 + 1 = 1182992.
        return this.promoCodes.hashCode() + ((hashCode + hash) * 31);
    }

    @Override
    public final String toString() {
        return "MyPromoCodesResult(success=" + this.success + ", errorCode=" + this.errorCode + ", promoCodes=" + this.promoCodes + ")";
    }
}
