package unnamed;

import android.view.View;

import com.galrenor.steps.StepsActivity;

/** A click listener whose action is chosen by kind. Kind 7: the steps screen's back button. */
public final class ButtonClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ButtonClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        if (kind == 7) {
            ((StepsActivity) target).getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
