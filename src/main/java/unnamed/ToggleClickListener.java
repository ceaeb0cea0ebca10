package unnamed;

import android.view.View;

import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Click on a row's toggle. In the model list (ModelAdapter): the model is passed to the adapter's
 * listener with its new selection, the adapter's selection follows and the row is bound again. In
 * the option list (MultiTypeAdapter): kind 0 passes the item to the toggle callback, kind 1 to the
 * row-action callback.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final Object adapter;
    public final Object item;
    public final boolean selected;
    public final int kind;

    public ToggleClickListener(boolean selected, ModelAdapter adapter, ModelInfo model, int position) {
        this.adapter = adapter;
        this.item = model;
        this.selected = selected;
        this.kind = position;
    }

    public ToggleClickListener(MultiTypeAdapter adapter, Object item, int kind) {
        this.adapter = adapter;
        this.item = item;
        this.selected = false;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (adapter instanceof ModelAdapter) {
            ModelAdapter models = (ModelAdapter) adapter;
            ModelInfo model = (ModelInfo) item;
            models.listener.invoke(model, !selected);
            Set ids = (Set) models.selectedIds;
            if (selected) {
                ids.remove(model.id);
            } else {
                ids.add(model.id);
            }
            models.notifyItemChanged(kind);
            return;
        }
        MultiTypeAdapter options = (MultiTypeAdapter) adapter;
        Function1 action = kind == 0 ? options.callback : (Function1) options.currentTier;
        action.invoke(item);
    }
}
