/*
 * Resolves the child views of one plan card item once, in the constructor, and keeps each in a
 * final field for later binding. The class holds no other logic: text, clicks and the nested
 * list's adapter are not touched here.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.galrenor.R;

public final class PlanViewHolder extends BaseViewHolder {
    public final TextView badgeText;
    /**
     * A nested list inside the item; it is only looked up here, with no adapter or layout manager
     * assigned.
     */
    public final RecyclerView featuresList;
    public final MaterialButton loginButton;
    public final MaterialCardView planCard;
    /**
     * Kept as a plain View, so any view type with this id is accepted.
     */
    public final View planHeader;
    public final TextView planPeriod;
    public final TextView planPrice;
    public final ImageView planIcon;
    public final TextView planTitle;
    public final MaterialButton subscribeButton;

    /**
     * Each lookup is checked before the cast: a missing id throws at once, and a view of the wrong
     * class throws ClassCastException, so the layout must contain all ten ids with matching types.
     */
    public PlanViewHolder(View view) {
        super(view);
        // The item root itself is not stored; plan_card is searched within it, so the card may be
        // the root or a descendant.
        View viewFindViewById = view.findViewById(R.id.plan_card);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.planCard = (MaterialCardView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.plan_header);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.planHeader = viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.badge_text);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        this.badgeText = (TextView) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(R.id.plan_icon);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.planIcon = (ImageView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.plan_title);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.planTitle = (TextView) viewFindViewById5;
        View viewFindViewById6 = view.findViewById(R.id.plan_price);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(...)");
        this.planPrice = (TextView) viewFindViewById6;
        View viewFindViewById7 = view.findViewById(R.id.plan_period);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById7, "findViewById(...)");
        this.planPeriod = (TextView) viewFindViewById7;
        View viewFindViewById8 = view.findViewById(R.id.features_list);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById8, "findViewById(...)");
        this.featuresList = (RecyclerView) viewFindViewById8;
        View viewFindViewById9 = view.findViewById(R.id.subscribe_button);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById9, "findViewById(...)");
        this.subscribeButton = (MaterialButton) viewFindViewById9;
        View viewFindViewById10 = view.findViewById(R.id.login_button);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById10, "findViewById(...)");
        this.loginButton = (MaterialButton) viewFindViewById10;
    }
}
