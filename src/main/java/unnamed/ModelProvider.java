package unnamed;

/**
 * getModel returns a CoroutineContext, not a separate model type.
 */
public interface ModelProvider {

    /**
     * Return the model object
     */
    CoroutineContext getModel();
}
