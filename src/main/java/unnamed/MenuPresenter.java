/*
 * Declares the contract for an object that presents a MenuBuilder's items: it is initialized for a
 * menu, told to update it, decides which items to show, handles submenu selection and expansion,
 * and saves and restores its state as a Parcelable.
 */
package unnamed;

import android.content.Context;
import android.os.Parcelable;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.SubMenuBuilder;

public interface MenuPresenter {
    boolean canShowItem(MenuItemImpl itemData);

    void collapse();

    int getId();

    void initForMenu(Context context, MenuBuilder menuBuilder);

    boolean isExpanded();

    boolean isItemSelected(MenuItemImpl itemData);

    boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder);

    void restoreState(Parcelable state);

    Parcelable saveState();

    /**
     * The callback type is androidx's own MenuPresenter.Callback, not a member of this interface.
     */
    void setCallback(androidx.appcompat.view.menu.MenuPresenter.Callback callback);

    void updateMenu(MenuBuilder menuBuilder, boolean cleared);
}
