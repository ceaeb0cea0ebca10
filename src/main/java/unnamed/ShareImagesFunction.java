package unnamed;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

public final class ShareImagesFunction extends SuspendBlock implements PairMapper {
    public final ChatActivity activity;

    public ShareImagesFunction(ChatActivity chatActivity, Resumable continuation) {
        super(2, continuation);
        this.activity = chatActivity;
    }

    @Override
    public final Resumable create(Resumable completion, Object value) {
        return new ShareImagesFunction(this.activity, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ModelProvider scope = (ModelProvider) p1;
        ShareImagesFunction shareImagesFunction = (ShareImagesFunction) create((Resumable) p2, scope);
        UnitValue unit = UnitValue.INSTANCE;
        shareImagesFunction.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultChecks.throwOnFailure(result);
        MathUtils.showToast(this.activity, R.string.failed_share_images, "getString(...)", 0);
        return UnitValue.INSTANCE;
    }
}
