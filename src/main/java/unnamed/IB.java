package unnamed;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

/**
 * Links menu d to dialog e. Closing the menu dismisses the dialog, and dismissing the dialog
 * reports the menu closed to f.
 */
public final class IB implements DialogInterface.OnKeyListener,
	DialogInterface.OnClickListener, DialogInterface.OnDismissListener,
	YB
{
	public HB d;

	public v9 e;

	public Vy f;

	@Override
	public final void a(HB closedMenu, boolean allMenusClosing)
	{
		// The dialog is dismissed only when this menu closes or when all menus are closing.
		if (allMenusClosing || closedMenu == this.d) {
			Pa shownDialog = this.e;
			if (shownDialog != null)
				shownDialog.dismiss();
		}
	}

	@Override
	public final boolean x(HB subMenu)
	{
		return false;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		Vy listBuilder = this.f;
		// The list adapter is created on first use, before the clicked item is looked up.
		if (listBuilder.i == null) {
			listBuilder.i = new Uy(listBuilder);
		}
		MB menuItemImpl = listBuilder.i.getItem(which);
		d.q(menuItemImpl, null, 0);
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		f.a(d, true);
	}

	@Override
	public final boolean onKey(
		final DialogInterface dialog, int keyCode, KeyEvent event
	) {
		final HB menuBuilder = d;
		// 82 is the menu key, 4 the back key
		if (keyCode != 82 && keyCode != 4) {
			return menuBuilder.performShortcut(keyCode, event, 0);
		}
		// For menu and back, a first DOWN (0) starts tracking. The matching uncanceled UP (1) then
		// closes the menus and dismisses the dialog. Any other case falls through to
		// performShortcut.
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
						menuBuilder.c(true);
						dialog.dismiss();
						return true;
					}
				}
			}
		}
		return menuBuilder.performShortcut(keyCode, event, 0);
	}
}
