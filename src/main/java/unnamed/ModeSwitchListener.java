/*
 * Switches the math keyboard between its main page and its two extra pages when either page key is
 * pressed down. It keeps these in step: the two keys' selected state and backgrounds, the three
 * page views' visibility, the shared isActivated flag and the owner's keyboardMode.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.galrenor.R;
import com.galrenor.keyboard.MathKeyboardView;

/**
 * The keyboard's page keys (functions, abc): a press on a page key shows that page, and a press on
 * the key of the page already shown returns to the main page.
 */
public final class ModeSwitchListener implements View.OnTouchListener {
    public final MathKeyboardView owner;
    public final BooleanHolder isActivated;
    public final View funcControl;
    public final View abcControl;
    public final View funcView;
    public final View abcView;
    public final View mainView;

    public ModeSwitchListener(MathKeyboardView owner, BooleanHolder isActivated, View funcControl, View abcControl, View funcView, View abcView, View mainView) {
        this.owner = owner;
        this.isActivated = isActivated;
        this.funcControl = funcControl;
        this.abcControl = abcControl;
        this.funcView = funcView;
        this.abcView = abcView;
        this.mainView = mainView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Moves and lifts are consumed without action, so one press toggles only once.
        if (event.getAction() != MotionEvent.ACTION_DOWN) {
            return true;
        }
        // Any view other than funcControl is treated as the abc key.
        boolean toFunctions = view == funcControl;
        View page = toFunctions ? funcView : abcView;
        // Pressing the key of the page already shown clears isActivated and hands control back to
        // the owner's main keyboard.
        if (page.getVisibility() == View.VISIBLE) {
            isActivated.value = false;
            owner.showMainKeyboard();
            return true;
        }
        isActivated.value = true;
        View other = toFunctions ? abcControl : funcControl;
        other.setSelected(false);
        MathKeyboardView.setBackgroundResourceKeepPadding(other, R.drawable.keyboard_control_button_background);
        view.setSelected(true);
        MathKeyboardView.setBackgroundResourceKeepPadding(view, R.drawable.keyboard_control_button_background_selected);
        mainView.setVisibility(View.GONE);
        (toFunctions ? abcView : funcView).setVisibility(View.GONE);
        page.setVisibility(View.VISIBLE);
        // 1 marks the functions page and 2 the abc page. For example, pressing abc while functions
        // is shown deselects funcControl, hides funcView, shows abcView and sets 2.
        owner.keyboardMode = toFunctions ? 1 : 2;
        return true;
    }
}
