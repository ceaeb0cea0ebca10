@file:JvmName("LibraryFields")

package unnamed

import android.view.LayoutInflater
import androidx.appcompat.view.menu.ListMenuPresenter
import androidx.appcompat.view.menu.MenuBuilder

// Library fields that are not public, read by name, for the library copies that reach them
// (ItemAdapter: AppCompat's list-menu adapter).

private fun fieldOf(owner: Class<*>, name: String): java.lang.reflect.Field =
    owner.getDeclaredField(name).apply { isAccessible = true }

/** The menu the presenter shows (its mMenu). */
fun menuOf(presenter: ListMenuPresenter): MenuBuilder =
    fieldOf(ListMenuPresenter::class.java, "mMenu").get(presenter) as MenuBuilder

/** The inflater the presenter makes its rows with (its mInflater). */
fun inflaterOf(presenter: ListMenuPresenter): LayoutInflater =
    fieldOf(ListMenuPresenter::class.java, "mInflater").get(presenter) as LayoutInflater
