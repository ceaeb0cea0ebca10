/*
 * Coroutine body that dismisses a bottom sheet dialog. invoke builds a fresh instance bound to the
 * given continuation and runs it immediately. invokeSuspend rethrows a failed result before
 * dismissing.
 */
package unnamed;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class DialogDismisser extends LambdaBase2 implements PairMapper {

    public final BottomSheetDialog dialog;

    public DialogDismisser(BottomSheetDialog dialog, Continuation completion) {
        super(2, completion);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        // Arguments arrive as (scope, continuation) but create takes (continuation, value), hence
        // the swapped order.
        DialogDismisser dialogDismisser = (DialogDismisser) create((Continuation) p2, (CoroutineScope) p1);
        Unit unit = Unit.INSTANCE;
        dialogDismisser.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        // The value argument is ignored; only the dialog is carried into the new instance.
        return new DialogDismisser(dialog, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
