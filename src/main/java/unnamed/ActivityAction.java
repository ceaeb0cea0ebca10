/*
 * A no-argument callback bound to a ChatActivity, whose invoke runs one of several actions chosen
 * by the actionId fixed at construction. Case 0 reports whether the user's subscription tier
 * counts as limited and returns a Boolean; every other case returns Unit. Cases 3 and 5 show
 * dialogs and create further ActivityAction instances with other ids to pass to them, so one class
 * serves both a dialog and its callbacks. Case 13 prepares the chat page and starts chat setup on
 * the activity's lifecycle scope. The default case clears the pending-send flag and launches
 * WebView recreation on the main dispatcher.
 */
package unnamed;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.LifecycleCoroutineScope;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;

public final class ActivityAction extends LambdaBase implements Function0 {
    /**
     * Selects the branch of invoke: ids 0 to 13 have their own cases, and any other value falls to
     * the default.
     */
    public final int actionId;
    public final ChatActivity activity;

    public ActivityAction(ChatActivity activity, int actionId) {
        super(0);
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Starts true so that a GUEST tier, which skips the check below, reports limited; any
        // other tier is limited only when it is FREE, and every tier besides GUEST and FREE gives
        // false.
        boolean isLimited = true;
        ChatActivity activity = this.activity;
        Unit unit = Unit.INSTANCE;
        switch(this.actionId) {
            case 0: {
                OcrLimitType tier = SubscriptionManager.instance.getTier(activity);
                if(tier != OcrLimitType.GUEST) {
                    isLimited = tier == OcrLimitType.FREE;
                }

                return Boolean.valueOf(isLimited);
            }
            case 1: {
                ThreadAssertions.handleLimitReached(activity);
                return unit;
            }
            case 2: {
                activity.getModelSelectorButton().performClick();
                return unit;
            }
            case 3: {
                String title = activity.getString(R.string.dialog_title_model_unavailable);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String message = activity.getString(R.string.error_economy_mode_basic_model_unavailable);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                // The two callbacks are built with ids 1 and 2, which run handleLimitReached and
                // click the model selector button.
                ActivityAction positiveAction = new ActivityAction(activity, 1);
                ActivityAction negativeAction = new ActivityAction(activity, 2);
                ThreadAssertions.showDialog(activity, title, message, R.drawable.ic_limits, true, true, positiveAction, negativeAction, null, 0x660);
                return unit;
            }
            case 4: {
                activity.getModelSelectorButton().performClick();
                return unit;
            }
            case 5: {
                String title = activity.getString(R.string.dialog_title_model_unavailable);
                Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String message = activity.getString(R.string.error_economy_mode_premium_model_unavailable);
                Intrinsics.checkNotNullExpressionValue(message, "getString(...)");
                // Only one callback is built here and the positive slot gets null; id 4 clicks the
                // model selector button.
                ActivityAction negativeAction = new ActivityAction(activity, 4);
                ThreadAssertions.showDialog(activity, title, message, R.drawable.ic_lock, false, true, null, negativeAction, null, 0x6E8);
                return unit;
            }
            case 6: {
                ThreadAssertions.handleLimitReached(activity);
                return unit;
            }
            case 7: {
                ThreadAssertions.handleLimitReached(activity);
                return unit;
            }
            case 8: {
                ThreadAssertions.handleLimitReached(activity);
                return unit;
            }
            case 9: {
                ThreadAssertions.handleLimitReached(activity);
                return unit;
            }
            case 10: {
                ThreadAssertions.handleLimitReached(activity);
                return unit;
            }
            case 11: {
                activity.getModelSelectorButton().performClick();
                return unit;
            }
            case 12: {
                activity.getModelSelectorButton().performClick();
                return unit;
            }
            case 13: {
                // Set before the auto-send check, so the flag is true whether or not the scripts
                // below run.
                activity.isPendingSend = true;
                // The welcome-screen script runs only when autoSend is on. It calls the page's
                // hideWelcomeScreen when that is defined, and otherwise adds the hidden class to
                // the welcome-screen element itself.
                if(activity.autoSend) {
                    activity.getWebView().evaluateJavascript("javascript:(function() {\n    if (typeof hideWelcomeScreen === \'function\') {\n        hideWelcomeScreen();\n    } else {\n        var ws = document.getElementById(\'welcome-screen\');\n        if (ws) ws.classList.add(\'hidden\');\n    }\n})();", null);
                    // Sits inside the autoSend branch, so the page's forced-generation flag is
                    // never set when auto-send is off, even if a forced new chat is pending.
                    if(activity.forceNewChatPending) {
                        activity.getWebView().evaluateJavascript("javascript:isForcedGenerated = true;", null);
                    }
                }

                AppHelpers2.injectChatStrings(activity);
                AppHelpers2.updateAiAvatar(activity);
                // Launched with an empty context, so the coroutine uses the lifecycle scope's own
                // context and invoke returns without waiting for it.
                BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ChatInitCoroutine(activity, null));
                return unit;
            }
            default: {
                activity.getClass();
                activity.isPendingSend = false;
                LifecycleCoroutineScope scope = ChatUiHelpers.lifecycleScopeOf(activity);
                CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                // Runs on the main dispatcher because Android WebView work must happen on the UI
                // thread.
                BuildersKt.launch(scope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new RecreateWebViewCoroutine(activity, activity, null));
                return unit;
            }
        }
    }
}
