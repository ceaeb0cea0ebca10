/*
 * Resume state for AppHelpers.buildAttachmentPrompt. invokeSuspend stores the resumed result in
 * input, sets the sign bit of labelFlags to mark a resumption rather than a fresh call, and calls
 * buildAttachmentPrompt again with null arguments and this continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.galrenor.ai.ChatActivity;

import java.io.Serializable;
import java.util.LinkedHashSet;

public final class FlowCollectContinuation extends ContinuationImpl {
    public ChatActivity scope;
    public Serializable value;
    public Object owner;
    public LinkedHashSet seen;
    public Object result;
    public int labelFlags;
    public Object input;

    public FlowCollectContinuation(Continuation continuation) {
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.labelFlags |= Integer.MIN_VALUE;
        return AppHelpers.buildAttachmentPrompt(null, null, null, this);
    }
}
