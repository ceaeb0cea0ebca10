package unnamed;

import android.view.View;

import com.galrenor.calculator.CalculatorActivity;

/**
 * Focus listener chosen by kind, like TouchDispatchListener. Kind 0: the calculator page has its
 * own keys, so the soft keyboard is hidden whenever its WebView takes focus.
 */
public final class FocusDispatchListener implements View.OnFocusChangeListener {
    public final int kind;
    public final Object target;

    public FocusDispatchListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (kind == 0 && hasFocus) {
            ((CalculatorActivity) target).hideKeyboard();
        }
    }
}
