package unnamed;

/**
 * Base for suspend lambdas whose arity is fixed at construction and reported through HasArity.
 */
public abstract class LambdaBase2 extends BaseContinuation implements HasArity {
    public final int arity;

    public LambdaBase2(int arity, SuspendContinuation completion) {
        super(completion);
        this.arity = arity;
    }

    @Override
    public final int getArity() {
        return this.arity;
    }

    @Override
    public final String toString() {
        String text;
        // Without a completion the rendered lambda text is used; otherwise the continuation's own
        // text is used.
        if (this.completion == null) {
            ReflectionAccess.factory.getClass();
            text = LambdaRenderer.renderLambdaToString(this);
            RuntimeHelpers.checkValueNotNull(text, "renderLambdaToString(...)");
        } else {
            text = super.toString();
        }

        return text;
    }
}
