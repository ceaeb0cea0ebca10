/*
 * A two-argument coroutine body run in a scope: it reads a shared counter and, when the counter is
 * positive, focuses the chat screen's input field. Otherwise it shows a toast saying the images
 * failed to attach.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

public final class FocusContinuation extends LambdaBase2 implements PairMapper {
    public final IntHolder state;

    public final ChatActivity fragment;

    public FocusContinuation(IntHolder state, ChatActivity fragment, Continuation continuation) {
        // Arity 2 matches invoke, which takes a scope and a continuation.
        super(2, continuation);
        this.state = state;
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        // Each coroutine start gets a fresh copy holding the same counter holder and activity,
        // bound to the new continuation.
        return new FocusContinuation(state, fragment, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Builds the copy, then runs its body at once with Unit as the resumed value.
        return ((FocusContinuation) create((Continuation) continuation, coroutineScope)).invokeSuspend(Unit.INSTANCE);
    }

    /**
     * A positive state.d requests focus on fragment.R(). Otherwise the attach-failure toast shows,
     * and Unit.INSTANCE is returned.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the exception if the resumed value carries one, before the counter is read.
        ResultKt.throwOnFailure(result);
        // The counter is read when the body runs, not when this object is made, so updates made
        // before resumption are seen.
        int attached = state.value;
        ChatActivity fragment = this.fragment;
        Object outcome;
        if (attached > 0) {
            // The result is requestFocus's boolean, so the caller gets either that Boolean or
            // Unit.
            outcome = fragment.getInputField().requestFocus();
        } else {
            MathUtils.showToast(fragment, R.string.failed_attach_images, "getString(...)", 0);
            outcome = Unit.INSTANCE;
        }
        return outcome;
    }
}
