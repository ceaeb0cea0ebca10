package unnamed;

import kotlin.jvm.functions.Function2;

/**
 * Kotlin's Function2 under the name combine; a body may define either combine or invoke.
 */
public interface PairMapper extends Function2<Object, Object, Object> {
    default Object combine(Object first, Object second) {
        return invoke(first, second);
    }

    @Override
    default Object invoke(Object first, Object second) {
        return combine(first, second);
    }
}
