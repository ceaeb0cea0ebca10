package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A button of the send-to-AI sheet that passes a fixed choice to the pick callback; kind 9 is the
 * manual entry: no prompt prefix and no automatic send, so the chat opens for typing.
 */
public final class DispatchCallback extends LambdaBase implements Function0 {
    public final int kind;
    public final Function2 onPick;

    public DispatchCallback(int kind, Function2 onPick) {
        super(0);
        this.kind = kind;
        this.onPick = onPick;
    }

    @Override
    public final Object invoke() {
        onPick.invoke(null, Boolean.FALSE);
        return Unit.INSTANCE;
    }
}
