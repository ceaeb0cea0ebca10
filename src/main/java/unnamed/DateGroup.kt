package unnamed

import android.content.Context

/** The day bands of the chat list, newest first; OLDER items are grouped by month instead. */
enum class DateGroup(private val text: String) {
    TODAY("Today"),
    YESTERDAY("Yesterday"),
    LAST_7_DAYS("Previous 7 days"),
    OLDER("Older");

    /** The section header shown for this band. */
    fun label(context: Context): String = text
}
