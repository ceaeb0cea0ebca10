/*
 * Holds the views of one model row, looked up once when the holder is created so binding code can
 * reach them without repeated searches.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.galrenor.R;

public final class ModelViewHolder extends BaseViewHolder {
    public final TextView name;
    public final TextView description;
    public final TextView context;
    public final ImageButton toggleButton;
    public final ImageView visionIndicator;
    public final ImageView generateIndicator;

    /**
     * Each lookup is checked and cast in turn. A missing ID fails at construction with a not-null
     * error, and a view of the wrong type throws ClassCastException, so the row layout must
     * contain all six views with these types.
     */
    public ModelViewHolder(View view) {
        super(view);
        View nameView = view.findViewById(R.id.model_name);
        Intrinsics.checkNotNullExpressionValue(nameView, "findViewById(...)");
        this.name = (TextView) nameView;
        View descriptionView = view.findViewById(R.id.model_description);
        Intrinsics.checkNotNullExpressionValue(descriptionView, "findViewById(...)");
        this.description = (TextView) descriptionView;
        View contextView = view.findViewById(R.id.model_context);
        Intrinsics.checkNotNullExpressionValue(contextView, "findViewById(...)");
        this.context = (TextView) contextView;
        View toggleView = view.findViewById(R.id.toggle_model_button);
        Intrinsics.checkNotNullExpressionValue(toggleView, "findViewById(...)");
        this.toggleButton = (ImageButton) toggleView;
        View visionView = view.findViewById(R.id.vision_indicator);
        Intrinsics.checkNotNullExpressionValue(visionView, "findViewById(...)");
        this.visionIndicator = (ImageView) visionView;
        View generateView = view.findViewById(R.id.generate_indicator);
        Intrinsics.checkNotNullExpressionValue(generateView, "findViewById(...)");
        this.generateIndicator = (ImageView) generateView;
    }
}
