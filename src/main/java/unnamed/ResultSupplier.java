package unnamed;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class ResultSupplier extends LambdaBase implements Function0 {
    /**
     * Kind 0 returns the source's List and maps SSLPeerUnverifiedException to EmptyList.INSTANCE. Any other kind
     * only runs the source and returns Unit.INSTANCE.
     */
    public final int kind;
    public final Function0 source;

    public ResultSupplier(Function0 source, int kind) {
        super(0);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                try {
                    return (List) this.source.invoke();
                } catch (Exception e) {
                    // the source may throw checked exceptions it does not declare
                    if (e instanceof SSLPeerUnverifiedException) {
                        return EmptyList.INSTANCE;
                    }
                    // Every other exception propagates unchanged.
                    throw e;
                }
            case 1:
                this.source.invoke();
                return Unit.INSTANCE;
            default:
                this.source.invoke();
                return Unit.INSTANCE;
        }
    }
}
