/*
 * Touch forwarder used for two kinds of anchor, picked by the constructor. Mode 0 is used for an
 * ActionMenuItemView and mode 1 for an OverflowButton. Each override switches on the mode, casts
 * the anchor to the matching type and reaches that anchor's popup or presenter.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

public final class MenuItemTouchListener extends TouchForwarder {
    public final View anchor;
    /**
     * Set only by the constructors. Anchor casts in every method rely on it: 0 means an
     * ActionMenuItemView anchor and 1 means an OverflowButton.
     */
    public final int mode;

    public MenuItemTouchListener(OverflowButton overflowButton, View view) {
        super(view);
        this.mode = 1;
        this.anchor = overflowButton;
    }

    @Override // unnamed.TouchForwarder
    public final ShowablePopup b() {
        switch (this.mode) {
            case 0:
                // No callback means no popup, so null is returned rather than a lookup through a
                // missing context.
                MenuPopupCallback callback = ((ActionMenuItemView) this.anchor).p;
                if (callback == null) {
                    return null;
                }
                PopupHelper popupHelper = ((ContextHolder) callback).context.x;
                return popupHelper != null ? popupHelper.a() : null;
            default:
                PopupHelper overflowPopup = ((OverflowButton) this.anchor).g.w;
                if (overflowPopup == null) {
                    return null;
                }
                return overflowPopup.a();
        }
    }

    @Override // unnamed.TouchForwarder
    public final boolean c() {
        switch (this.mode) {
            case 0:
                ActionMenuItemView actionMenuItemView = (ActionMenuItemView) this.anchor;
                MenuItemInvoker invoker = actionMenuItemView.n;
                // Returns true only when the invoker accepts the item and a popup exists whose b()
                // reports true. Every other outcome returns false.
                if (invoker != null && invoker.a(actionMenuItemView.k)) {
                    ShowablePopup popup = b();
                    if (popup != null && popup.b()) {
                        return true;
                    }
                }
                return false;
            default:
                ((OverflowButton) this.anchor).g.o();
                return true;
        }
    }

    @Override // unnamed.TouchForwarder
    public boolean d() {
        switch (this.mode) {
            case 1:
                ActionBarMenuPresenter presenter = ((OverflowButton) this.anchor).g;
                // When y is already set, the method returns false without calling f(). Otherwise
                // f() runs and true is returned.
                if (presenter.y != null) {
                    return false;
                }
                presenter.f();
                return true;
            default:
                // Mode 0 keeps the base class behaviour.
                return super.d();
        }
    }

    public MenuItemTouchListener(ActionMenuItemView actionMenuItemView) {
        super(actionMenuItemView);
        this.mode = 0;
        this.anchor = actionMenuItemView;
    }
}
