/*
 * Holds one CoroutineContext and exposes it through ModelProvider's getModel. toString renders it
 * as CoroutineScope(coroutineContext=...).
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public final class CoroutineScopeImpl implements ModelProvider {
    public final CoroutineContext model;

    public CoroutineScopeImpl(CoroutineContext coroutineContext) {
        this.model = coroutineContext;
    }

    @Override
    public final CoroutineContext getModel() {
        return this.model;
    }

    @Override
    public final String toString() {
        return "CoroutineScope(coroutineContext=" + this.model + ')';
    }
}
