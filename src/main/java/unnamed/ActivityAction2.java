package unnamed;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.galrenor.calculator.CalculatorActivity;
import com.galrenor.solver.MainActivity;

/**
 * Ten actions on MainActivity selected by actionId; any id outside 0 to 9 returns a new
 * ActivityStateHolder.
 */
public final class ActivityAction2 extends LambdaBase implements Supplier {
    public final int actionId;
    public final MainActivity activity;

    public ActivityAction2(MainActivity mainActivity, int i) {
        super(0);
        this.actionId = i;
        this.activity = mainActivity;
    }

    @Override // unnamed.Supplier
    public final Object invoke() {
        Unit unit = Unit.a;
        MainActivity mainActivity = this.activity;
        switch (this.actionId) {
            // Returns the language string, not Unit; if unset, Intrinsics.e0 is called with the
            // field name and then null is thrown.
            case 0:
                String str = mainActivity.currentLanguage;
                if (str != null) {
                    return str;
                }
                Intrinsics.e0("currentLanguage");
                throw null;
            case 1:
                // Cases needing navigationHelper likewise call Intrinsics.e0 and throw when it is
                // unset.
                MultiStateHolder multiStateHolder = mainActivity.navigationHelper;
                if (multiStateHolder != null) {
                    multiStateHolder.startChat(mainActivity.pendingLatex);
                    return unit;
                }
                Intrinsics.e0("navigationHelper");
                throw null;
            case 2:
                int i = MainActivity.REQUEST_CODE;
                LifecycleCoroutineScope scope = ChatUiHelpers.lifecycleScopeOf(mainActivity);
                BackgroundDispatcher dispatcher = DispatchersHolder.defaultDispatcher;
                // Starts ActivityCoroutineBlock in the activity's lifecycle scope on
                // MainDispatcherHolder.dispatcher.
                CoroutineLauncher.launch(scope, MainDispatcherHolder.dispatcher, 0, new ActivityCoroutineBlock(mainActivity, null), 2);
                return unit;
            case 3:
                int i2 = MainActivity.REQUEST_CODE;
                mainActivity.playClickGestureAnimation();
                return unit;
            case 4:
                MultiStateHolder multiStateHolder2 = mainActivity.navigationHelper;
                if (multiStateHolder2 != null) {
                    // Case 4 passes true to shareOutput, case 6 passes false.
                    multiStateHolder2.shareOutput(true);
                    return unit;
                }
                Intrinsics.e0("navigationHelper");
                throw null;
            case 5:
                mainActivity.moreMenuOpened = false;
                return unit;
            case 6:
                MultiStateHolder multiStateHolder3 = mainActivity.navigationHelper;
                if (multiStateHolder3 != null) {
                    multiStateHolder3.shareOutput(false);
                    return unit;
                }
                Intrinsics.e0("navigationHelper");
                throw null;
            case 7:
                // Case 7 runs action 6 through runWithPendingLatex; case 9 does the same for
                // action 8.
                ActivityAction2 action = new ActivityAction2(mainActivity, 6);
                int i3 = MainActivity.REQUEST_CODE;
                mainActivity.runWithPendingLatex(action);
                return unit;
            case 8:
                MultiStateHolder multiStateHolder4 = mainActivity.navigationHelper;
                if (multiStateHolder4 == null) {
                    Intrinsics.e0("navigationHelper");
                    throw null;
                }
                // The holder's primary is cast to HostActivity and used as the Context that starts
                // CalculatorActivity.
                Context hostActivity = (HostActivity) multiStateHolder4.primary;
                Intent intent = new Intent(hostActivity, CalculatorActivity.class);
                // 131072 is FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing CalculatorActivity is
                // brought forward rather than stacked again.
                intent.setFlags(131072);
                hostActivity.startActivity(intent, multiStateHolder4.makeTransitionOptions().toBundle());
                return unit;
            case 9:
                ActivityAction2 action2 = new ActivityAction2(mainActivity, 8);
                int i4 = MainActivity.REQUEST_CODE;
                mainActivity.runWithPendingLatex(action2);
                return unit;
            default:
                return new ActivityStateHolder(mainActivity);
        }
    }
}
