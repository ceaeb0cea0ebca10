package unnamed

import android.animation.Animator
import android.animation.AnimatorSet
import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.graphics.Bitmap
import androidx.appcompat.app.AlertDialog
import androidx.room.RoomDatabase
import androidx.room.util.query as roomQuery
import androidx.sqlite.db.SupportSQLiteQuery
import kotlin.jvm.functions.Function0

/**
 * Shared helpers of the chat and tool screens: the limit and upgrade dialogs, images handed from
 * one screen to the next, database queries on a cursor, and small bit and animation helpers.
 */
class ThreadAssertions {
    companion object {
        /** The image of a chat message opened in the image screen (read there as [messageBitmap]). */
        @JvmField
        var sharedBitmap: Bitmap? = null

        /** The image the drawing screen hands to the chat screen. */
        @JvmField
        var pendingBitmap: Bitmap? = null

        var messageBitmap: Bitmap?
            get() = sharedBitmap
            set(value) {
                sharedBitmap = value
            }

        private const val SUBSCRIPTION_SCREEN = "com.galrenor.subscription.SubscriptionActivity"

        /** Runs a query of the database and returns its cursor, uncopied. */
        @JvmStatic
        fun query(db: RoomDatabase, statement: SupportSQLiteQuery): Cursor = roomQuery(db, statement, false, null)

        /** True when every bit of flag is set in flags. */
        @JvmStatic
        fun isFlagSet(flags: Int, flag: Int): Boolean = flags and flag == flag

        @JvmStatic
        fun playTogether(set: AnimatorSet, animators: List<Animator>) {
            set.playTogether(animators)
        }

        /** Bits a packed constraint needs for a size: 13, 15, 16 or 18. */
        @JvmStatic
        fun bitsFor(size: Int): Int = when {
            size < 0x1FFF -> 13
            size < 0x7FFF -> 15
            size < 0xFFFF -> 16
            size < 0x3FFFF -> 18
            else -> throw IllegalArgumentException("Can't represent a size of $size in Constraints")
        }

        /** Opens the subscription screen, where the user can lift the limit. */
        @JvmStatic
        fun openPremiumScreen(activity: Activity) {
            activity.startActivity(Intent().setClassName(activity, SUBSCRIPTION_SCREEN))
        }

        /** A usage limit was reached: offers the upgrade on the subscription screen. */
        @JvmStatic
        fun handleLimitReached(activity: Activity) = openPremiumScreen(activity)

        /**
         * Shows a dialog with an icon, a title and a message. withPositive adds an OK button that
         * runs positive; a Cancel button runs negative when one is given; dismissing runs
         * onDismiss. The last argument is unused.
         */
        @JvmStatic
        fun showDialog(
            activity: Activity,
            title: String,
            message: String,
            iconRes: Int,
            withPositive: Boolean,
            cancelable: Boolean,
            positive: Any?,
            negative: Any?,
            onDismiss: Any?,
            unused: Int,
        ) {
            val builder = AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
            if (iconRes != 0) builder.setIcon(iconRes)
            if (withPositive) builder.setPositiveButton(android.R.string.ok) { _, _ -> run(positive) }
            if (negative != null) builder.setNegativeButton(android.R.string.cancel) { _, _ -> run(negative) }
            if (onDismiss != null) builder.setOnDismissListener { run(onDismiss) }
            builder.show()
        }

        /** The limit dialog: the same dialog, with the upgrade as its positive action. */
        @JvmStatic
        fun showLimitDialog(
            activity: Activity,
            title: String,
            message: String,
            iconRes: Int,
            withPositive: Boolean,
            cancelable: Boolean,
            positive: Any?,
            negative: Any?,
            onDismiss: Any?,
            unused: Int,
        ) = showDialog(activity, title, message, iconRes, withPositive, cancelable, positive, negative, onDismiss, unused)

        private fun run(action: Any?) {
            when (action) {
                is Function0<*> -> action.invoke()
                is Runnable -> action.run()
            }
        }
    }
}
