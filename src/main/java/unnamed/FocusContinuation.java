package unnamed;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

public final class FocusContinuation extends lO implements Er {
    public final eJ state;

    public final ChatActivity fragment;

    public FocusContinuation(eJ state, ChatActivity fragment, Wj continuation) {
        super(2, continuation);
        this.state = state;
        this.fragment = fragment;
    }

    @Override
    public final Wj e(Wj continuation, Object value) {
        return new FocusContinuation(state, fragment, continuation);
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        rk coroutineScope = (rk) scope;
        return ((FocusContinuation) e((Wj) continuation, coroutineScope)).m(JQ.a);
    }

    /**
     * A positive state.d requests focus on fragment.R(). Otherwise the attach-failure toast shows,
     * and JQ.a is returned.
     */
    @Override
    public final Object m(Object result) {
        ZQ.w(result);
        int attached = state.d;
        ChatActivity fragment = this.fragment;
        Object outcome;
        if (attached > 0) {
            outcome = fragment.R().requestFocus();
        } else {
            MathUtils.showToast(fragment, R.string.failed_attach_images, "getString(...)", 0);
            outcome = JQ.a;
        }
        return outcome;
    }
}
