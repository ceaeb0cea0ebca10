package unnamed;

import android.view.View;

import com.galrenor.steps.StepsActivity;

/** A click listener whose action is chosen by kind. Kind 6: a plan card's subscribe button; kind 7: the steps screen's back button. */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** Kind 6: a plan card's subscribe button; the plan of the card goes to the adapter's callback. */
    public ButtonClickListener(MultiTypeAdapter adapter, PlanViewHolder holder, android.content.Context context, int kind) {
        this(kind, new Object[]{adapter, holder, context});
    }

    @Override
    public final void onClick(View v) {
        if (kind == 6) {
            Object[] parts = (Object[]) target;
            MultiTypeAdapter adapter = (MultiTypeAdapter) parts[0];
            int position = ((PlanViewHolder) parts[1]).getBindingAdapterPosition();
            if (position != -1) {
                adapter.callback.invoke(adapter.models.get(position));
            }
            return;
        }
        if (kind == 7) {
            ((StepsActivity) target).getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
