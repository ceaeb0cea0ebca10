/*
 * Holder for one row of a model list. The constructor looks up the row's views once and resolves
 * four colors. Separate bind methods update availability, the favorite star, the selected color
 * and the vision icons. The first three remember the last value they applied and return early when
 * it has not changed. Clicks on the row go to a ModelClickListener built with the adapter, the
 * model and a case number.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galrenor.R;
import androidx.core.content.ContextCompat;

public final class ModelViewHolder2 extends BaseViewHolder {
    public final ModelListAdapter adapter;

    public final LinearLayout itemContainer;

    public final TextView nameView;

    public final TextView descriptionView;

    public final ImageButton favoriteButton;

    public final FrameLayout favoriteButtonContainer;

    public final ImageView visionIndicator;

    public final ImageView visionEditIcon;

    public final ImageView lockIcon;

    public final int selectedTextColor;

    public final int primaryTextColor;

    public final int grayColor;

    public final int accentColor;

    /**
     * Last values applied to the views; each is null until its first bind, so the first call
     * always updates.
     */
    public Boolean boundFavorite;

    public Boolean boundSelected;

    public Boolean boundAvailable;

    /**
     * Compared together with boundAvailable by bindAvailability to decide whether the row must be
     * rebound.
     */
    public String boundModelId;

    public ModelViewHolder2(ModelListAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        // Each lookup is null-checked, so a layout missing any of these ids makes construction
        // throw instead of failing at a later bind.
        View viewById = itemView.findViewById(R.id.model_item_container);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        this.itemContainer = (LinearLayout) viewById;
        viewById = itemView.findViewById(R.id.model_name);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        this.nameView = (TextView) viewById;
        viewById = itemView.findViewById(R.id.model_description);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        this.descriptionView = (TextView) viewById;
        viewById = itemView.findViewById(R.id.favorite_button);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        this.favoriteButton = (ImageButton) viewById;
        viewById = itemView.findViewById(R.id.favorite_button_container);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        this.favoriteButtonContainer = (FrameLayout) viewById;
        viewById = itemView.findViewById(R.id.vision_indicator);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        this.visionIndicator = (ImageView) viewById;
        viewById = itemView.findViewById(R.id.vision_edit);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        this.visionEditIcon = (ImageView) viewById;
        viewById = itemView.findViewById(R.id.lock_icon);
        Intrinsics.checkNotNullExpressionValue(viewById, "findViewById(...)");
        this.lockIcon = (ImageView) viewById;
        // Resolved once against the item view's context, so the bind methods only assign ready
        // color ints.
        this.selectedTextColor = ContextCompat.getColor(itemView.getContext(), R.color.selected_text_color);
        this.primaryTextColor = ContextCompat.getColor(itemView.getContext(), R.color.black);
        this.grayColor = ContextCompat.getColor(itemView.getContext(), R.color.gray);
        this.accentColor = ContextCompat.getColor(itemView.getContext(), R.color.color_accent);
    }

    /**
     * Builds the text for a locked model. The description has its colons removed and is trimmed.
     * The subscription tier, mapped through OcrLimitTypeMapping.ordinalToCase, picks a string
     * resource: cases 1, 2 and 3 use the free, basic and premium texts with the cleaned
     * description as their argument. A null tier or any other case uses the generic
     * requires-subscription text. For example, a description of "Pro: " is passed as "Pro".
     */
    public final String getRequirementLabel(ModelInfo model) {
        OcrLimitType limitType = model.getSubscription();
        String base = StringsKt.replace(model.description, ":", "", false);
        base = StringsKt.trim((CharSequence) base).toString();
        // A null subscription maps to -1, which falls through to the generic message.
        int i = limitType == null ? -1 : OcrLimitTypeMapping.ordinalToCase[limitType.ordinal()];
        View view = this.itemView;
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    String getString = view.getContext().getString(R.string.model_requires_subscription);
                    Intrinsics.checkNotNullExpressionValue(getString, "getString(...)");
                    return getString;
                }
                String getString = view.getContext().getString(R.string.model_requires_premium, new Object[]{base});
                Intrinsics.checkNotNullExpressionValue(getString, "getString(...)");
                return StringsKt.trim((CharSequence) getString).toString();
            }
            String getString = view.getContext().getString(R.string.model_requires_basic, new Object[]{base});
            Intrinsics.checkNotNullExpressionValue(getString, "getString(...)");
            return StringsKt.trim((CharSequence) getString).toString();
        }
        base = view.getContext().getString(R.string.model_requires_free, new Object[]{base});
        Intrinsics.checkNotNullExpressionValue(base, "getString(...)");
        return StringsKt.trim((CharSequence) base).toString();
    }

    /**
     * Returns early only when both availability and model id match the last bind. An available row
     * is fully opaque, shows the favorite star, hides the lock and shows the description. An
     * unavailable row is dimmed to 0.6 alpha, shows the lock, hides the star and shows the
     * requirement label. Both stay clickable, and the listener is built with case 3 or case 4 to
     * tell the two apart.
     */
    public final void bindAvailability(ModelRow row) {
        boolean available = row.available;
        boolean sameAvailability = Intrinsics.areEqual(this.boundAvailable, available);
        ModelInfo modelInfo = row.model;
        if (sameAvailability && Intrinsics.areEqual(this.boundModelId, modelInfo.id))
            return;
        this.boundAvailable = available;
        ModelListAdapter triggerRequest = this.adapter;
        ModelClickListener listener;
        if (available) {
            this.itemContainer.setAlpha(1.0F);
            this.itemContainer.setClickable(true);
            this.nameView.setAlpha(1.0F);
            this.descriptionView.setAlpha(1.0F);
            this.lockIcon.setVisibility(View.GONE);
            this.favoriteButtonContainer.setVisibility(View.VISIBLE);
            String description = modelInfo.description;
            // Text longer than 35 characters is cut to its first 35 plus "...". For example, a
            // 40-character description is shown as 38 characters.
            if (description.length() > 35) {
                description = StringsKt.take(description, 35).concat("...");
            }
            this.descriptionView.setText(description);
            listener = new ModelClickListener(triggerRequest, modelInfo, 3);
        } else {
            this.itemContainer.setAlpha(0.6f);
            this.itemContainer.setClickable(true);
            this.nameView.setAlpha(0.6f);
            this.descriptionView.setAlpha(0.6f);
            this.lockIcon.setVisibility(View.VISIBLE);
            this.favoriteButtonContainer.setVisibility(View.GONE);
            // Unavailable rows show the requirement label in place of the description, truncated
            // by the same 35-character rule.
            String description = getRequirementLabel(modelInfo);
            if (description.length() > 35) {
                description = StringsKt.take(description, 35).concat("...");
            }
            this.descriptionView.setText(description);
            listener = new ModelClickListener(triggerRequest, modelInfo, 4);
        }
        this.itemContainer.setOnClickListener(listener);
    }

    /**
     * Shows a filled star tinted with the accent color, or an outline star tinted gray. The icon
     * depends only on the flag, so caching on boundFavorite alone is enough even when the holder
     * is reused for another model.
     */
    public final void bindFavorite(ModelInfo model) {
        Intrinsics.checkNotNullParameter(model, "model");
        boolean favorite = model.favorite;
        if (Intrinsics.areEqual(this.boundFavorite, favorite))
            return;
        this.boundFavorite = favorite;
        int accentColor;
        if (favorite) {
            this.favoriteButton.setImageResource(R.drawable.ic_star_filled);
            accentColor = this.accentColor;
        } else {
            this.favoriteButton.setImageResource(R.drawable.ic_star_outline);
            accentColor = this.grayColor;
        }
        this.favoriteButton.setColorFilter(accentColor);
    }

    /**
     * The name turns selectedTextColor when selected and primaryTextColor otherwise, while the
     * description is always gray.
     */
    public final void bindSelected(boolean selected) {
        if (Intrinsics.areEqual(this.boundSelected, selected))
            return;
        this.boundSelected = selected;
        int selected1 = this.selectedTextColor;
        int grayColor = this.grayColor;
        int primaryTextColor = this.primaryTextColor;
        this.nameView.setTextColor(selected ? selected1 : primaryTextColor);
        this.descriptionView.setTextColor(grayColor);
    }

    public final void bindVisionIndicators(ModelInfo model) {
        Intrinsics.checkNotNullParameter(model, "model");
        // These indicators are not cached and are reapplied on every
        // call.
        int visionVisibility = model.supportsVision ? 0 : 8;
        // 0 and 8 are View.VISIBLE and View.GONE, so unsupported features take up no space in the
        // row.
        this.visionIndicator.setVisibility(visionVisibility);
        int editVisibility = model.supportsImageGeneration ? 0 : 8;
        this.visionEditIcon.setVisibility(editVisibility);
    }
}
