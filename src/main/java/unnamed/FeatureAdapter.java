/*
 * Shows each element of features as a plain TextView row, all in one colour. Rows are built in
 * code, so no layout resource is needed.
 */
package unnamed;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** The feature lines of a plan card, each in the plan's feature colour. */
public final class FeatureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final int color;
    public final List features;

    public FeatureAdapter(int color, List features) {
        this.color = color;
        this.features = features;
    }

    @Override
    public int getItemCount() {
        return features.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // This is 4 dp of vertical padding in pixels; at density 2.5 it is 10 px above and below.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, parent.getResources().getDisplayMetrics());
        text.setPadding(0, pad, 0, pad);
        // An empty holder is enough, because binding reads the TextView straight from itemView.
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        // String.valueOf accepts any element type and shows null as the text "null".
        text.setText(String.valueOf(features.get(position)));
        text.setTextColor(color);
    }
}
