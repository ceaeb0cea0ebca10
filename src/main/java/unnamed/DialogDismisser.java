package unnamed;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class DialogDismisser extends CoroutineLambda implements PairMapper {

    public final BottomSheetDialog dialog;

    public DialogDismisser(BottomSheetDialog dialog, Continuation completion) {
        super(2, completion);
        this.dialog = dialog;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        DialogDismisser dialogDismisser = (DialogDismisser) create((Continuation) p2, (ModelProvider) p1);
        Unit unit = Unit.INSTANCE;
        dialogDismisser.invokeSuspend(unit);
        return unit;
    }

    @Override
    public Continuation create(Continuation completion, Object value) {
        return new DialogDismisser(dialog, completion);
    }

    @Override
    public Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        dialog.dismiss();
        return Unit.INSTANCE;
    }
}
