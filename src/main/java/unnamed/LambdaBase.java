package unnamed;

import java.io.Serializable;

/**
 * Base for lambdas with a fixed arity, which d() reports. toString goes through RenderHelper.
 */
public abstract class LambdaBase implements Mr, Serializable {
    public final int arity;

    public LambdaBase(int arity) {
        this.arity = arity;
    }

    @Override
    public final int d() {
        return this.arity;
    }

    @Override
    public final String toString() {
        String renderLambdaToString = RenderHelper.renderLambdaToString(this);
        return renderLambdaToString;
    }
}
