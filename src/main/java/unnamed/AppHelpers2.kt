/*
 * Gathers stateless helpers in the companion of an abstract class. Most serve ChatActivity:
 * expression chips, WebView script injection, page-load polling and WebView client setup. The rest
 * cover a daily OCR quota kept in the "ocr_limits" preferences, permission and broadcast-receiver
 * compatibility across API levels, OkHttp header checks, and small search, packing and
 * serialization utilities. The chip helpers add and remove entries of pendingFiles, attachedImages
 * and the children of expressionsContainer at the same index, so the three are changed together.
 * isPendingSend is shared state: initWebViewClient clears it, waitForPageLoad polls it and
 * updateAiAvatar acts only once it is set.
 */
package unnamed

import android.app.Activity
import android.app.AppOpsManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Binder
import android.os.Build
import android.text.TextUtils
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.app.AppOpsManagerCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.enableSavedStateHandles
import androidx.savedstate.SavedStateRegistryOwner
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ExecutorService
import kotlin.coroutines.resume
import androidx.core.app.ActivityCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.ViewModelInitializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.json.JsonDecoder
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.internal.isSensitiveHeader
import kotlin.coroutines.CoroutineContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory as HasCreationExtras
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner as ViewModelOwner
import com.google.crypto.tink.internal.Serialization as KeySerialization
import kotlin.NoWhenBranchMatchedException as UnknownTierException

/**
 * Subclasses supply readiness, error handling, config and view lookup; every helper below sits in
 * the companion, so callers use them without an instance.
 */
abstract class AppHelpers2 : KeySerialization {
    abstract val isReady: Boolean
    abstract fun handleError(error: Throwable)
    abstract fun applyConfig(config: AdConfig)
    abstract fun getViewById(id: Int): View
    companion object {
        @JvmField
        var executor: ExecutorService? = null

        /**
         * Marked volatile so a session set on one thread is seen by reads on any other thread
         * without extra locking.
         */
        @Volatile
        var activeSession: MultiStateHolder? = null

        /**
         * Volatile for the same cross-thread visibility as activeSession.
         */
        @Volatile
        var activeProvider: CacheStore2? = null
        @JvmField
        val lock: Any = Any()
        /**
         * Shared zero-length arrays let callers return an empty result without allocating a new
         * array each time.
         */
        val emptyIntArray: IntArray = IntArray(0)
        val emptyLongArray: LongArray = LongArray(0)
        val emptyObjectArray: Array<Any?> = arrayOf()
        val easingNames: Array<String> = arrayOf("standard", "accelerate", "decelerate", "linear")
        val conditionFalse: AesGcmSivVariant = AesGcmSivVariant("CONDITION_FALSE", 13)
        val emptyDescriptorArray: Array<SerialDescriptor> = arrayOf()
        val pool16: RequestBodyFactory = RequestBodyFactory(16)
        val pool17: RequestBodyFactory = RequestBodyFactory(17)
        val pool15: RequestBodyFactory = RequestBodyFactory(15)

        /**
         * Builds a factory that knows only SavedStateHandlesVM and fetches the model under a fixed
         * key. The owner's store then returns the same instance on later calls. Creation extras
         * come from the owner when it provides defaults, otherwise CreationExtras.Empty is used.
         */
        fun getSavedStateHandlesVM(s: ViewModelOwner): SavedStateHandlesVM {
            val listOf = ArrayList<ViewModelInitializer<*>>()
            listOf.add(ViewModelInitializer(SavedStateHandlesVM::class.java) { SavedStateHandlesVM() })
            val initializers = listOf.toTypedArray()
            val factory = ViewModelProvider.Factory.from(*initializers)
            val store = s.viewModelStore
            return ViewModelProvider(
                store,
                factory, if (s is HasCreationExtras) s.defaultViewModelCreationExtras else CreationExtras.Empty
            ).get("androidx.lifecycle.internal.SavedStateHandlesVM", SavedStateHandlesVM::class.java)
        }

        /**
         * The "expressions_data" extra is parsed only when present and when it contains neither a
         * quoted "error" nor a quoted "empty", matched case-insensitively.
         */
        fun processIncomingIntent(activity: ChatActivity) {
            val intent = activity.intent
            val expressionsData = intent.getStringExtra("expressions_data")

            if (expressionsData != null) {
                if (!expressionsData.contains("\"error\"", ignoreCase = true)) {
                    if (!expressionsData.contains("\"empty\"", ignoreCase = true)) {
                        // Chips already pending are cleared before the parse coroutine starts, so
                        // the imported set replaces them rather than adding to them.
                        if (activity.pendingFiles.isNotEmpty()) {
                            clearExpressions(activity)
                        }
                        // Parsing runs in the activity's lifecycle scope, so it is cancelled with
                        // the activity.
                        ChatUiHelpers.lifecycleScopeOf(activity).launch(
                            block = ExpressionsParseCoroutine(expressionsData, intent, activity, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit
                        )
                    }
                }
            } else {
                val extras = intent.extras
                if (extras != null) {
                    extras.keySet()?.joinToString()
                }
            }
        }

        /**
         * Delivers the exception to every handler in IteratorLists.items, then to the current
         * thread's uncaught-exception handler.
         */
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            for (handler in IteratorLists.items) {
                // A failing handler does not stop the loop. Its error is reported on its own and
                // the remaining handlers still run.
                try {
                    handler.handleException(context, exception)
                } catch (handlerError: Throwable) {
                    // If the handler rethrew the same object, that object is reported as is.
                    // Wrapping it in a RuntimeException and adding it as suppressed would make it
                    // suppress itself.
                    val reported = if (exception === handlerError) {
                        exception
                    } else {
                        val runtimeException = RuntimeException(
                            "Exception while trying to handle coroutine exception",
                            handlerError
                        )
                        runtimeException.addSuppressed(exception)
                        runtimeException
                    }
                    val currentThread = Thread.currentThread()
                    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, reported)
                }
            }
            try {
                // Attaches the coroutine context to the report as a suppressed exception.
                // addSuppressed can throw, for example on self-suppression, and that failure is
                // ignored so the final report still happens.
                exception.addSuppressed(ExceptionWrapper(context))
            } catch (suppressError: Throwable) {
                // ignore suppression failure
            }
            val currentThread2 = Thread.currentThread()
            currentThread2.uncaughtExceptionHandler.uncaughtException(currentThread2, exception)
        }

        // True if some call of `name` in `s` has at least `i` top-level commas in its argument list
        fun hasCallWithArgs(i: Int, s: String, name: String): Boolean {
            var from = 0
            while (true) {
                val index = s.indexOf(name, from, false)
                if (index == -1) return false
                // Scanning starts on the last character of name. When name ends in '(', depth
                // becomes 1 right away. Example: name "diff(" in "diff(x, y)" gives depth 1 at
                // '(', one comma at depth 1, then ')' returns depth to 0; with i = 1 the result is
                // true.
                var pos = name.length + index - 1
                var depth = 0
                var commas = 0
                while (pos < s.length) {
                    val charAt = s[pos]
                    if (charAt == '(') { depth++ }
                    else if (charAt == ')') { if (--depth == 0) break }
                    else if (charAt == ',' && depth == 1) { commas++ }
                    pos++
                }
                if (commas >= i) return true
                // The next search starts after this match, so each occurrence of name is checked
                // until one has enough commas or none remain.
                from = index + name.length
            }
        }

        /**
         * Resets first, so a count left from an earlier day is cleared before it is incremented.
         */
        fun incrementOcrCount(context: ClientHost) {
            resetDailyOcrCountIfNeeded(context)
            val defaultSharedPreferences = context.getSharedPreferences("ocr_limits", Context.MODE_PRIVATE)
            val i = defaultSharedPreferences.getInt("ocr_count", 0) + 1
            defaultSharedPreferences.edit().putInt("ocr_count", i).apply()
        }

        @JvmStatic
        fun injectChatStrings(activity: ChatActivity) {
            val string0 = activity.getString(R.string.ai_chat_welcome_message)
            val string = activity.getString(R.string.ai_chat_thinking_message)
            val escapeString = ChatActivity.escapeString(string0)
            val escapeString2 = ChatActivity.escapeString(string)
            // Both strings pass through ChatActivity.escapeString because they are embedded in
            // single-quoted JavaScript literals. The script sets the globals and updates the
            // welcome element and every '.thinking-label' element that already exists; trimIndent
            // strips the shared leading indentation.
            val jsCode = "\n    javascript:(function() {\n        WELCOME_TEXT = '" + escapeString + "';\n        THINKING_TEXT = '" + escapeString2 + "';\n        \n        var welcomeText = document.getElementById('welcome-text');\n        if (welcomeText) {\n            welcomeText.textContent = WELCOME_TEXT;\n        }\n        \n        var thinkingLabels = document.querySelectorAll('.thinking-label');\n        thinkingLabels.forEach(function(label) {\n            label.textContent = THINKING_TEXT;\n        });\n    })();\n    ".trimIndent()
            activity.webView.evaluateJavascript(jsCode, null)
        }

        fun isWhitespaceOrSpace(c: Char): Boolean {
            return Character.isWhitespace(c.code) || Character.isSpaceChar(c.code)
        }

        /**
         * The permission name is built from the package name. Any result of checkPermissionOp
         * other than 0 (granted) throws, telling the developer to declare the permission in the
         * manifest.
         */
        fun getDynamicReceiverPermission(context: Context): String {
            val permission = context.packageName + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION"
            if (checkPermissionOp(context, permission) != 0) {
                throw RuntimeException(MathUtils.concatAll("Permission ", permission, " is required by your application to receive broadcasts, please add it to your manifest"))
            }
            return permission
        }

        fun buildHeaders(vararg ss: String): Headers {
            // An odd count cannot form name/value pairs, so it is rejected before anything else
            // runs.
            if (ss.size and 1 != 0) throw IllegalArgumentException("Expected alternating header names and values".toString())
            @Suppress("UNCHECKED_CAST")
            val headerArray = ss.clone() as Array<String>
            for (index in headerArray.indices) {
                val value: String? = headerArray[index]
                val s = value ?: throw IllegalArgumentException("Headers cannot be null".toString())
                headerArray[index] = s.trim()
            }
            // Steps over even indices only, checking each name together with its value. With no
            // arguments the range is 0..-1 and the loop is skipped.
            val step = IntProgression.fromClosedRange(0, headerArray.size - 1, 2)
            var i = step.first
            if (i <= step.last) {
                while (true) {
                    val name = headerArray[i]
                    val value = headerArray[i + 1]
                    checkHeaderName(name)
                    checkHeaderValue(value, name)
                    if (i == step.last) break
                    i += step.step
                }
            }
            return Headers.headersOf(*headerArray)
        }

        fun traverseParents(connection: InputConnection?, info: EditorInfo, view: View) {
            if (connection == null || info.hintText != null) return
            var p = view.parent
            while (p is View) p = p.parent
        }

        fun parseCacheControl(headers: Headers): CacheControl = CacheControl.parse(headers)

        fun registerReceiverCompat(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
            when {
                // From API 26 up, registration goes through ReceiverRegistrar with a flags value.
                // Below 26 the receiver is guarded by the app's dynamic-receiver permission, and
                // getDynamicReceiverPermission throws if that permission is not granted.
                Build.VERSION.SDK_INT >= 33 -> ReceiverRegistrar.registerReceiver(
                    context, receiver, filter, null, null, 4)

                Build.VERSION.SDK_INT >= 26 -> ReceiverRegistrar.registerReceiver(
                    context, receiver, filter, null, null, 4)

                else -> context.registerReceiver(receiver, filter, getDynamicReceiverPermission(context), null)
            }
        }

        @JvmStatic
        fun removeExpressionAt(activity: ChatActivity, i: Int) {
            // An index outside pendingFiles is ignored. Otherwise the same index is removed from
            // pendingFiles and attachedImages, and the preview's view is removed from the
            // container.
            if (i >= 0 && i < activity.pendingFiles.size) {
                activity.pendingFiles.removeAt(i)
                val preview = activity.attachedImages.removeAt(i) as ExpressionPreview
                activity.expressionsContainer.removeView(preview.view)
                // The strip is hidden once the last chip is gone.
                if (activity.pendingFiles.isEmpty()) {
                    activity.expressionsScroll.visibility = View.GONE
                }
                activity.updateSendButton()
            }
        }

        /** An imported expression's text as its chip shows it (Greek letter names as letters). */
        @JvmStatic
        fun prepareExpressionText(activity: ChatActivity, s: String): String = replaceGreekWords(activity, s)

        fun replaceGreekWords(activity: ChatActivity, s: String): String {
            // Maps Greek letter names to their Unicode letters. Both "varphi" and "phi" map to the
            // same letter.
            val entries = MapFactory.pairsOf(ButtonAction("alpha", "\u03b1"),
                ButtonAction("beta", "\u03b2"),
                ButtonAction("gamma", "\u03b3"),
                ButtonAction("eta", "\u03b7"),
                ButtonAction("theta", "\u03b8"),
                ButtonAction("mu", "\u03bc"),
                ButtonAction("rho", "\u03c1"),
                ButtonAction("sigma", "\u03c3"),
                ButtonAction("varphi", "\u03c6"),
                ButtonAction("phi", "\u03c6"),
                ButtonAction("psi", "\u03c8")
            )
            var text = s
            for (entry in entries.entries) {
                val key = entry.key as String
                val value = entry.value as String
                // The pattern requires the start of the text or a non-letter before the name, and
                // no letter after it. "2alpha" and " alpha)" match; "alphabet" and "xalpha" do
                // not.
                text = Regex(MathUtils.concatAll("(^|[^a-zA-Z])", key, "(?![a-zA-Z])()")).replace(text, MatchReplacer(value, 0) as (MatchResult) -> CharSequence)
            }
            return text
        }

        @JvmStatic
        fun requestPermissionsCompat(activity: Activity, ss: Array<String?>, i: Int) {
            // Records the indices of POST_NOTIFICATIONS entries on devices below API 33. Any null
            // or empty entry throws first, and the message includes the whole array.
            val treeSet = HashSet<Int>()
            var length = ss.size
            for (index in 0 until length) {
                if (TextUtils.isEmpty(ss[index])) {
                    throw IllegalArgumentException(MathUtils.appendAll(StringBuilder("Permission request for permissions "), Arrays.toString(ss), " must not contain null or empty values"))
                }
                if (Build.VERSION.SDK_INT < 33 && TextUtils.equals(ss[index], "android.permission.POST_NOTIFICATIONS")) {
                    treeSet.add(index)
                }
            }
            length = treeSet.size
            val array = if (length > 0) {
                arrayOfNulls<String>(ss.size - length)
            } else {
                ss
            }
            if (length <= 0) {
                ActivityCompat.requestPermissions(activity, ss, i)
                return
            }
            // When every requested permission was POST_NOTIFICATIONS on a pre-33 device, nothing
            // is requested.
            if (length == ss.size) return
            var next = 0
            for (index in ss.indices) {
                if (!treeSet.contains(index)) {
                    array[next] = ss[index]
                    next++
                }
            }
            ActivityCompat.requestPermissions(activity, ss, i)
        }

        /**
         * Binary search for i + 1 over intKeys, limited to keys.size entries. It returns the
         * match's index, or the insertion point if absent. Example: intKeys [1, 3, 5] and i = 3
         * search for 4; low ends at 2, so the result is 2.
         */
        fun indexOfOrNext(array: KeyedIntArray, i: Int): Int {
            val key = i + 1
            val directory: IntArray = array.intKeys
            var high = array.keys.size - 1
            var found: Int
            var low = 0
            while (true) {
                if (low > high) {
                    found = -low - 1
                    break
                }
                val mid = (low + high) ushr 1
                val value: Int = directory[mid]
                if (value < key) {
                    low = mid + 1
                } else {
                    if (value <= key) {
                        found = mid
                        break
                    }
                    high = mid - 1
                }
            }
            // A miss is encoded as -low - 1, and inv() turns it back into low.
            return if (found < 0) found.inv() else found
        }

        fun setDrawableTint(drawable: Drawable, i: Int) {
            DrawableCompat.setTint(drawable, i)
        }

        fun setDrawableTintList(drawable: Drawable, list: ColorStateList) {
            DrawableCompat.setTintList(drawable, list)
        }

        fun setDrawableTintMode(drawable: Drawable, mode: PorterDuff.Mode) {
            DrawableCompat.setTintMode(drawable, mode)
        }

        fun setViewWidth(view: View, width: Int) {
            view.layoutParams.width = width
            // Changing the width field alone does not re-measure the view; requestLayout schedules
            // the new measurement.
            view.requestLayout()
        }

        @JvmStatic
        fun initWebViewClient(activity: ChatActivity) {
            // Cleared before the new client is installed, so waitForPageLoad and updateAiAvatar
            // wait for this page's state.
            activity.isPendingSend = false
            WebViewClientSetup(activity,
                activity.webView,
                ChatJsBridge(activity),
                ActivityAction(activity, 13),
                ActivityAction(activity, 14)
            )
        }

        fun dataTypeName(i: Int): String {
            // Codes 2 and 7 both name "byte". Any other index throws with MathUtils.describe's
            // text for the code.
            return when (MathUtils.typeIndex(i)) {
                0 -> "float"
                1 -> "int"
                2, 7 -> "byte"
                3 -> "long"
                4 -> "string"
                5 -> "bool"
                6 -> "short"
                else -> throw IllegalArgumentException("DataType error: DataType " + MathUtils.describe(i) + " is not supported yet")
            }
        }

        @JvmStatic
        fun updateAiAvatar(activity: ChatActivity) {
            // Does nothing until isPendingSend is set. The value last pushed is kept in
            // pendingEditText, so an unchanged avatar is not sent to the page again.
            if (!activity.isPendingSend) return
            // "robot" is used when no avatar is stored. The elvis covers a null return.
            val string = activity.sharedPreferences2.getString("ai_avatar", "robot") ?: "robot"
            if (string == activity.pendingEditText) return
            val escapeString = ChatActivity.escapeString(string)
            // The script writes AI_AVATAR only if the page has defined it. It calls
            // updateAiAvatars when that function exists and logs a console error otherwise.
            val jsCode =
                "\n    javascript:(function() {\n        if (typeof AI_AVATAR !== 'undefined') {\n            AI_AVATAR = '" + escapeString + "';\n            \n            if (typeof updateAiAvatars === 'function') {\n                updateAiAvatars();\n            }\n        } else {\n            console.error('AI_AVATAR variable not defined in WebView');\n        }\n    })();\n    ".trimIndent()
            activity.webView.evaluateJavascript(jsCode, NoOpValueCallback())
            activity.pendingEditText = string
        }

        /**
         * Packs min/max width and height into one Long after checking that max ≥ min and min ≥ 0
         * on each axis.
         */
        fun packConstraints(minWidth: Int, maxWidth: Int, minHeight: Int, maxHeight: Int): Long {
            if (maxWidth < minWidth) { throw IllegalArgumentException(("maxWidth(" + maxWidth + ") must be >= than minWidth(" + minWidth + ")").toString()) }
            if (maxHeight < minHeight) { throw IllegalArgumentException(("maxHeight(" + maxHeight + ") must be >= than minHeight(" + minHeight + ")").toString()) }
            if (minWidth < 0 || minHeight < 0) { throw IllegalArgumentException(("minWidth(" + minWidth + ") and minHeight(" + minHeight + ") must be >= 0").toString()) }
            // A max of Int.MAX_VALUE means unbounded, so the field sizes are taken from the
            // matching min instead.
            val maxHeight2 = if (maxHeight == Integer.MAX_VALUE) minHeight else maxHeight
            val heightBits = ThreadAssertions.bitsFor(maxHeight2)
            val maxWidth2 = if (maxWidth == Integer.MAX_VALUE) minWidth else maxWidth
            val widthBits = ThreadAssertions.bitsFor(maxWidth2)
            // Both fields together must fit in 31 bits, or the values cannot be packed.
            if (heightBits + widthBits > 31) {
                throw IllegalArgumentException("Can't represent a width of " + maxWidth2 + " and height of " + maxHeight2 + " in " + "Constraints")
            }
            // the low two bits select the layout of the packed width/height fields
            val focus: Long = when (widthBits) {
                13 -> 3L
                18 -> 1L
                15 -> 2L
                16 -> 0L
                else -> throw IllegalStateException("Should only have the provided constants.")
            }
            // Bounded maxima are stored plus one, leaving 0 to mean unbounded. Example: maxWidth
            // 100 is stored as 101, and maxWidth Int.MAX_VALUE is stored as 0.
            val maxWidthField = if (maxWidth == Integer.MAX_VALUE) 0 else maxWidth + 1
            val maxHeightField = if (maxHeight != Integer.MAX_VALUE) maxHeight + 1 else 0
            // maxWidth sits from bit 33 and minWidth from bit 2 above the two focus bits.
            // minHeight starts at the shift table entry for this focus, and maxHeight starts 31
            // bits above that.
            val minHeightOffset = ConstraintShifts.shifts[focus.toInt()]
            return (maxWidthField.toLong() shl 33) or (focus or (minWidth.toLong() shl 2)) or
                (minHeight.toLong() shl minHeightOffset) or (maxHeightField.toLong() shl (minHeightOffset + 31))
        }

        @JvmStatic
        fun addExpressionChip(activity: ChatActivity, expression: ExpressionAttachmentData) {
            // At capacity, the last chip is dropped so the new one fits.
            if (activity.pendingFiles.size >= activity.maxImages) {
                removeExpressionAt(activity, activity.pendingFiles.size - 1)
            }
            activity.pendingFiles.add(expression)
            // When hasExpressionsData is set, the expression is only recorded and the send button
            // refreshed; no chip view is built.
            if (activity.hasExpressionsData) {
                activity.updateSendButton()
                return
            }
            val inflate = activity.layoutInflater.inflate(R.layout.r_aeu, activity.expressionsContainer, false)
            val textView = inflate.findViewById<TextView>(R.id.expression_name)
            val removeButton = inflate.findViewById<ImageButton>(R.id.remove_expression_button)
            val text = expression.text
            // Text over 100 characters keeps its first and last 50 characters around "...". A
            // 120-character text shows as 103 characters.
            val cleanText = if (text.length > 100) text.take(50) + "..." + text.takeLast(50) else text
            textView.text = cleanText
            // The index is read from the container at click time, so a chip still removes the
            // right entries after earlier chips have been removed. The steps match
            // removeExpressionAt.
            removeButton.setOnClickListener { activity.pendingFiles.let { list -> val idx = activity.expressionsContainer.indexOfChild(inflate); if (idx >= 0 && idx < list.size) { list.removeAt(idx); val rm = activity.attachedImages.removeAt(idx) as ExpressionPreview; activity.expressionsContainer.removeView(rm.view); if (activity.pendingFiles.isEmpty()) activity.expressionsScroll.visibility = View.GONE; activity.updateSendButton() } } }
            ChatUiHelpers.applyCardTheme(activity, inflate, activity.isDarkMode)
            activity.attachedImages.add(ExpressionPreview(expression, inflate))
            activity.expressionsContainer.addView(inflate)
            activity.expressionsScroll.visibility = View.VISIBLE
            // Posted so the scroll runs after the new chip has been laid out and the scroll width
            // includes it.
            activity.expressionsScroll.post { activity.expressionsScroll.fullScroll(View.FOCUS_RIGHT) }
            activity.updateSendButton()
        }

        @JvmStatic
        fun asJsonDecoder(decoder: Decoder): JsonDecoder {
            val jsonDecoder = if (decoder is JsonDecoder) decoder else null
            if (jsonDecoder == null) {
                val str = "This serializer can be used only with Json format."
                // The class named in the message is the concrete decoder that was passed in.
                throw IllegalStateException(str + "Expected Decoder to be JsonDecoder, got " + decoder::class)
            }
            return jsonDecoder
        }

        // Polls every 25 ms until the page is ready or the timeout has passed
        suspend fun waitForPageLoad(timeout: Long, activity: ChatActivity): Boolean {
            // Example: a timeout of 100 checks the flag at 0, 25, 50, 75 and 100 ms waited. The
            // last check returns whatever the flag holds then.
            val step = 25L
            var waited = 0L
            while (true) {
                val loaded = activity.isPendingSend
                if (loaded || waited >= timeout) {
                    return loaded
                }
                delay(step)
                waited += step
            }
        }

        /**
         * Searches the first size elements. It returns the index on a hit, or -(insertion point) -
         * 1 on a miss. Example: [2, 4, 6] with key 5 ends with si = 2 and returns -3.
         */
        fun binarySearchIntArray(size: Int, key: Int, array: IntArray): Int {
            var si = 0
            var ei = size - 1

            while (si <= ei) {
                // ushr binds looser than +, so this halves the sum (si + ei).
                val curr = si + ei ushr 1
                val currValue = array[curr]

                if (currValue < key) {
                    si = curr + 1
                } else {
                    if (currValue <= key) return curr
                    ei = curr - 1
                }
            }

            return si.inv()
        }

        /**
         * Same search as binarySearchIntArray, over longs.
         */
        fun binarySearchLongArray(array: LongArray, size: Int, key: Long): Int {
            var si = 0
            var ei = size - 1

            while (si <= ei) {
                val curr: Int = si + ei ushr 1
                val currValue: Long = array[curr]

                if (currValue < key) {
                    si = curr + 1
                } else {
                    if (currValue <= key) return curr
                    ei = curr - 1
                }
            }
            return si.inv()
        }

        /**
         * SetDescriptor already holds its names as a set and returns them directly. Otherwise
         * element names are collected by index, and duplicate names collapse into one.
         */
        fun toHashSet(descriptor: SerialDescriptor): Set<String> {
            if (descriptor is SetDescriptor) return descriptor.elementNames2()
            val hashSet = HashSet<String>(descriptor.elementsCount)
            val count = descriptor.elementsCount
            for (index in 0 until count) {
                hashSet.add(descriptor.getElementName(index))
            }
            return hashSet
        }

        /**
         * Any tier other than GUEST may always use OCR. Only a guest is limited by the daily
         * count.
         */
        fun canUseOcr(context: ClientHost): Boolean {
            resetDailyOcrCountIfNeeded(context)
            val subscriptions = SubscriptionManager.instance
            val tier = subscriptions.getTier(context)
            if (tier != OcrLimitType.GUEST) {
                tier.toString()
                return true
            }
            val ordinal = subscriptions.getTier(context).ordinal
            val limit: Int
            // Ordinal 0 allows 10 uses a day. Ordinals 1 to 3 give a limit of -1, and any other
            // ordinal throws.
            if (ordinal == 0) {
                limit = 10
            } else if (ordinal == 1 || ordinal == 2 || ordinal == 3) {
                limit = -1
            } else {
                throw UnknownTierException()
            }
            resetDailyOcrCountIfNeeded(context)
            // A count of 9 still allows use. After incrementOcrCount raises it to 10, the check
            // fails until the date changes.
            val z = context.getSharedPreferences("ocr_limits", Context.MODE_PRIVATE).getInt("ocr_count", 0) < limit
            tier.toString()
            return z
        }

        fun resetDailyOcrCountIfNeeded(context: ClientHost) {
            val sharedPreferences = context.getSharedPreferences("ocr_limits", Context.MODE_PRIVATE)
            // The date is formatted to the day in the default locale. Any difference from the
            // stored date sets the count to zero and stores today's date.
            val currentDateString = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
            val lastDay = sharedPreferences.getString("last_reset_date", "")
            if (currentDateString != lastDay) {
                val editor = sharedPreferences.edit()
                editor.putInt("ocr_count", 0)
                editor.putString("last_reset_date", currentDateString)
                editor.apply()
            }
        }

        /**
         * Header names must be non-empty printable ASCII, '!' through '~'. The error gives the
         * offending code in hex and its position.
         */
        fun checkHeaderName(s: String) {
            if (s.length>0) {
                for (i in s.indices) {
                    val c: Char = s.get(i)
                    if (!('!'<=c && c<'\u007f')) {
                        throw IllegalArgumentException(
                            String.format(Locale.US, 
                                "Unexpected char %#04x at %d in header name: %s",
                                c.code,
                                i,
                                s).toString())
                    }
                }
                return
            }
            throw IllegalArgumentException("name is empty".toString())
        }

        fun checkRadix(radix: Int) {
            val range = IntRange(2, 36)
            // Accepts radix 2 through 36 inclusive; anything else throws with the value and the
            // range.
            if (2<=radix && radix<=range.last) {
                return
            }
            throw IllegalArgumentException(
                PreconditionsUtil.buildMessage(radix, "radix ", " was not in valid range ").append(
                    IntRange(2, 36)).toString())
        }

        @JvmStatic
        fun checkPermissionStatus(context: Context, s: String?): Int {
            if (s == null) {
                throw NullPointerException("permission must be non-null")
            }
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", s)) {
                return if (NotificationManagerHolder(context).notificationManager.areNotificationsEnabled()) 0 else -1
            }
            return context.checkPermission(s, android.os.Process.myPid(), android.os.Process.myUid())
        }

        /**
         * Returns 0 when the permission and its app op are both allowed, -1 when the permission is
         * denied or no package can be found, and -2 when the app op is not allowed. A permission
         * with no app op counts as granted.
         */
        fun checkPermissionOp(context: Context, s: String): Int {
            val myPid = android.os.Process.myPid()
            val myUid = android.os.Process.myUid()
            var packageName: String? = context.packageName
            if (context.checkPermission(s, myPid, myUid) == -1) {
                return -1
            }
            val op = AppOpsManagerCompat.permissionToOp(s) ?: return 0
            if (packageName == null) {
                // Without a package name, the first package registered for this UID is used.
                val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                if (packagesForUid == null || packagesForUid.size <= 0) {
                    return -1
                }
                packageName = packagesForUid[0]
            }
            val mode: Int
            val myUid2 = android.os.Process.myUid()
            val packageName2 = context.packageName
            if (myUid2 == myUid && Objects.equals(packageName2, packageName)) {
                // On API 29 and up, the op is checked for the calling UID and, if that passes,
                // again for this process under opPackageName. Older versions note it as a proxy
                // op.
                if (Build.VERSION.SDK_INT >= 29) {
                    val appOpsManager = context.getSystemService(AppOpsManager::class.java)
                    val checkOp = appOpsManager.checkOpNoThrow(op, Binder.getCallingUid(), packageName)
                    mode = if (checkOp == 0) {
                        appOpsManager.checkOpNoThrow(op, myUid, context.opPackageName)
                    } else {
                        checkOp
                    }
                } else {
                    mode = context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName)
                }
            } else {
                mode = context.getSystemService(AppOpsManager::class.java).noteProxyOpNoThrow(op, packageName)
            }
            // An app-op mode other than 0 (allowed) is reported as -2.
            if (mode != 0) {
                return -2
            }
            return 0
        }

        fun checkHeaderValue(s: String, name: String) {
            for (i in s.indices) {
                val c:Char = s[i]
                // Values may hold tab and printable ASCII, ' ' through '~'.
                if (!(c=='\t' || ' '<=c && c<'\u007f')) {
                    val formatMessage = String.format(Locale.US, 
                        "Unexpected char %#04x at %d in %s value", c.code, i, name)
                    // For headers that OkHttp treats as sensitive, the value is left out of the
                    // error message.
                    val isBlankValue: Boolean = isSensitiveHeader(name)
                    val str2 = if (isBlankValue) "" else ": " + s
                    throw IllegalArgumentException(formatMessage+str2.toString())
                }
            }
        }

        /**
         * Clears all three index-aligned collections at once, so none of them is left out of step.
         */
        fun clearExpressions(activity: ChatActivity) {
            activity.pendingFiles.clear()
            activity.attachedImages.clear()
            activity.expressionsContainer.removeAllViews()
            activity.expressionsScroll.visibility = View.GONE
        }

        fun toDescriptorArray(list: List<SerialDescriptor>?): Array<SerialDescriptor> {
            var descriptors = list
            // Null and empty lists both return the shared emptyDescriptorArray.
            if (descriptors == null || descriptors.isEmpty()) {
                descriptors = null
            }
            return descriptors?.toTypedArray() ?: emptyDescriptorArray
        }

        // Deletes the files below a directory; the directories themselves are kept
        fun deleteRecursively(file: File): Boolean {
            if (file.isDirectory) {
                val files = file.listFiles() ?: return false
                var z = true
                for (child in files) {
                    // The child's result comes first in the &&, so the remaining children are
                    // still visited after a false. A false from any directory that cannot be
                    // listed carries up to the caller.
                    z = deleteRecursively(child) && z
                }
                return z
            }
            file.delete()
            return true
        }

        fun <T> setupSavedStateProvider(owner: T) where T : SavedStateRegistryOwner, T : ViewModelStoreOwner =
            owner.enableSavedStateHandles()

        fun regionMatchesChar(c: Char, c1: Char, ignoreCase: Boolean): Boolean {
            if (c == c1) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val uppercase = java.lang.Character.toUpperCase(c)
            val uppercase2 = java.lang.Character.toUpperCase(c1)
            // Compares the uppercase forms, then their lowercase forms. Some letters differ in
            // uppercase but match once lowercased.
            if (uppercase == uppercase2 || java.lang.Character.toLowerCase(uppercase) == java.lang.Character.toLowerCase(uppercase2)) {
                return true
            }
            return false
        }

        /**
         * Suspends until the WebView callback returns the script's result, then resumes with it.
         */
        suspend fun evaluateJavascriptSuspend(activity: ChatActivity, s: String): Any? = suspendCancellableCoroutine<Any?> { cont ->
            activity.webView.evaluateJavascript(s) { result ->
                cont.resume(result)
            }
        }

        @JvmStatic
        fun parseMediaType(s: String): MediaType = s.toMediaType()

        @JvmStatic
        fun getCachedColorStateList(context: Context, resId: Int): ColorStateList? =
            ResourcesCompat.getColorStateList(context.resources, resId, context.theme)

        /** True if [text] contains [needle] (the expression hints look for "diff(" and "defint("). */
        @JvmStatic
        fun containsText(mode: Int, text: String, needle: String): Boolean = text.contains(needle)

        @JvmStatic
        fun hideKeyboard(activity: ChatActivity) = activity.hideKeyboard()

    }
}
