package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Base for lambdas with a fixed arity, which getArity() reports. toString goes through Reflection.
 */
public abstract class LambdaBase extends Lambda {
    public final int arity;

    public LambdaBase(int arity) {
        super(arity);
        this.arity = arity;
    }

    @Override
    public final String toString() {
        String renderLambdaToString = Reflection.renderLambdaToString(this);
        return renderLambdaToString;
    }
}
