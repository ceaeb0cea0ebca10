/*
 * Predicate that returns true when the given ChatSession's id equals the id captured at
 * construction. A null argument fails the not-null check.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class IdMatchPredicate extends LambdaBase implements Function1 {
    public final long id;

    public IdMatchPredicate(long id) {
        super(1);
        this.id = id;
    }

    @Override
    public final Object invoke(Object obj) {
        ChatSession photoData = (ChatSession) obj;
        Intrinsics.checkNotNullParameter(photoData, "it");
        return Boolean.valueOf(photoData.id == this.id);
    }
}
