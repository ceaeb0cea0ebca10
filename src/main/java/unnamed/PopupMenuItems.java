/*
 * A static helper that binds one popup row on the given item view: its icon, tint, title text and
 * click listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galrenor.R;

/** Fills one row of a popup menu (menu_icon and menu_title) and sets its click listener. */
public final class PopupMenuItems {
    private PopupMenuItems() {
    }

    public static void bind(Context context, View item, int iconRes, int titleRes, View.OnClickListener listener) {
        ImageView icon = (ImageView) item.findViewById(R.id.menu_icon);
        icon.setImageResource(iconRes);
        // The icon takes the toolbar icon colour whatever its drawable's own colours, so rows
        // bound here share one tint.
        icon.setColorFilter(ContextCompat.getColor(context, R.color.toolbar_icon));
        ((TextView) item.findViewById(R.id.menu_title)).setText(context.getString(titleRes));
        item.setOnClickListener(listener);
    }
}
