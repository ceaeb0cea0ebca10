package unnamed;

import android.content.Context;
import android.content.Intent;

import com.galrenor.crop.ImageInputActivity;
import com.galrenor.random.RandomActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** An entry of the solver's more-popup that opens a screen: 0 the image input, 1 the random expressions. */
public final class NavigationAction extends LambdaBase implements Function0 {
    public final MultiStateHolder helper;
    public final int kind;

    public NavigationAction(MultiStateHolder helper, int kind) {
        super(0);
        this.helper = helper;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        Context host = (HostActivity) helper.primary;
        Intent intent = new Intent(host, kind == 0 ? ImageInputActivity.class : RandomActivity.class);
        // 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT, as for the other screens the helper opens.
        intent.setFlags(131072);
        host.startActivity(intent, helper.slideOptions().toBundle());
        return Unit.INSTANCE;
    }
}
