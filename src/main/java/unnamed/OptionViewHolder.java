/*
 * Finds the six child views of an option row once, when the holder is created. Binding a row then
 * only sets their contents, with no further lookups.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galrenor.R;

/** The views of one option row (layout r_afj). */
public final class OptionViewHolder extends BaseViewHolder {
    public final TextView titleText;
    public final TextView descriptionText;
    public final View firstBadge;
    public final View secondBadge;
    public final ImageButton toggleButton;
    public final View actionView;

    public OptionViewHolder(View view) {
        super(view);
        // Each lookup runs findViewById on the row view, so an id that is not in the inflated
        // layout leaves that field null.
        this.titleText = view.findViewById(R.id.option_title);
        this.descriptionText = view.findViewById(R.id.option_description);
        this.firstBadge = view.findViewById(R.id.option_first_badge);
        this.secondBadge = view.findViewById(R.id.option_second_badge);
        this.toggleButton = view.findViewById(R.id.option_toggle_button);
        this.actionView = view.findViewById(R.id.option_action);
    }
}
