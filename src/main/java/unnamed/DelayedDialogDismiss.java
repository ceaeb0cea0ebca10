/*
 * A two-argument suspend lambda. combine takes a scope and a completion, builds a fresh copy
 * through create and runs its invokeSuspend, which waits button.delayMs and then dismisses the
 * dialog. label marks the resume point: 0 before the delay, 1 after it.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.DelayKt;

import androidx.appcompat.app.AlertDialog;

/** Waits the button's delayMs, then dismisses the dialog (a dialog button that closes with a delay). */
public final class DelayedDialogDismiss extends LambdaBase2 implements PairMapper {
    public final DialogButton button;
    public final AlertDialog dialog;
    public int label;

    public DelayedDialogDismiss(DialogButton button, AlertDialog dialog, Continuation continuation) {
        super(2, continuation);
        this.button = button;
        this.dialog = dialog;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new DelayedDialogDismiss(this.button, this.dialog, continuation);
    }

    @Override
    public final Object combine(Object obj, Object continuation) {
        return ((DelayedDialogDismiss) create((Continuation) continuation, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        // label becomes 1 before delay is called. If delay suspends, the later resume enters case
        // 1, so dismiss runs once either way.
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                this.label = 1;
                if (DelayKt.delay(this.button.delayMs, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        // Reached when delay returned at once or after a resume. A failed result throws before
        // this line and leaves the dialog open.
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
