package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** A popup-menu entry's action: runs the wrapped action (the index names the entry). */
public final class OptionAction extends LambdaBase implements Function0 {
    public final Function0 action;
    public final int index;

    public OptionAction(Function0 action, int index) {
        super(0);
        this.action = action;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        action.invoke();
        return Unit.INSTANCE;
    }
}
