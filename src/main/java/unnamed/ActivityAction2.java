/*
 * Runs one of several MainActivity actions, chosen by the actionId given to the constructor,
 * whenever invoke is called. Most branches return Unit, but case 0 returns the current language
 * string and the default branch returns a new StepsUrlBuilder. Cases needing navigationHelper
 * delegate to it for chat, sharing and opening the calculator. Cases 7 and 9 wrap cases 6 and 8 in
 * a fresh ActivityAction2 and pass it to mainActivity.runWithPendingLatex, so the share and
 * calculator steps are handed to that method rather than run directly.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.galrenor.calculator.CalculatorActivity;
import com.galrenor.solver.MainActivity;

/**
 * Implements Function0 so an instance can be passed wherever a no-argument callback is expected;
 * the same class serves every action, told apart only by actionId.
 */
public final class ActivityAction2 extends LambdaBase implements Function0 {
    /**
     * Selects the branch of invoke; 0 to 9 have their own cases and any other value falls to the
     * default branch.
     */
    public final int actionId;
    public final MainActivity activity;

    public ActivityAction2(MainActivity mainActivity, int i) {
        super(0);
        this.actionId = i;
        this.activity = mainActivity;
    }

    @Override // unnamed.Supplier
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        // Each case reads fields of the activity at call time, not at construction, so the same
        // instance sees later changes such as a newly set navigationHelper.
        switch (this.actionId) {
            // Returns the language string, not Unit; if unset, Intrinsics.throwUninitializedPropertyAccessException is called with the
            // field name and then null is thrown.
            case 0:
                String str = mainActivity.currentLocale;
                if (str != null) {
                    return str;
                }
                Intrinsics.throwUninitializedPropertyAccessException("currentLanguage");
                throw null;
            case 1:
                // Cases needing navigationHelper likewise call Intrinsics.throwUninitializedPropertyAccessException and throw when it is
                // unset.
                MultiStateHolder multiStateHolder = mainActivity.navigationHelper;
                if (multiStateHolder != null) {
                    multiStateHolder.startChat(mainActivity.pendingLatex);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("navigationHelper");
                throw null;
            case 2:
                int i = MainActivity.REQUEST_CODE;
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(mainActivity);
                CoroutineDispatcher dispatcher = Dispatchers.getDefault();
                // Starts ActivityCoroutineBlock in the activity's lifecycle scope on
                // Dispatchers.getMain().
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ActivityCoroutineBlock(mainActivity, null));
                return unit;
            case 3:
                int i2 = MainActivity.REQUEST_CODE;
                // Only runs the activity's click gesture animation; no state of this object
                // changes.
                mainActivity.playClickGestureAnimation();
                return unit;
            case 4:
                MultiStateHolder multiStateHolder2 = mainActivity.navigationHelper;
                if (multiStateHolder2 != null) {
                    // Passes true to shareOutput, where case 6 passes false; these two cases
                    // differ only in that flag.
                    multiStateHolder2.shareOutput(true);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("navigationHelper");
                throw null;
            case 5:
                // Clears the menu-open flag directly on the activity and does nothing else.
                mainActivity.moreMenuOpened = false;
                return unit;
            case 6:
                MultiStateHolder multiStateHolder3 = mainActivity.navigationHelper;
                if (multiStateHolder3 != null) {
                    multiStateHolder3.shareOutput(false);
                    return unit;
                }
                Intrinsics.throwUninitializedPropertyAccessException("navigationHelper");
                throw null;
            case 7:
                // Does not share now: builds a case-6 action and hands it to runWithPendingLatex,
                // which decides when or whether it runs.
                ActivityAction2 action = new ActivityAction2(mainActivity, 6);
                int i3 = MainActivity.REQUEST_CODE;
                mainActivity.runWithPendingLatex(action);
                return unit;
            case 8:
                MultiStateHolder multiStateHolder4 = mainActivity.navigationHelper;
                if (multiStateHolder4 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navigationHelper");
                    throw null;
                }
                // The helper's primary object is cast to HostActivity and used as the Context that
                // both builds the Intent and starts CalculatorActivity.
                Context hostActivity = (HostActivity) multiStateHolder4.primary;
                Intent intent = new Intent(hostActivity, CalculatorActivity.class);
                // 131072 is Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing
                // CalculatorActivity in the task is brought forward instead of a second one being
                // created.
                intent.setFlags(131072);
                // The options bundle from makeTransitionOptions carries the activity transition
                // used for the launch.
                hostActivity.startActivity(intent, multiStateHolder4.makeTransitionOptions().toBundle());
                return unit;
            case 9:
                // Same deferral pattern as case 7, here wrapping the calculator launch of case 8.
                ActivityAction2 action2 = new ActivityAction2(mainActivity, 8);
                int i4 = MainActivity.REQUEST_CODE;
                mainActivity.runWithPendingLatex(action2);
                return unit;
            default:
                // Any actionId outside 0 to 9 lands here and returns a new StepsUrlBuilder for the
                // activity instead of Unit.
                return new StepsUrlBuilder(mainActivity);
        }
    }
}
