/*
 * RecyclerView adapter with two fixed modes chosen by its constructor. Mode 0 shows ModelInfo rows
 * with an add/remove toggle driven by a set of selected ids. Mode 1 shows ListItem2 rows with a
 * pinned badge and reports item ids. Every override switches on the viewType field, so one
 * instance always renders a single layout. Mode 1 starts with an empty items list and calls
 * refresh().
 */
package unnamed;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function2;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.galrenor.R;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class ModelAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Fixed per instance: 0 for the model list, 1 for the item list. It is unrelated to the
     * viewType argument RecyclerView passes to onCreateViewHolder.
     */
    public final int viewType;
    public Object list;
    public final Function2 listener;
    public final Object selectedIds;
    public List items;
    public ModelAdapter(ActionHandler allModels, MenuPopupLambda listener) {
        super();
        this.viewType = 1;
        this.list = allModels;
        this.listener = listener;
        this.selectedIds = null;
        this.items = EmptyList.INSTANCE;
        this.refresh();
    }

    @Override
    public final int getItemCount() {
        // Mode 0 counts list and mode 1 counts items; the mode 0 constructor points both at the
        // same list.
        switch (this.viewType) {
            case 0:
                return ((List) this.list).size();
            default:
                return this.items.size();
        }
    }

    @Override
    public long getItemId(int position) {
        switch (this.viewType) {
            case 1:
                // Only mode 1 supplies real ids; mode 0 falls back to RecyclerView's default of
                // NO_ID.
                return ((ListItem2) this.items.get(position)).id;
            default:
                return super.getItemId(position);
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (this.viewType) {
            case 0:
                ModelViewHolder holder2 = (ModelViewHolder) holder;
                final ModelInfo model = (ModelInfo) ((List) this.list).get(position);
                final String modelId = model.id;
                // Membership of the model id in selectedIds decides both the toggle icon and its
                // tint below.
                final boolean isSelected = ((Set) this.selectedIds).contains(modelId);
                holder2.name.setText(model.name);
                String description = model.description;
                // The description must be non-null; an empty one is replaced by the no_description
                // string.
                if (description.length() == 0) {
                    description = holder2.itemView.getContext().getString(R.string.no_description);
                }
                holder2.description.setText(description);
                // Zero means unknown and shows "?"; otherwise US grouping is used, e.g. 128000
                // becomes "128,000".
                String contextText = model.contextWindow == 0 ? "?" : NumberFormat.getNumberInstance(Locale.US).format(Integer.valueOf(model.contextWindow));
                String string = holder2.itemView.getContext().getString(R.string.context_window, contextText);
                holder2.context.setText(string);
                holder2.visionIndicator.setVisibility(model.hasVision ? View.VISIBLE : View.GONE);
                holder2.generateIndicator.setVisibility(model.canGenerate ? View.VISIBLE : View.GONE);
                ImageButton imageButton2 = holder2.toggleButton;
                if (isSelected) {
                    imageButton2.setImageResource(R.drawable.ic_remove);
                    int color = holder2.itemView.getContext().getColor(R.color.gray);
                    imageButton2.setImageTintList(ColorStateList.valueOf(color));
                } else {
                    imageButton2.setImageResource(R.drawable.ic_add);
                    int color2 = holder2.itemView.getContext().getColor(R.color.color_accent);
                    imageButton2.setImageTintList(ColorStateList.valueOf(color2));
                }
                // A new listener is attached on every bind, capturing the selection state and
                // position as they were at this bind.
                imageButton2.setOnClickListener(new ToggleClickListener(isSelected, this, model, position));
                return;
            default:
                ListItemViewHolder holder3 = (ListItemViewHolder) holder;
                ListItem2 item = (ListItem2) this.items.get(position);
                holder3.title.setText(item.text);

                // 0 and 8 are the values of View.VISIBLE and View.GONE.
                int badgeVisibility = item.pinned ? 0 : 8;
                holder3.badge.setVisibility(badgeVisibility);
                return;
        }
    }

    @Override
    public final BaseViewHolder onCreateViewHolder(android.view.ViewGroup parent, int viewType) {
        // The layout is picked by mode; the viewType parameter is not consulted.
        switch (this.viewType) {
            case 0:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.r_aep, parent, false);
                return new ModelViewHolder(view);
            default:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.r_aew, parent, false);
                return new ListItemViewHolder(this, view2);
        }
    }

    public ModelAdapter(List allModels, Set selectedIds, MenuPopupLambda listener) {
        super();
        this.viewType = 0;
        this.items = allModels;
        this.listener = listener;
        this.list = allModels;
        this.selectedIds = CollectionHelpers.copyOf(selectedIds);
    }

    /** Shows the current items again (mode 1 starts with none until the history is loaded). */
    public final void refresh() {
        // Rebinds every row with no diffing.
        notifyDataSetChanged();
    }
}
