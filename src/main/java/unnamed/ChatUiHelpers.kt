package unnamed

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.WindowCompat
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.room.RoomDatabase
import androidx.room.getQueryDispatcher
import com.google.android.material.color.MaterialColors
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Shared helpers of the screens: lifecycle scopes, the once-in-a-while usage hints, window and
 * button styling, comparisons, and the baseline-profile version tags. It is also an open base
 * class for small state types (loading, success) that add nothing to it.
 */
open class ChatUiHelpers {
    // The future's atomic steps (a waiter's link and thread, compare-and-set of state, slot and
    // waiter head); this base does them without any lock, FieldUpdaterImpl under the future's monitor.
    open fun onEdgeChanged(node: WaiterNode, newNext: WaiterNode?) { node.next = newNext }
    open fun onEdgeNotified(node: WaiterNode, value: Thread?) { node.thread = value }
    open fun offerItem(future: FutureState, expect: StateFlag?): Boolean =
        (future.state === expect).also { if (it) future.state = StateFlag.CLAIMED }
    open fun compareAndSetSlot(future: FutureState, expect: Any?, update: Any?): Boolean =
        (future.slot === expect).also { if (it) future.slot = update }
    open fun compareAndSetPair(future: FutureState, expect: WaiterNode?, update: WaiterNode?): Boolean =
        (future.head === expect).also { if (it) future.head = update }

    companion object {
        // Baseline-profile file versions: three ASCII digits and a NUL.
        @JvmField val V015_S = byteArrayOf(48, 49, 53, 0)
        @JvmField val V010_P = byteArrayOf(48, 49, 48, 0)
        @JvmField val V009_O_MR1 = byteArrayOf(48, 48, 57, 0)
        @JvmField val V005_O = byteArrayOf(48, 48, 53, 0)
        @JvmField val V001_N = byteArrayOf(48, 48, 49, 0)
        @JvmField val METADATA_V001_N = byteArrayOf(48, 48, 49, 0)
        @JvmField val METADATA_V002 = byteArrayOf(48, 48, 50, 0)

        /** No waiters to resume. */
        @JvmField val EMPTY_ARRAY: Array<Continuation<Unit>?> = arrayOfNulls(0)

        /** The last text the solver page handed over, kept for the next screen that asks. */
        @JvmField var cachedText: String? = null

        /** A hint is shown at most this many times, and not again within [HINT_INTERVAL_MS]. */
        const val HINT_MAX_SHOWS = 3
        const val HINT_INTERVAL_MS = 24L * 60 * 60 * 1000

        private const val BLACK_SCREEN_TAG = "black_screen_overlay"

        /** The coroutine scope tied to the owner's lifecycle (cancelled when it is destroyed). */
        @JvmStatic
        fun lifecycleScopeOf(owner: LifecycleOwner): LifecycleCoroutineScope = owner.lifecycleScope

        @JvmStatic
        fun lifecycleScopeOfActivity(owner: LifecycleOwner): LifecycleCoroutineScope = lifecycleScopeOf(owner)

        @JvmStatic
        fun scopeOf(owner: LifecycleOwner): LifecycleCoroutineScope = lifecycleScopeOf(owner)

        private fun prefs(context: Context) =
            context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)

        /**
         * True when the hint may be shown now: it has been shown fewer than [HINT_MAX_SHOWS]
         * times and not within [HINT_INTERVAL_MS]. The keys are the ones the settings screen
         * clears to reset the hints.
         */
        @JvmStatic
        fun shouldShowHint(context: Context, action: InputAction): Boolean {
            val prefs = prefs(context)
            val count = prefs.getInt("hints_shown_count_" + action.value, 0)
            val last = prefs.getLong("hints_last_shown_time_" + action.value, 0L)
            return count < HINT_MAX_SHOWS && System.currentTimeMillis() - last >= HINT_INTERVAL_MS
        }

        /** Counts one showing of the hint, now. */
        @JvmStatic
        fun markHintShown(context: Context, action: InputAction) {
            val prefs = prefs(context)
            val count = prefs.getInt("hints_shown_count_" + action.value, 0)
            prefs.edit()
                .putInt("hints_shown_count_" + action.value, count + 1)
                .putLong("hints_last_shown_time_" + action.value, System.currentTimeMillis())
                .apply()
        }

        @JvmStatic
        fun recordHintShown(context: Context, action: InputAction) = markHintShown(context, action)

        /** Nulls first, then natural order. */
        @JvmStatic
        fun compareNullable(a: Comparable<*>?, b: Comparable<*>?): Int = kotlin.comparisons.compareValues(a, b)

        @JvmStatic
        fun compareValues(a: Comparable<*>?, b: Comparable<*>?): Int = kotlin.comparisons.compareValues(a, b)

        @JvmStatic
        fun computeDiff(callback: DiffUtil.Callback): DiffUtil.DiffResult = DiffUtil.calculateDiff(callback)

        /** The object's identity hash in hex, as used in debug names. */
        @JvmStatic
        fun identityHashHex(target: Any): String = Integer.toHexString(System.identityHashCode(target))

        /** The dispatcher that runs the database's queries. */
        @JvmStatic
        fun databaseDispatcher(db: RoomDatabase): CoroutineDispatcher = db.getQueryDispatcher()

        /** True while the black overlay of the chat screen covers the window. */
        @JvmStatic
        fun isBlackScreenShown(activity: Activity): Boolean {
            val decor = activity.window.decorView as? ViewGroup ?: return false
            return decor.findViewWithTag<View>(BLACK_SCREEN_TAG) != null
        }

        /** light = true draws light status bar icons (for a dark bar), false dark icons. */
        @JvmStatic
        fun setStatusBarLight(activity: Activity, light: Boolean) {
            WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                .isAppearanceLightStatusBars = !light
        }

        @JvmStatic
        fun setNavigationBarLight(activity: Activity, light: Boolean) {
            WindowCompat.getInsetsController(activity.window, activity.window.decorView)
                .isAppearanceLightNavigationBars = !light
        }

        /** Dark-mode tint of a toggle button: the accent at full opacity when on, dimmed grey off. */
        @JvmStatic
        fun tintQuickButton(context: Context, button: ImageView, enabled: Boolean) {
            if (enabled) {
                button.alpha = 1.0f
                button.setColorFilter(MaterialColors.getColor(button, com.google.android.material.R.attr.colorPrimary, Color.WHITE))
            } else {
                button.alpha = 0.5f
                button.setColorFilter(Color.LTGRAY)
            }
        }

        @JvmStatic
        fun setButtonActive(context: Context, button: ImageView, active: Boolean) = tintQuickButton(context, button, active)

        /** Gives a chip or card the surface colour of the current mode. */
        @JvmStatic
        fun applyCardTheme(context: Context, view: View, isDark: Boolean) {
            val color = if (isDark) {
                MaterialColors.getColor(view, com.google.android.material.R.attr.colorSurface, Color.DKGRAY)
            } else {
                MaterialColors.getColor(view, com.google.android.material.R.attr.colorSurface, Color.WHITE)
            }
            view.backgroundTintList = ColorStateList.valueOf(color)
        }

        @JvmStatic
        fun styleAttachmentView(context: Context, view: View, isDark: Boolean) = applyCardTheme(context, view, isDark)
    }
}
