/*
 * One RecyclerView adapter that serves two kinds of list, chosen by the constructor and fixed in
 * viewType: rows of OptionItem, or cards of SubscriptionPlan compared against a current tier.
 * onCreateViewHolder and onBindViewHolder both branch on that field rather than on the
 * per-position type argument, so every row in one adapter uses the same layout. Option rows get
 * ToggleClickListeners built from this adapter and the item. Plan cards decide which of their two
 * buttons to show by comparing the ranks that tierRank gives to the plan and to the current tier.
 */
package unnamed;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.galrenor.R;

import java.util.ArrayList;
import java.util.List;

public final class MultiTypeAdapter extends RecyclerView.Adapter<BaseViewHolder> {
   // 0 = option list, 1 = subscription plan list
   public final int viewType;
   /**
    * The element type must match viewType, because binding casts each entry to OptionItem or
    * SubscriptionPlan.
    */
   public List models;
   public final Function1 callback;
   /**
    * In plan mode this is a String tier id that binding casts back to String. In option mode it
    * holds the constructor's third argument.
    */
   public final Object currentTier;

   /**
    * Option-list mode (viewType 0). Only items is checked for null.
    */
   public MultiTypeAdapter(ArrayList items, Function1 callback, Function1 currentTier) {
      Intrinsics.checkNotNullParameter(items, "models");
      this.viewType = 0;
      this.models = items;
      this.callback = callback;
      this.currentTier = currentTier;
   }

   /**
    * Plan mode (viewType 1). currentTier is checked for null because binding compares it with
    * every plan's tier.
    */
   public MultiTypeAdapter(List models, String currentTier, ActionHandler callback) {
      Intrinsics.checkNotNullParameter(currentTier, "currentTier");
      this.viewType = 1;
      this.models = models;
      this.currentTier = currentTier;
      this.callback = callback;
   }

    /**
     * Ranks free as 0, basic as 1 and premium as 2. Each case confirms the match with equals, so
     * an unrelated string whose hash collides still gets -1. guest and any unknown id also give
     * -1, which ranks below free. tier must not be null.
     */
    public static int tierRank(String tier) {
      switch (tier.hashCode()) {
         case -318452137:
            if (tier.equals("premium")) return 2;
            return -1;
         case 3151468:
            if (tier.equals("free")) return 0;
            return -1;
         case 93508654:
            if (tier.equals("basic")) return 1;
            return -1;
         case 98708952:
            if (tier.equals("guest")) return -1;
            return -1;
         default:
            return -1;
      }
   }

   @Override
   public final int getItemCount() {
      // Both modes return the size of the model list.
      switch (this.viewType) {
         case 0:
         default:
            return this.models.size();
      }
   }

   @Override
   public final void onBindViewHolder(BaseViewHolder holder, int position) {
      switch (this.viewType) {
         case 0: {
            OptionViewHolder vh = (OptionViewHolder) holder;
            OptionItem item = (OptionItem) this.models.get(position);
            vh.titleText.setText(item.title);
            vh.descriptionText.setText(item.description);
            vh.firstBadge.setVisibility(item.firstBadgeShown ? View.VISIBLE : View.GONE);
            vh.secondBadge.setVisibility(item.secondBadgeShown ? View.VISIBLE : View.GONE);
            // The icon and its tint follow item.visible: ic_visibility tinted color_primary when
            // visible, ic_visibility_off tinted gray when not. SRC_IN recolors the icon's opaque
            // pixels with the tint.
            int iconRes = item.visible ? R.drawable.ic_visibility : R.drawable.ic_visibility_off;
            int colorRes = item.visible ? R.color.color_primary : R.color.gray;
            vh.toggleButton.setImageResource(iconRes);
            ImageButton toggle = vh.toggleButton;
            toggle.setColorFilter(ContextCompat.getColor(toggle.getContext(), colorRes), PorterDuff.Mode.SRC_IN);
            // Listeners are rebuilt on every bind, so a recycled holder acts on the item it now
            // shows. The toggle gets ToggleClickListener variant 0 and the action view gets
            // variant 1.
            vh.toggleButton.setOnClickListener(new ToggleClickListener(this, item, 0));
            View.OnClickListener listener = new ToggleClickListener(this, item, 1);
            vh.actionView.setOnClickListener(listener);
            return;
         }
         default: {
            PlanViewHolder ph = (PlanViewHolder) holder;
            SubscriptionPlan plan = (SubscriptionPlan) this.models.get(position);
            Context context = ph.itemView.getContext();
            String planTier = plan.tierId;
            String tier = (String) this.currentTier;
            // isCurrent compares tier ids by value; isGuest is true only for the exact id guest.
            boolean isCurrent = Intrinsics.areEqual(planTier, tier);
            boolean isGuest = Intrinsics.areEqual(tier, "guest");
            ph.planHeader.setBackgroundResource(plan.headerBackgroundRes);
            if (plan.badgeText != null) {
               ph.badgeText.setVisibility(View.VISIBLE);
               ph.badgeText.setText(plan.badgeText);
            } else {
               ph.badgeText.setVisibility(View.GONE);
            }

            ph.planIcon.setImageResource(plan.iconRes);
            ph.planTitle.setText(plan.title);
            ph.planPrice.setText(plan.price);
            ph.planPeriod.setText(plan.description);
            // An empty description hides the period line instead of leaving an empty row.
            ph.planPeriod.setVisibility(plan.description.length() == 0 ? View.GONE : View.VISIBLE);
            int strokeColor = ContextCompat.getColor(context, plan.strokeColorAttr);
            ph.planCard.setStrokeColor(strokeColor);
            // Only basic and premium cards get a stroke width of 6; every other tier gets 0, which
            // draws no stroke.
            ph.planCard.setStrokeWidth(!Intrinsics.areEqual(planTier, "basic") && !Intrinsics.areEqual(planTier, "premium") ? 0 : 6);
            int featureColor = ContextCompat.getColor(context, plan.featureColorAttr);
            FeatureAdapter featureAdapter = new FeatureAdapter(featureColor, plan.features);
            // The nested feature list gets a new adapter and layout manager on every bind. Nested
            // scrolling is turned off so the inner list moves with the outer one.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, androidx.recyclerview.widget.RecyclerView.VERTICAL, false);
            ph.featuresList.setLayoutManager(layoutManager);
            ph.featuresList.setAdapter(featureAdapter);
            ph.featuresList.setNestedScrollingEnabled(false);
            Context context2 = ph.itemView.getContext();
            int planRank = tierRank(planTier);
            int currentRank = tierRank(tier);
            MaterialButton subscribeButton = ph.subscribeButton;
            View loginButton = ph.loginButton;
            // Worked example with a current tier of basic (rank 1). The basic card is current, so
            // it shows an enabled renew_subscription button. The premium card has rank 2 ≥ 1 and
            // the tier is not guest, so its subscribe button shows loginLabel, or the login string
            // when loginLabel is null. The free card has rank 0 < 1, so both of its buttons are
            // hidden.
            if (isCurrent) {
               loginButton.setVisibility(View.GONE);
               subscribeButton.setVisibility(View.VISIBLE);
               Drawable drawable;
               // A current free plan shows a disabled current_plan label with a check icon. Any
               // other current plan stays enabled for renewal and shows no icon.
               if (Intrinsics.areEqual(planTier, "free")) {
                  subscribeButton.setText(context2.getString(R.string.current_plan));
                  subscribeButton.setEnabled(false);
                  drawable = ContextCompat.getDrawable(context2, R.drawable.ic_check_circle);
               } else {
                  subscribeButton.setText(context2.getString(R.string.renew_subscription));
                  subscribeButton.setEnabled(true);
                  drawable = null;
               }
               subscribeButton.setIcon(drawable);
            } else if (planRank >= currentRank) {
                // With a current tier of guest (rank -1), every known plan ranks at or above it.
                // The free card shows a login label on its subscribe button, while the basic and
                // premium cards show the separate login view instead.
                if (Intrinsics.areEqual(planTier, "free") && !isCurrent) {
                  subscribeButton.setVisibility(View.VISIBLE);
                  subscribeButton.setText(context2.getString(R.string.login));
                  subscribeButton.setEnabled(true);
                  subscribeButton.setIcon(null);
                  loginButton.setVisibility(View.GONE);
               } else if ((Intrinsics.areEqual(planTier, "basic") || Intrinsics.areEqual(planTier, "premium")) && isGuest) {
                  subscribeButton.setVisibility(View.GONE);
                  loginButton.setVisibility(View.VISIBLE);
               } else if ((Intrinsics.areEqual(planTier, "basic") || Intrinsics.areEqual(planTier, "premium")) && !isGuest) {
                  subscribeButton.setVisibility(View.VISIBLE);
                  String loginLabel = plan.loginLabel;
                  subscribeButton.setText(loginLabel == null ? context2.getString(R.string.login) : loginLabel);
                  subscribeButton.setEnabled(true);
                  subscribeButton.setIcon(null);
                  loginButton.setVisibility(View.GONE);
               } else {
                  subscribeButton.setVisibility(View.GONE);
                  loginButton.setVisibility(View.GONE);
               }
            } else {
               subscribeButton.setVisibility(View.GONE);
               loginButton.setVisibility(View.GONE);
            }

            // Both listeners are attached on every bind, even while their buttons are hidden, and
            // they replace any listeners from an earlier bind of this holder.
            subscribeButton.setOnClickListener(new ButtonClickListener(this, ph, context, 6));
            loginButton.setOnClickListener(new DialogClickListener(this, 8, context));
         }
      }
   }

   @Override
   public final BaseViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
      switch (this.viewType) {
         case 0: {
            Intrinsics.checkNotNullParameter(parent, "parent");
            // r_afj is inflated for option rows and r_afk for plan cards. attachToRoot is false,
            // which leaves adding the view to the RecyclerView.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.r_afj, parent, false);
            Intrinsics.checkNotNull(view);
            return new OptionViewHolder(view);
         }

         default: {
            Intrinsics.checkNotNullParameter(parent, "parent");
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.r_afk, parent, false);
            Intrinsics.checkNotNull(view);
            return new PlanViewHolder(view);
         }
      }
   }
}
