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

// ChipAccessibilityHelper: ExploreByTouchHelper's node provider, for a Chip's touch helper.

private fun touchField(name: String): java.lang.reflect.Field =
    fieldOf(androidx.customview.widget.ExploreByTouchHelper::class.java, name)

/** The view the helper serves (its mHost). */
fun hostOf(helper: androidx.customview.widget.ExploreByTouchHelper): android.view.View =
    touchField("mHost").get(helper) as android.view.View

/** The helper's accessibility manager (its mManager). */
fun accessibilityManagerOf(helper: androidx.customview.widget.ExploreByTouchHelper): android.view.accessibility.AccessibilityManager =
    touchField("mManager").get(helper) as android.view.accessibility.AccessibilityManager

/** Sets the virtual view that holds accessibility focus (its mAccessibilityFocusedVirtualViewId). */
fun setAccessibilityFocusedId(helper: androidx.customview.widget.ExploreByTouchHelper, virtualViewId: Int) {
    touchField("mAccessibilityFocusedVirtualViewId").setInt(helper, virtualViewId)
}

/** The node the helper builds for a virtual view (its obtainAccessibilityNodeInfo). */
fun nodeInfoOf(helper: androidx.customview.widget.ExploreByTouchHelper, virtualViewId: Int): androidx.core.view.accessibility.AccessibilityNodeInfoCompat =
    androidx.customview.widget.ExploreByTouchHelper::class.java
        .getDeclaredMethod("obtainAccessibilityNodeInfo", Integer.TYPE).apply { isAccessible = true }
        .invoke(helper, virtualViewId) as androidx.core.view.accessibility.AccessibilityNodeInfoCompat

/** The chip's close-icon listener (its onCloseIconClickListener), or null. */
fun closeIconListenerOf(chip: com.google.android.material.chip.Chip): android.view.View.OnClickListener? =
    fieldOf(com.google.android.material.chip.Chip::class.java, "onCloseIconClickListener").get(chip) as android.view.View.OnClickListener?

/** Whether the chip's touch helper is in use (its touchHelperEnabled). */
fun touchHelperEnabledOf(chip: com.google.android.material.chip.Chip): Boolean =
    fieldOf(com.google.android.material.chip.Chip::class.java, "touchHelperEnabled").getBoolean(chip)

/** The month list of Material's date picker calendar (its recyclerView); DispatchRunnable kind 2. */
fun recyclerViewOf(calendar: com.google.android.material.datepicker.MaterialCalendar<*>): androidx.recyclerview.widget.RecyclerView =
    fieldOf(com.google.android.material.datepicker.MaterialCalendar::class.java, "recyclerView").get(calendar) as androidx.recyclerview.widget.RecyclerView

/**
 * The popup of the action-menu presenter's action-button submenu, or null (its mActionButtonPopup;
 * AppCompat's ActionMenuPresenter is not public, its base BaseMenuPresenter is); ContextHolder.
 */
fun actionButtonPopupOf(presenter: androidx.appcompat.view.menu.BaseMenuPresenter): androidx.appcompat.view.menu.MenuPopupHelper? =
    fieldOf(Class.forName("androidx.appcompat.widget.ActionMenuPresenter"), "mActionButtonPopup").get(presenter) as androidx.appcompat.view.menu.MenuPopupHelper?

// ListDiffCallback: AsyncListDiffer's diff callback reads the lists and the differ of the
// background diff task (AsyncListDiffer's anonymous runnable; not public).

private fun diffTaskField(task: Runnable, name: String): Any? =
    fieldOf(task.javaClass, name).get(task)

/** The list being replaced (the task's oldList). */
fun oldListOf(task: Runnable): List<*> = diffTaskField(task, "val\$oldList") as List<*>

/** The list replacing it (the task's newList). */
fun newListOf(task: Runnable): List<*> = diffTaskField(task, "val\$newList") as List<*>

/** The item callback of the differ's config that the task diffs for. */
@Suppress("UNCHECKED_CAST")
fun itemCallbackOf(task: Runnable): androidx.recyclerview.widget.DiffUtil.ItemCallback<Any> {
    val differ = diffTaskField(task, "this\$0") as androidx.recyclerview.widget.AsyncListDiffer<*>
    val config = fieldOf(androidx.recyclerview.widget.AsyncListDiffer::class.java, "mConfig").get(differ)
        as androidx.recyclerview.widget.AsyncDifferConfig<*>
    return config.diffCallback as androidx.recyclerview.widget.DiffUtil.ItemCallback<Any>
}

/**
 * The plugin serializer a kotlinx plugin-generated descriptor was built for, or null (its
 * generatedSerializer; the descriptor class is internal to Kotlin callers, so both are untyped); IF.
 */
fun generatedSerializerOf(descriptor: Any): Any? =
    fieldOf(Class.forName("kotlinx.serialization.internal.PluginGeneratedSerialDescriptor"), "generatedSerializer")
        .get(descriptor)
