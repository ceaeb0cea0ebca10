/*
 * Holds one plan page's display data in final fields that the constructor fills once from its
 * arguments, so a plan does not change after it is built.
 */
package unnamed;

import java.util.List;

/** One page of the subscription screen: a plan with its price, features, colours and button label. */
public final class SubscriptionPlan {
    public final String id;
    public final String tierId;
    public final String title;
    public final String price;
    public final String description;
    /**
     * A raw List kept as passed, not copied, so changes made through the caller's reference show
     * here.
     */
    public final List features;
    public final int headerBackgroundRes;
    public final int iconRes;
    public final String badgeText;
    public final int strokeColorAttr;
    public final String loginLabel;
    public final int featureColorAttr;

    public SubscriptionPlan(String id, String title, String price, String description, List features,
                            int headerBackgroundRes, int iconRes, String badgeText, int strokeColorAttr,
                            String loginLabel, int featureColorAttr) {
        this.id = id;
        // tierId has no constructor parameter of its own and always holds the same value as id.
        this.tierId = id;
        this.title = title;
        this.price = price;
        this.description = description;
        this.features = features;
        this.headerBackgroundRes = headerBackgroundRes;
        this.iconRes = iconRes;
        this.badgeText = badgeText;
        this.strokeColorAttr = strokeColorAttr;
        this.loginLabel = loginLabel;
        this.featureColorAttr = featureColorAttr;
    }
}
