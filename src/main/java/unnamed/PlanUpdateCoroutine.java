/*
 * Coroutine body that maps planName to an OcrLimitType. When that type differs from the activity's
 * subscriptionPlan, it shows a localized "subscription updated" message, and in every case it then
 * refreshes subscription and history. The body does not suspend, so combine runs it to completion
 * at once.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

import com.galrenor.R;
import com.galrenor.solver.MainActivity;

public final class PlanUpdateCoroutine extends LambdaBase2 implements PairMapper {
    public final String planName;
    public final MainActivity activity;

    public PlanUpdateCoroutine(String str, MainActivity mainActivity, Continuation continuation) {
        super(2, continuation);
        this.planName = str;
        this.activity = mainActivity;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        return new PlanUpdateCoroutine(this.planName, this.activity, continuation);
    }

    @Override
    public final Object combine(Object obj, Object obj2) {
        return ((PlanUpdateCoroutine) create((Continuation) obj2, (CoroutineScope) obj)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        OcrLimitType ocrLimitType;
        ResultKt.throwOnFailure(obj);
        String str = this.planName;
        // The hashCode switch with its equals checks is an exact, case-sensitive match on
        // "premium", "free" and "basic". Any other name, such as "Premium", yields null.
        switch (str.hashCode()) {
            case -318452137:
                if (str.equals("premium")) {
                    ocrLimitType = OcrLimitType.PREMIUM;
                    break;
                }
                ocrLimitType = null;
                break;
            case 3151468:
                if (str.equals("free")) {
                    ocrLimitType = OcrLimitType.FREE;
                    break;
                }
                ocrLimitType = null;
                break;
            case 93508654:
                if (str.equals("basic")) {
                    ocrLimitType = OcrLimitType.BASIC;
                    break;
                }
                ocrLimitType = null;
                break;
            default:
                ocrLimitType = null;
                break;
        }
        MainActivity mainActivity = this.activity;
        // A null type or an unchanged plan skips only the message; refreshSubscriptionAndHistory
        // still runs below.
        if (ocrLimitType != null && mainActivity.subscriptionPlan != ocrLimitType) {
            String string = str;
            // Only the three known names can reach this switch, so each one is replaced by its
            // localized plan string before it fills subscription_updated.
            switch (str.hashCode()) {
                case -318452137:
                    string = str;
                    if (str.equals("premium")) {
                        string = mainActivity.getString(R.string.plan_premium);
                        break;
                    }
                    break;
                case 3151468:
                    string = str;
                    if (str.equals("free")) {
                        string = mainActivity.getString(R.string.plan_free);
                        break;
                    }
                    break;
                case 93508654:
                    string = str;
                    if (str.equals("basic")) {
                        string = mainActivity.getString(R.string.plan_basic);
                        break;
                    }
                    break;
            }
            String message = mainActivity.getString(R.string.subscription_updated, string);
            mainActivity.showMessage(message);
        }
        mainActivity.refreshSubscriptionAndHistory();
        return Unit.INSTANCE;
    }
}
