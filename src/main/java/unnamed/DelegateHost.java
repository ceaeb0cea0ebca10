package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;

import androidx.core.view.ViewPropertyAnimatorCompat;

/** The activity side of an action mode: its window, sub-decor, mode view, popup and fade. */
public class DelegateHost {
    public Window window;
    public ViewGroup subDecor;
    public View modeView;
    public PopupWindow popup;
    public Runnable showPopupRunnable;
    public ViewPropertyAnimatorCompat fadeAnimator;
    public Object activeMode;

    /** Called after a mode has ended. */
    public void onModeFinished() {
    }
}
