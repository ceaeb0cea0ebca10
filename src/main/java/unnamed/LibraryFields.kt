@file:JvmName("LibraryFields")

package unnamed

import android.view.LayoutInflater
import androidx.appcompat.view.menu.ListMenuPresenter
import androidx.appcompat.view.menu.MenuBuilder

// Library fields that are not public, read by name, for the library copies that reach them
// (ItemAdapter: AppCompat's list-menu adapter; ActionRunnable: its tooltip handler's runnables).

private fun fieldOf(owner: Class<*>, name: String): java.lang.reflect.Field =
    owner.getDeclaredField(name).apply { isAccessible = true }

/** The menu the presenter shows (its mMenu). */
fun menuOf(presenter: ListMenuPresenter): MenuBuilder =
    fieldOf(ListMenuPresenter::class.java, "mMenu").get(presenter) as MenuBuilder

/** The inflater the presenter makes its rows with (its mInflater). */
fun inflaterOf(presenter: ListMenuPresenter): LayoutInflater =
    fieldOf(ListMenuPresenter::class.java, "mInflater").get(presenter) as LayoutInflater

private fun tooltipMethod(name: String, vararg types: Class<*>): java.lang.reflect.Method =
    Class.forName("androidx.appcompat.widget.TooltipCompatHandler").getDeclaredMethod(name, *types)
        .apply { isAccessible = true }

/** AppCompat's tooltip handler (not public) shows its tooltip; fromTouch as its show(boolean) takes it. */
fun showTooltip(handler: android.view.View.OnLongClickListener, fromTouch: Boolean) {
    tooltipMethod("show", java.lang.Boolean.TYPE).invoke(handler, fromTouch)
}

/** AppCompat's tooltip handler (not public) hides its tooltip. */
fun hideTooltip(handler: android.view.View.OnLongClickListener) {
    tooltipMethod("hide").invoke(handler)
}
