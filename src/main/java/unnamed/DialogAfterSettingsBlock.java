/*
 * A two-argument suspend lambda. invoke builds a fresh copy through create and runs its
 * invokeSuspend, which awaits dismissDialogCoroutine on the dialog and then returns Unit. label
 * marks the resume point.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CoroutineScope;

/**
 * Launched by the camera permission dialog once the app's settings page has been opened, or the input or chat
 * button clicked: closes the dialog through
 * dismissDialogCoroutine, after its short wait.
 */
public final class DialogAfterSettingsBlock extends LambdaBase2 implements PairMapper {
    public final AlertDialog dialog;
    public int label;

    public DialogAfterSettingsBlock(AlertDialog dialog, Continuation completion) {
        super(2, completion);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // p1 is the scope and p2 the completion. create ignores the scope and copies only the
        // dialog.
        return ((DialogAfterSettingsBlock) create((Continuation) p2, (CoroutineScope) p1)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new DialogAfterSettingsBlock(dialog, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (this.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                // label is set to 1 before the call. If the call suspends, the resume enters case
                // 1 and only checks the result instead of calling again.
                this.label = 1;
                if (DismissDialogCoroutineKt.dismissDialogCoroutine(this.dialog, this) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                // A failure handed in on resume is thrown here, so the block ends with an
                // exception instead of Unit.
                ResultKt.throwOnFailure(result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Unit.INSTANCE;
    }
}
