package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * A suggested-action button of the send-to-AI sheet: passes the action's prompt prefix to the pick
 * callback and asks for the message to be sent at once.
 */
public final class ActionItemCallback extends LambdaBase implements Function0 {
    public final Function2 onPick;
    public final MultiStateHolder helper;
    public final AiActionResources action;
    public final int kind;

    public ActionItemCallback(Function2 onPick, MultiStateHolder helper, AiActionResources action, int kind) {
        super(0);
        this.onPick = onPick;
        this.helper = helper;
        this.action = action;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        HostActivity host = (HostActivity) helper.primary;
        onPick.invoke(host.getString(action.promptPrefixRes), Boolean.TRUE);
        return Unit.INSTANCE;
    }
}
