package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * getModel returns a CoroutineContext, not a separate model type: kotlinx.coroutines' CoroutineScope.
 */
public interface ModelProvider extends CoroutineScope {

    /**
     * Return the model object
     */
    CoroutineContext getModel();

    @Override
    default CoroutineContext getCoroutineContext() {
        return getModel();
    }
}
