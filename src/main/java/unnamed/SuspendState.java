package unnamed;

import com.galrenor.ai.ChatActivity;

public final class SuspendState extends Xj {
    public ChatActivity activity;
    public long timestamp;
    public Object result;
    public int label;

    @Override
    public final Object m(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ThreadAssertions.runStep(0L, this, null);
    }

    public SuspendState(Wj continuation) {
        super(continuation);
    }
}
