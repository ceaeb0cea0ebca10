/*
 * Turns JSON values read through a JsonReader into numbers, ARGB colors and point or scale pairs,
 * with the constructor's integer type choosing the branch in parseValue. The companion holds one
 * shared instance per type and also has static helpers that parse and format dates and turn a list
 * of PhotoData into a flat list of section headers and note items. The remaining overrides give
 * fixed answers or throw. Helpers for first strong text direction, a lazily created shared
 * AppCache and a host lookup that reports a NullPointerException as UnknownHostException complete
 * the class.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import com.galrenor.R
import androidx.appcompat.view.ActionMode
import androidx.appcompat.view.menu.MenuBuilder
import com.airbnb.lottie.parser.moshi.JsonReader
import com.airbnb.lottie.value.ScaleXY as PointFValue
import okhttp3.Request as ResponseResult
import okhttp3.Response as ApiResponse
import java.net.InetAddress
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class ValueParser(val `type`: Int) : Parser, Measurable, Renderable, Scalable, Resolvable, ModeCallback {

    /**
     * The no-argument form uses type 25, which no case in parseValue matches, so it parses through
     * the default percent-pair branch.
     */
    constructor() : this(25) {
        ModeHolder(2)
        val requestConfig = RequestConfig()
        requestConfig.primary = CoroutineLauncher.defaultPrimary
        requestConfig.secondary = CoroutineLauncher.defaultSecondary
        requestConfig.count = 0
    }

    /**
     * Returns null for every route and response, so no request is ever produced from a response
     * here.
     */
    override fun onResponse(route: Route, response: ApiResponse): ResponseResult? {
        return null
    }

    override val minValue: Float
        get() {
            return 0f
        }

    companion object {
        /**
         * Type 2 makes parseValue return a packed ARGB Int; types 3 to 7, 10 to 12 and 15 to 20
         * all fall to the default branch of parseValue.
         */
        val COLOR: ValueParser = ValueParser(2)

        val PARSER_TYPE_3 = ValueParser(3)

        val PARSER_TYPE_4 = ValueParser(4)

        val PARSER_TYPE_5 = ValueParser(5)

        val PARSER_TYPE_6 = ValueParser(6)

        val PARSER_TYPE_7 = ValueParser(7)

        val SCALED_DOUBLE: ValueParser = ValueParser(8)

        val SCALED_INT: ValueParser = ValueParser(9)

        val PARSER_TYPE_10 = ValueParser(10)

        val PARSER_TYPE_11 = ValueParser(11)

        val PARSER_TYPE_12 = ValueParser(12)
        val POINT_F: ValueParser = ValueParser(13)
        /**
         * Parser for [PointF] values.
         */
        val POINT: ValueParser = ValueParser(14)
        val PARSER_TYPE_15 = ValueParser(15)

        val PARSER_TYPE_16 = ValueParser(16)

        val PARSER_TYPE_17 = ValueParser(17)

        val PARSER_TYPE_18 = ValueParser(18)

        val PARSER_TYPE_19 = ValueParser(19)

        val PARSER_TYPE_20 = ValueParser(20)
        @JvmStatic
        fun parseMonthYearMillis(context: Context, string: String): Long {
            return try {
                val locale = getLocale(context)
                val parsed = SimpleDateFormat("MMM yyyy", locale).parse(string)
                parsed?.time ?: 0L
            } catch (e: Exception) {
                0L
            }
        }

        fun formatDateTime(timeMillis: Long, context: Context) {
            val locale = getLocale(context)
            SimpleDateFormat("dd MMM yyyy HH:mm", locale).format(Date(timeMillis))
        }

        /**
         * Takes the first entry of the configuration's locale list, which parseMonthYearMillis,
         * formatDateTime and the month headers in buildListItems all use.
         */
        fun  getLocale(context: Context): Locale {
            return context.resources.configuration.locales[0]
        }
        /**
         * Builds rows for a sectioned list: a pinned header and pinned items first, then Today,
         * Yesterday and Last 7 days sections, then one header per month for older items. Each
         * header is a HeaderItem and each entry a NoteItem. Every input item appears exactly once,
         * and an empty input gives an empty list.
         */
        fun buildListItems(items: List<PhotoData>, context: Context): ArrayList<Any> {
            val output = ArrayList<Any>()

            // 1) split pinned vs general and sort each group
            val pinned = items.filter { it.pinned }.sortedWith(ComparatorByDate(14))
            val general = items.filterNot { it.pinned }.sortedWith(ComparatorByDate(15))

            val resultsCount = items.size
            val pinnedCount = pinned.size
            val generalCount = general.size

            // 2) add pinned header + items
            if (pinned.isNotEmpty()) {
                val pinnedHeaderText = context.getString(R.string.pinned)
                output.add(HeaderItem(pinnedHeaderText))

                pinned.forEach { r ->
                    val rawText = r.title

                    formatDateTime(r.timestamp, context)

                    output.add(NoteItem(r))
                }
            }

            // 3) bucket non-pinned by time ranges
            val buckets = linkedMapOf<DateGroup, MutableList<PhotoData>>()
            general.forEach { r ->
                val ts = r.timestamp
                // Both calendars are cut to local midnight so that the difference counts calendar
                // days rather than elapsed hours.
                val todayCal = Calendar.getInstance().apply {
                    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                }
                val thatCal = Calendar.getInstance().apply {
                    timeInMillis = ts
                    set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
                }
                // Rounding absorbs 23- and 25-hour days around daylight saving changes. For
                // example, 23 hours divided by 24 is about 0.96, which rounds to 1, so the item
                // counts as YESTERDAY. A timestamp after today gives a negative difference and
                // lands in OLDER.
                val dayDiff = Math.round((todayCal.timeInMillis - thatCal.timeInMillis).toDouble() / TimeUnit.DAYS.toMillis(1))
                val group = when {
                    dayDiff == 0L -> DateGroup.TODAY
                    dayDiff == 1L -> DateGroup.YESTERDAY
                    dayDiff in 2..6 -> DateGroup.LAST_7_DAYS
                    else -> DateGroup.OLDER
                }
                buckets.getOrPut(group) { mutableListOf() }.add(r)
            }

            // 4) emit sections in order: TODAY and YESTERDAY first, then LAST_7_DAYS, then older ones by month bands
            val topOrder = listOf(DateGroup.TODAY, DateGroup.YESTERDAY, DateGroup.LAST_7_DAYS, DateGroup.OLDER)

            for (group in topOrder) {
                // A group with no items has no map entry and is skipped, so empty sections get no
                // header.
                val bucket = buckets[group] ?: continue
                if (bucket.isEmpty()) continue

                if (group == DateGroup.OLDER) {
                    // older items: month-year section headers, each group sorted
                    val monthBuckets = linkedMapOf<String, MutableList<PhotoData>>()
                    bucket.forEach { r ->
                        val ts = r.timestamp
                        val locale = getLocale(context)
                        val sdf = SimpleDateFormat("MMM yyyy", locale)
                        // Older items are keyed by their formatted month and year, so all items
                        // from the same month share one bucket and one header.
                        var monthYear = sdf.format(Date(ts))
                        if (monthYear.isNotEmpty()) {
                            val firstChar = monthYear[0]
                            // Capitalizes only the first character, using the locale's uppercase
                            // rules. When uppercasing expands to several characters, the first is
                            // kept and the rest are lowercased, except for the single character
                            // compared against, which keeps its full uppercase form. When the
                            // locale's uppercase matches the root one, title case is used;
                            // otherwise the locale form is kept, as with Turkish 'i', which
                            // becomes a dotted capital I.
                            val titleFirst = if (firstChar.isLowerCase()) {
                                val uc = firstChar.uppercase(locale)
                                if (uc.length > 1) {
                                    if (firstChar == '\u0149') {
                                        uc
                                    } else {
                                        uc[0] + uc.substring(1).lowercase(Locale.ROOT)
                                    }
                                } else {
                                    if (uc == firstChar.toString().uppercase(Locale.ROOT)) {
                                        Character.toTitleCase(firstChar).toString()
                                    } else {
                                        uc
                                    }
                                }
                            } else {
                                firstChar.toString()
                            }
                            monthYear = titleFirst + monthYear.substring(1)
                        }
                        monthBuckets.getOrPut(monthYear) { mutableListOf() }.add(r)
                    }
                    // sort month sections
                    val monthsSorted = monthBuckets.entries.sortedWith(MultiComparator(2, context))
                    for ((monthKey, rows) in monthsSorted) {
                        output.add(HeaderItem(monthKey))
                        rows.size
                        val sortedRows = rows.sortedWith(ComparatorByDate(17))

                        sortedRows.forEach { r ->
                            val rawText = r.title

                            formatDateTime(r.timestamp, context)

                            output.add(NoteItem(r))
                        }
                    }
                } else {
                    // normal section header for today/yesterday/last week
                    val header = group.label(context)
                    output.add(HeaderItem(header))
                    group.label(context)
                    bucket.size
                    val rows = bucket.sortedWith(ComparatorByDate(16))

                    rows.forEach { r ->
                        val rawText = r.title

                        formatDateTime(r.timestamp, context)

                        output.add(NoteItem(r))
                    }
                }
            }

            output.size
            return output
        }
    }

    override val isEmpty: Boolean
        get() {
            return true
        }

    override fun isSupported(scale: Float): Boolean {
        return throw IllegalStateException("not implemented")
    }

    override fun supportsScale(scale: Float): Boolean {
        return false
    }

    override val defaultScale: Float
        get() {
            return 1f
        }

    /**
     * Dispatches on type. Type 8 returns the double times scale, and type 9 returns it rounded to
     * a Long; for example, 2.4 at scale 1.5 gives 3.6 and then 4.
     */
    override fun parseValue(jr: JsonReader, scale: Float): Any? {
        when (this.`type`) {
            8 -> return JsonValueReader.readDouble(jr) * scale
            9 -> return Math.round(JsonValueReader.readDouble(jr) * scale)
            2 -> {
                // A color may be a bare run of numbers or wrapped in an array, and alpha is read
                // only when a fourth number follows; otherwise it is 1.0.
                val isArray = jr.peekToken() == 1
                if (isArray) {
                    jr.beginArray()
                }

                var r = jr.nextDouble()
                var g = jr.nextDouble()
                var b = jr.nextDouble()
                var a = if (jr.peekToken() == 7) jr.nextDouble() else 1.0

                if (isArray) {
                    jr.endArray()
                }

                // When all three channels are at most 1, the color is treated as fractions of 255.
                // For example, [1, 0.5, 0, 1] becomes alpha 255, red 255, green 127 (from 127.5
                // after truncation) and blue 0.
                if (r <= 1 && g <= 1 && b <= 1) {
                    r *= 255.0
                    g *= 255.0
                    b *= 255.0
                    if (a <= 1) a *= 255
                }
                return Color.argb(a.toInt(), r.toInt(), g.toInt(), b.toInt())
            }

            13 -> return JsonValueReader.readPointF(jr, scale)
            14 -> {
                val token = jr.peekToken()
                // An array or object is delegated to readPointF. A bare number means the point's
                // coordinates sit directly in the enclosing container, so two numbers are read,
                // the container's remaining values are skipped, and x and y are multiplied by
                // scale. Any other token throws with the token's name.
                return when (token) {
                    1, 3 -> JsonValueReader.readPointF(jr, scale)
                    7 -> {
                        val x: Float = jr.nextDouble().toFloat()
                        val y: Float = jr.nextDouble().toFloat()

                        // Skip any remaining values.
                        while (jr.hasNext()) {
                            jr.skipValue()
                        }
                        PointF(x * scale, y * scale)
                    }

                    else -> throw IllegalArgumentException(
                        "Cannot convert json to point. Next token is " + JsUtils.tokenName(token)
                    )
                }
            }

            else -> {

                // Reads an x and y pair, optionally inside an array, ignores any extra values, and
                // divides each by 100 before scaling. For example, [50, 200] at scale 1 gives 0.5
                // and 2.0.
                val isArray = jr.peekToken() == 1

                if (isArray) {
                    jr.beginArray()
                }
                val x: Float = jr.nextDouble().toFloat()
                val y: Float = jr.nextDouble().toFloat()

                // Skip any remaining values.
                while (jr.hasNext()) {
                    jr.skipValue()
                }

                if (isArray) {
                    jr.endArray()
                }

                return PointFValue(
                    x / 100 * scale,
                    y / 100 * scale
                )
            }
        }
    }

    override fun newHandler(): RenderProgram {
        return throw IllegalStateException("not implemented")
    }

    override fun onStateChanged(mode: ActionMode?, state: Boolean) {
    }

    override fun onChildChanged(menu: MenuBuilder, allMenusAreClosing: Boolean) {
    }

    override fun onNodeSelected(menu: MenuBuilder): Boolean {
        return false
    }

    /** The next token as a number: 1 + the ordinal of JsonReader.Token (1 begin array, 3 begin object, 7 number). */
    private fun JsonReader.peekToken(): Int = peek().ordinal + 1

    override fun accepts(mode: ActionMode?): Boolean {
        return false
    }

    override fun copyBytes(arr: ByteArray, off: Int, len: Int): ByteArray {
        // The end index is exclusive, so this copies len bytes starting at off; an out-of-range
        // off or len throws from Arrays.copyOfRange.
        return Arrays.copyOfRange(arr, off, len + off)
    }

    /**
     * Returns 1 for the first strong left-to-right character or embedding/override mark, 0 for
     * right-to-left ones, and 2 when none appears in the first length characters. Weak and neutral
     * characters leave the result at 2 and scanning continues. For example, "12ab" skips both
     * digits and returns 1 at 'a'.
     */
    fun getTextDirection(charSequence: CharSequence, length: Int): Int {
        var i = 2
        val offset = 0

        for (currentOffset in offset..<length) {
            if (i != 2) break
            val table: DirectionalityTable = DirectionalityRegistry.defaultTable
            // The case labels are Character directionality codes: 0 is left-to-right, 1 and 2 are
            // right-to-left and Arabic, 14 and 15 are left-to-right embedding and override, and 16
            // and 17 are right-to-left embedding and override.
            when (Character.getDirectionality(charSequence[currentOffset]).toInt()) {
                0 -> {
                    i = 1
                }
                2, 1 -> {
                    i = 0
                }
                16, 17 -> {
                    i = 0
                }
                14, 15 -> {
                    i = 1
                }
            }
        }
        return i
    }

    /**
     * Returns the shared cache, creating it from the application context on first use.
     */
    fun getCache(context: ClientHost): AppCache {
        // Checks the instance before and after taking the class lock, so only the first callers to
        // arrive together contend, and just one AppCache is built, from the application context.
        return AppCache.instance ?: synchronized(ValueParser::class.java) {
            AppCache.instance ?: AppCache(context.applicationContext).also {
                AppCache.instance = it
            }
        }
    }
    fun lookupHost(hostname: String): List<InetAddress> {
        try {
            // A NullPointerException from the system resolver is rethrown as an
            // UnknownHostException with the original as its cause, so callers only need to handle
            // one failure type.
            return listOf<InetAddress>(*InetAddress.getAllByName(hostname))
        } catch (e: NullPointerException) {
            val unknownHostException =
                UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            unknownHostException.initCause(e)
            throw unknownHostException
        }
    }
}
