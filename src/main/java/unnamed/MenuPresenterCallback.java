/*
 * Holds an untyped owner and one flag whose meaning depends on the constructor. As a menu
 * listener, the owner is cast to ToolbarMenuHost. Closing a menu hides the toolbar's overflow and
 * submenu popup and reports the closed panel to the window callback, and opening a submenu reports
 * it the same way. queryMatches instead casts the owner to ValueParser.
 */
package unnamed;

import androidx.appcompat.widget.ActionMenuView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class MenuPresenterCallback implements MenuListener {
    public final Object owner;
    public boolean closing;

    public MenuPresenterCallback(ValueParser valueParser, boolean z) {
        this(valueParser);
        this.closing = z;
    }

    @Override
    public final void onCloseMenu(AppMenu menu, boolean z) {
        // The flag guards against re-entry: a close triggered while this one dismisses popups
        // returns at once, and the flag is cleared at the end.
        if (this.closing) {
            return;
        }
        this.closing = true;
        ToolbarMenuHost host = (ToolbarMenuHost) this.owner;
        ActionMenuView actionMenuView = host.toolbarWrapper.toolbar.d;
        if (actionMenuView != null) {
            OverflowMenuPresenter presenter = actionMenuView.w;
            if (presenter != null) {
                presenter.hideOverflowMenu();
                PopupController popup = presenter.subMenuPopup;
                if (popup != null && popup.isShowing()) {
                    popup.window.dismiss();
                }
            }
        }
        host.windowCallback.onPanelClosed(108, menu);
        this.closing = false;
    }

    public final boolean isClosing() {
        return this.closing;
    }

    public final boolean queryMatches(CharSequence charSequence, int i) {
        // Throws for null text, a negative start or a start past the end. For example, length 3
        // with start 5 gives −2 and fails.
        if (charSequence == null || i < 0 || charSequence.length() - i < 0) {
            throw new IllegalArgumentException();
        }
        ValueParser valueParser = (ValueParser) this.owner;
        if (valueParser != null) {
            // Direction 0 gives true and 1 gives false. Any other result, or a null owner, falls
            // back to the flag.
            switch (valueParser.getTextDirection(charSequence, i)) {
                case 0:
                    return true;
                case 1:
                    return false;
            }
        }
        return isClosing();
    }

    @Override
    public final boolean onSubMenuOpened(AppMenu menu) {
        ToolbarMenuHost host = (ToolbarMenuHost) this.owner;
        host.windowCallback.onMenuOpened(108, menu);
        return true;
    }

    public MenuPresenterCallback(BottomSheetBehavior bottomSheetBehavior, boolean z) {
        this.owner = bottomSheetBehavior;
        this.closing = z;
    }

    public MenuPresenterCallback(Object obj) {
        this.owner = obj;
    }

    public MenuPresenterCallback(String str, boolean z) {
        this.closing = z;
        this.owner = str;
    }
}
