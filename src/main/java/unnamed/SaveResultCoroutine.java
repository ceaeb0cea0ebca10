/*
 * Coroutine body that shows a toast reporting whether a message save succeeded, using the flag
 * captured at construction. create copies the activity and flag into a new instance bound to the
 * given continuation, and combine runs that copy at once on the calling thread with Unit as its
 * prior result.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

public final class SaveResultCoroutine extends LambdaBase2 implements PairMapper {

    public final boolean success;
    public final ChatActivity chatView;

    public SaveResultCoroutine(Continuation continuation, ChatActivity chatView, boolean success) {
        super(2, continuation);
        this.success = success;
        this.chatView = chatView;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        boolean success = this.success;
        return new SaveResultCoroutine(continuation, chatView, success);
    }

    @Override
    public final Object combine(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        SaveResultCoroutine coroutine = (SaveResultCoroutine) create((Continuation) obj2, scope);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows when the incoming result is a failure; Unit passes through.
        ResultKt.throwOnFailure(obj);
        boolean success = this.success;
        // true selects the message_saved string, false the failed_save_message string.
        chatView.showToastResource(success ? R.string.message_saved : R.string.failed_save_message);
        return Unit.INSTANCE;
    }
}
