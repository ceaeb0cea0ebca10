package unnamed;

import com.galrenor.ai.ChatActivity;

public final class ActivityCleanupTask extends LambdaBase2 implements PairMapper {
    public final ChatActivity activity;

    public ActivityCleanupTask(ChatActivity chatActivity, TaskContinuation continuation) {
        super(2, continuation);
        this.activity = chatActivity;
    }

    @Override // unnamed.PairMapper
    public final Object combine(Object obj, Object obj2) {
        ModelProvider modelProvider = (ModelProvider) obj;
        ActivityCleanupTask activityCleanupTask = (ActivityCleanupTask) create((TaskContinuation) obj2, modelProvider);
        UnitValue unit = UnitValue.INSTANCE;
        activityCleanupTask.invokeSuspend(unit);
        return unit;
    }

    @Override // unnamed.LambdaBase2
    public final TaskContinuation create(TaskContinuation continuation, Object obj) {
        return new ActivityCleanupTask(this.activity, continuation);
    }

    @Override // unnamed.LambdaBase2
    public final Object invokeSuspend(Object obj) {
        ResultChecks.throwOnFailure(obj);
        AppUtils.runCleanup(this.activity);
        return UnitValue.INSTANCE;
    }
}
