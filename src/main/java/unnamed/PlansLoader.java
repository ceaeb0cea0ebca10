/*
 * Collects values from a Kotlin flow and applies them to a target fixed at construction; the mode
 * decides both the value type and the target type. Mode 0 appends the text of streamed content and
 * reasoning events to a StringBuilder. Any other mode treats each value as a PriceState and
 * rebuilds the free, basic and premium plans for a SubscriptionActivity. On later emissions it
 * refreshes the existing adapter. On the first emission it sets up the plan pager, its page dots,
 * a page-change callback and the previous and next buttons. emit always returns Unit and never
 * suspends.
 */
package unnamed;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import kotlinx.coroutines.flow.FlowCollector;

import com.galrenor.R;
import com.galrenor.subscription.SubscriptionActivity;

import java.util.ArrayList;
import java.util.List;

public final class PlansLoader implements FlowCollector {
    /**
     * 0 selects the text accumulator; any other value selects the subscription plan builder.
     */
    public final int mode;
    /**
     * A StringBuilder in mode 0 and a SubscriptionActivity otherwise; a mismatched type fails the
     * cast in emit with ClassCastException.
     */
    public final Object target;

    public PlansLoader(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        Object target = this.target;
        switch (this.mode) {
            case 0: {
                StreamEvent event = (StreamEvent) obj;
                // Content and reasoning text are appended in arrival order with no separator. For
                // example, reasoning "Let" then content "42" leaves "Let42".
                boolean isContent = event instanceof ContentEvent;
                StringBuilder builder = (StringBuilder) target;
                String text;
                if (isContent) {
                    text = ((ContentEvent) event).text;
                } else {
                    // Image-availability events, finish events and any other events add nothing to
                    // the builder and are otherwise ignored.
                    if (!(event instanceof ReasoningEvent)) {
                        if (!(event instanceof ImagesAvailableEvent)) {
                            boolean isFinish = event instanceof FinishEvent;
                        }
                        return unit;
                    }
                    text = ((ReasoningEvent) event).text;
                }
                builder.append(text);
                return unit;
            }
            default: {
                // Each emission rebuilds all three plans, so new prices replace the old ones in
                // the plan cards and subscribe labels.
                PriceState prices = (PriceState) obj;
                int i2 = SubscriptionActivity.DEFAULT_VALUE;
                SubscriptionActivity subscriptionActivity = (SubscriptionActivity) target;
                String string = subscriptionActivity.getString(R.string.plan_free);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                // Compared with the paid plans, the free plan passes an empty period string and
                // null where they pass a badge and a formatted subscribe label.
                SubscriptionPlan freePlan = new SubscriptionPlan("free", string, prices.freePrice, "",
                        CollectionsKt.listOf(new String[]{subscriptionActivity.getString(R.string.feature_basic_ocr_unlimited),
                                subscriptionActivity.getString(R.string.feature_basic_drawing_ocr),
                                subscriptionActivity.getString(R.string.feature_free_ai),
                                subscriptionActivity.getString(R.string.feature_free_models),
                                subscriptionActivity.getString(R.string.feature_free_text_only)}),
                        R.drawable.gradient_free, R.drawable.ic_plan_free, null, R.color.transparent, null,
                        R.color.color_primary);
                String basicName = subscriptionActivity.getString(R.string.plan_basic);
                Intrinsics.checkNotNullExpressionValue(basicName, "getString(...)");
                String basicPeriod = subscriptionActivity.getString(R.string.per_month);
                Intrinsics.checkNotNullExpressionValue(basicPeriod, "getString(...)");
                List basicFeatures = CollectionsKt.listOf(new String[]{subscriptionActivity.getString(R.string.feature_basic_all_free),
                        subscriptionActivity.getString(R.string.feature_basic_ai_images),
                        subscriptionActivity.getString(R.string.feature_basic_more_models),
                        subscriptionActivity.getString(R.string.feature_premium_image_generation),
                        subscriptionActivity.getString(R.string.feature_basic_monthly_limits),
                        subscriptionActivity.getString(R.string.feature_basic_no_ads)});
                String string3 = subscriptionActivity.getString(R.string.badge_most_popular);
                // The basic price is substituted into the localized subscribe label, so the button
                // text changes whenever a new price arrives.
                String basicButton = subscriptionActivity.getString(R.string.subscribe_basic_price,
                        new Object[]{prices.basicPrice});
                SubscriptionPlan basicPlan = new SubscriptionPlan("basic", basicName, prices.basicPrice, basicPeriod,
                        basicFeatures,
                        R.drawable.gradient_basic, R.drawable.ic_plan_basic,
                        string3,
                        R.color.blue_primary, basicButton, R.color.basic_feature_icon);
                String premiumName = subscriptionActivity.getString(R.string.plan_premium);
                Intrinsics.checkNotNullExpressionValue(premiumName, "getString(...)");
                String premiumPeriod = subscriptionActivity.getString(R.string.per_month);
                Intrinsics.checkNotNullExpressionValue(premiumPeriod, "getString(...)");
                List premiumFeatures = CollectionsKt.listOf(
                        new String[]{subscriptionActivity.getString(R.string.feature_premium_all_basic),
                                subscriptionActivity.getString(R.string.feature_premium_premium_models),
                                subscriptionActivity.getString(R.string.feature_premium_web_search),
                                subscriptionActivity.getString(R.string.feature_premium_higher_limits)});
                String string2 = subscriptionActivity.getString(R.string.badge_best_value);
                String premiumButton = subscriptionActivity.getString(R.string.subscribe_premium_price,
                        new Object[]{prices.premiumPrice});
                SubscriptionPlan premiumPlan = new SubscriptionPlan("premium", premiumName, prices.premiumPrice,
                        premiumPeriod, premiumFeatures,
                        R.drawable.gradient_premium, R.drawable.ic_plan_premium,
                        string2, R.color.premium_gold, premiumButton,
                        R.color.premium_feature_icon);
                // The order free, basic, premium is what the page indexes 0, 1 and 2 chosen below
                // rely on.
                List plans = subscriptionActivity.plans = CollectionsKt.listOf(new SubscriptionPlan[]{freePlan, basicPlan, premiumPlan});
                MultiTypeAdapter purchaseHelper = subscriptionActivity.purchaseHelper;
                // After the first emission the adapter exists, so later price updates only swap
                // the data and redraw. The pager setup below runs once.
                if (purchaseHelper != null) {
                    purchaseHelper.models = plans;
                    purchaseHelper.notifyDataSetChanged();
                }
                // On the first emission, plansPager, pageIndicator, previousButton and nextButton
                // must already be assigned. Otherwise the lateinit checks below throw
                // UninitializedPropertyAccessException.
                if (subscriptionActivity.purchaseHelper == null) {
                    List list = subscriptionActivity.plans;
                    if (list == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("plans");
                        throw null;
                    }
                    String currentPlan = subscriptionActivity.currentPlan;
                    // The adapter receives the current plan id along with the plan list and an
                    // ActionHandler bound to the activity.
                    ActionHandler actionHandler = new ActionHandler(16, subscriptionActivity);
                    MultiTypeAdapter adapter = subscriptionActivity.purchaseHelper =
                            new MultiTypeAdapter(list, currentPlan, actionHandler);
                    ViewPager2 viewPager22 = subscriptionActivity.plansPager;
                    if (viewPager22 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                        throw null;
                    }
                    viewPager22.setAdapter(adapter);
                    ViewPager2 viewPager23 = subscriptionActivity.plansPager;
                    if (viewPager23 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                        throw null;
                    }
                    // Keeps one page on each side of the visible one laid out, so the neighbouring
                    // plan cards are ready when the user swipes.
                    viewPager23.setOffscreenPageLimit(1);
                    String plan = subscriptionActivity.currentPlan;
                    int i;
                    // A string switch on currentPlan: premium opens page 2, free and guest open
                    // page 0, and basic or any other id opens page 1. The hash cases only shortcut
                    // the equals checks, so a string that collides with a hash still falls to 1.
                    switch (plan.hashCode()) {
                        case -318452137:
                            i = plan.equals("premium") ? 2 : 1;
                            break;
                        case 3151468:
                            i = plan.equals("free") ? 0 : 1;
                            break;
                        case 93508654:
                            // Both basic and any string that collides with its hash give 1, so the
                            // result of equals is not needed.
                            plan.equals("basic");
                            i = 1;
                            break;
                        case 98708952:
                            i = plan.equals("guest") ? 0 : 1;
                            break;
                        default:
                            i = 1;
                            break;
                    }
                    ViewPager2 viewPager24 = subscriptionActivity.plansPager;
                    if (viewPager24 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                        throw null;
                    }
                    // Jumps without animation, so the screen opens directly on the user's current
                    // plan.
                    viewPager24.setCurrentItem(i, false);
                    ViewGroup viewGroup = subscriptionActivity.pageIndicator;
                    if (viewGroup == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("pageIndicator");
                        throw null;
                    }
                    // Clears any earlier dots before adding one per plan, which keeps the dot
                    // count equal to the plan count.
                    viewGroup.removeAllViews();
                    List list2 = subscriptionActivity.plans;
                    if (list2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("plans");
                        throw null;
                    }
                    int size = list2.size();
                    int position = 0;
                    while (position < size) {
                        View view = new View(subscriptionActivity);
                        // Each dot is 24 by 24 pixels with 8 pixels of margin on the left and
                        // right. The three plans give three dots.
                        ViewGroup.MarginLayoutParams layoutParams = new LinearLayout.LayoutParams(24, 24);
                        layoutParams.setMargins(8, 0, 8, 0);
                        view.setLayoutParams(layoutParams);
                        view.setBackgroundResource(R.drawable.page_indicator_dot);
                        ViewPager2 viewPager25 = subscriptionActivity.plansPager;
                        if (viewPager25 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                            throw null;
                        }
                        // Reads the pager's current item after setCurrentItem above, so the
                        // selected dot matches the starting page.
                        view.setSelected(position == viewPager25.getCurrentItem());
                        ViewGroup viewGroup2 = subscriptionActivity.pageIndicator;
                        if (viewGroup2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("pageIndicator");
                            throw null;
                        }
                        viewGroup2.addView(view);
                        position++;
                    }
                    ViewPager2 viewPager26 = subscriptionActivity.plansPager;
                    if (viewPager26 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewPager");
                        throw null;
                    }
                    // Registered only on the first emission, because later emissions skip this
                    // block; the callback is never added twice.
                    PlanPageChangeCallback pageChangeCallback = new PlanPageChangeCallback(2, subscriptionActivity);
                    viewPager26.registerOnPageChangeCallback(pageChangeCallback);
                    // Brings the navigation buttons in line with the starting page i before any
                    // swipe happens.
                    subscriptionActivity.updateNavigationButtons(i);
                    View view2 = subscriptionActivity.previousButton;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnPrevious");
                        throw null;
                    }
                    // The previous button gets PlanNavigationListener code 1 and the next button
                    // gets code 2, both bound to the activity.
                    view2.setOnClickListener(new PlanNavigationListener(subscriptionActivity, 1));
                    View view3 = subscriptionActivity.nextButton;
                    if (view3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("btnNext");
                        throw null;
                    }
                    view3.setOnClickListener(new PlanNavigationListener(subscriptionActivity, 2));
                }
                return unit;
            }
        }
    }
}
