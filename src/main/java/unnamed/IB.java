/*
 * Links a menu shown as an AlertDialog list with its presenter. Clicks run the chosen item,
 * dismissing the dialog tells the presenter that the menu closed, and closing the menu dismisses
 * the dialog. Because the callbacks use d and f, and e in onKey, without null checks, these fields
 * must be assigned before the dialog is shown.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialog;
import androidx.appcompat.view.menu.ListMenuPresenter;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuPresenter;

public final class IB implements DialogInterface.OnKeyListener,
	DialogInterface.OnClickListener, DialogInterface.OnDismissListener,
	MenuPresenter.Callback
{
	public MenuBuilder d;

	public AlertDialog e;

	public ListMenuPresenter f;

	@Override
	public final void onCloseMenu(MenuBuilder closedMenu, boolean allMenusClosing)
	{
		// Dismisses only for the menu this helper owns or when every menu is closing; a closing
		// submenu of another menu leaves the dialog open.
		if (allMenusClosing || closedMenu == this.d) {
			AppCompatDialog shownDialog = this.e;
			if (shownDialog != null)
				shownDialog.dismiss();
		}
	}

	@Override
	public final boolean onOpenSubMenu(MenuBuilder subMenu)
	{
		// false reports the submenu as not handled here.
		return false;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		ListMenuPresenter listBuilder = this.f;
		// which is the clicked row; the adapter item at that position is the menu item run on d.
		MenuItemImpl menuItemImpl = (MenuItemImpl) listBuilder.getAdapter().getItem(which);
		d.performItemAction(menuItemImpl, null, 0);
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// true tells the presenter that all menus are closing.
		f.onCloseMenu(d, true);
	}

	@Override
	public final boolean onKey(
		final DialogInterface dialog, int keyCode, KeyEvent event
	) {
		final MenuBuilder menuBuilder = d;
		// 82 is the menu key, 4 the back key
		if (keyCode != 82 && keyCode != 4) {
			return menuBuilder.performShortcut(keyCode, event, 0);
		}
		// A fresh press of menu or back starts tracking on the decor view's dispatcher state and
		// is consumed; the matching uncanceled release then closes the menu and dismisses the
		// dialog.
		if (event.getAction() == 0 && event.getRepeatCount() == 0) {
			final Window w = e.getWindow();
			if (w != null) {
				final View view = w.getDecorView();
				if (view != null) {
					KeyEvent.DispatcherState ks = view.getKeyDispatcherState();
					if (ks != null) {
						ks.startTracking(event, this);
						return true;
					}
				}
			}

		}
		else if (event.getAction() == 1 && !event.isCanceled()) {
			final Window w = e.getWindow();
			if (w != null) {
				final View view = w.getDecorView();
				if (view != null) {
					KeyEvent.DispatcherState ks = view.getKeyDispatcherState();
					if (ks != null && ks.isTracking(event)) {
						menuBuilder.close(true);
						dialog.dismiss();
						return true;
					}
				}
			}
		}
		// Any path that finds no window, no decor view or no tracking falls through to a shortcut
		// lookup on d.
		return menuBuilder.performShortcut(keyCode, event, 0);
	}
}
