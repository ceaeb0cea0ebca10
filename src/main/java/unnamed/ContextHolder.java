package unnamed;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.view.menu.BaseMenuPresenter;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.view.menu.ShowableListMenu;

/**
 * AppCompat's action-menu popup callback: holds one action-menu presenter (AppCompat's
 * ActionMenuPresenter, not public), fixed at construction.
 */
public final class ContextHolder extends ActionMenuItemView.PopupCallback {

    public final BaseMenuPresenter context;

    public ContextHolder(BaseMenuPresenter context) {
        this.context = context;
    }

    /** The popup of the presenter's action-button submenu, or null when none is showing. */
    @Override
    public ShowableListMenu getPopup() {
        MenuPopupHelper popup = LibraryFields.actionButtonPopupOf(context);
        return popup != null ? popup.getPopup() : null;
    }
}
