/*
 * Popup list that passes menu hover and menu-change events on to an optional hoverListener.
 * createPopupView builds a MenuPopupView and registers this object as its hover listener. Events
 * from that view reach onItemHover or onMenuChanged here and are forwarded when hoverListener is
 * set; with no listener they are dropped. A static initializer looks up PopupWindow's
 * setTouchModal method by reflection once, when the class loads.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.widget.PopupWindow;

import java.lang.reflect.Method;

public final class MenuPopup extends PopupBase implements MenuHoverListener {

    /**
     * Holds setTouchModal(boolean) on API 28 and below. It is null on newer releases or when the
     * lookup fails, so callers must check for null.
     */
    public static final Method setTouchModalMethod;
    public MenuHoverListener hoverListener;

    @Override
    public final MenuPopupHelper createPopupView(Context context, boolean flag) {
        MenuPopupView menuPopupView = new MenuPopupView(context, flag);
        menuPopupView.setHoverListener(this);
        return menuPopupView;
    }

    @Override
    public final void onItemHover(ActionMode actionMode, MenuItem menuItem) {
        MenuHoverListener menuHoverListener = this.hoverListener;
        if (menuHoverListener != null) {
            menuHoverListener.onItemHover(actionMode, menuItem);
        }
    }

    @Override
    public final void onMenuChanged(ActionMode actionMode, MenuBuilder menuBuilder) {
        MenuHoverListener menuHoverListener = this.hoverListener;
        if (menuHoverListener != null) {
            menuHoverListener.onMenuChanged(actionMode, menuBuilder);
        }
    }

    static {
        Method method;
        try {
            if (Build.VERSION.SDK_INT <= 28) {
                method = PopupWindow.class.getDeclaredMethod("setTouchModal", Boolean.TYPE);
            } else {
                method = null;
            }
        } catch (NoSuchMethodException ignored) {
            method = null;
        }
        setTouchModalMethod = method;
    }

    public MenuPopup(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
        super(context, attributeSet, defStyleAttr, defStyleRes);
    }
}
