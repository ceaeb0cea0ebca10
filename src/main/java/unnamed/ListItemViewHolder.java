package unnamed;

import android.view.View;
import android.widget.TextView;

import com.galrenor.R;

import kotlin.jvm.functions.Function1;

/**
 * A row of the input history (layout r_aew): the result text and a pin badge. A tap passes the
 * entry's LaTeX to the adapter's item action; a long press opens the entry's menu (pin, delete).
 */
public final class ListItemViewHolder extends BaseViewHolder {
    public final ModelAdapter adapter;
    public final TextView title;
    public final View badge;

    public ListItemViewHolder(ModelAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        this.title = itemView.findViewById(R.id.item_title);
        this.badge = itemView.findViewById(R.id.item_badge);
        itemView.setOnClickListener(v -> {
            ListItem2 item = current();
            if (item != null && adapter.list instanceof Function1) {
                ((Function1) adapter.list).invoke(item.latex);
            }
        });
        itemView.setOnLongClickListener(v -> {
            ListItem2 item = current();
            if (item == null || adapter.listener == null) {
                return false;
            }
            adapter.listener.invoke(v, item);
            return true;
        });
    }

    private ListItem2 current() {
        int position = getBindingAdapterPosition();
        return position == -1 || position >= adapter.items.size() ? null : (ListItem2) adapter.items.get(position);
    }
}
