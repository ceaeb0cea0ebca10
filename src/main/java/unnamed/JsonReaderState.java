/*
 * Continuation object for ApiProvider.readStream: when resumed, invokeSuspend stores the result in
 * pendingValue, sets the sign bit of resumeState and calls readStream again with itself.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.BufferedReader;
import java.io.IOException;

import org.json.JSONObject;

public final class JsonReaderState extends ContinuationImpl {

    public final ApiProvider outerStore;

    public JSONObject currentObject;

    public PairMapper parser;

    public ApiProvider owner;

    public Object pendingValue;

    public FlowRelay pendingToken;

    public BufferedReader reader;

    public JSONObject rootObject;

    public int bufferPosition;

    public int resumeState;


    /**
     * Keeps the provider so invokeSuspend can call back into its readStream.
     */
    public JsonReaderState(final ApiProvider provider, Continuation continuation) {

        super(continuation);

        this.outerStore = provider;

    }

    @Override
    public final Object invokeSuspend(Object obj) {

        this.pendingValue = obj;

        // Flags the state as resumed before re-entering the reader.
        this.resumeState |= Integer.MIN_VALUE;

        return outerStore.readStream(null, null, this);

    }

}
