package unnamed;

import android.content.Context;
import android.os.Parcelable;

public interface MenuPresenter {
    boolean canShowItem(MenuItemData itemData);

    void collapse();

    int getId();

    void initForMenu(Context context, HB menuBuilder);

    boolean isExpanded();

    boolean isItemSelected(MenuItemData itemData);

    boolean onSubMenuSelected(SubMenuBuilder subMenuBuilder);

    void restoreState(Parcelable state);

    Parcelable saveState();

    void setCallback(Renderable callback);

    void updateMenu(HB menuBuilder, boolean cleared);
}
