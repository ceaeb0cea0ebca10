/*
 * A coroutine body with no suspension point. combine uses create to make a copy bound to the given
 * continuation and runs it at once, which dismisses the sheet.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.google.android.material.bottomsheet.BottomSheetDialog;

/** Dismisses the picker sheet once the screen it opened has been started. */
public final class PickerDismissJob extends LambdaBase2 implements PairMapper {
    /**
     * create passes the same sheet to each copy it makes.
     */
    public final BottomSheetDialog dialog;

    public PickerDismissJob(BottomSheetDialog dialog, Continuation continuation) {
        super(2, continuation);
        this.dialog = dialog;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new PickerDismissJob(this.dialog, continuation);
    }

    @Override
    public final Object combine(Object obj, Object continuation) {
        return ((PickerDismissJob) create((Continuation) continuation, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown here before dismiss runs, so in that case the sheet stays
        // open.
        ResultKt.throwOnFailure(result);
        this.dialog.dismiss();
        return Unit.INSTANCE;
    }
}
