/*
 * Collects static helpers for a chat app in the companion of an abstract class, and they fall into
 * a few independent groups. One group reads and writes binary profile data. parseProfiles and the
 * read* methods decode inflated bodies into ProfileEntry objects. writeProfileBody picks a layout
 * from the version bytes and builds it from writeDexHeader, writeHotMethods, writeFlagsBitmap and
 * the little-endian writers, throwing when the bytes written differ from the sizes computed. A
 * second group drives the chat screen: attachment rows kept in two index-aligned lists on
 * ChatActivity, the send path that launches coroutine blocks on the activity's lifecycle scope,
 * history building for the model, and provider and model selection. The rest are Material theme
 * and resource checks, linear-space color blending, an options trie builder, a font provider
 * lookup, and coroutine and Room query utilities.
 */
package unnamed

import android.animation.TimeInterpolator
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.Parcelable
import android.os.RemoteException
import android.provider.MediaStore
import android.provider.OpenableColumns
import android.util.AttributeSet
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.FileProvider
import com.galrenor.R
import com.galrenor.ai.ChatActivity
import com.galrenor.database.AppDatabase
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.BitSet
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TreeMap
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentMap
import java.util.regex.Pattern
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.TintTypedArray
import androidx.core.graphics.PathParser
import androidx.core.content.res.FontResourcesParserCompat
import androidx.core.provider.FontRequest
import androidx.core.provider.FontsContractCompat.FontFamilyResult
import androidx.core.provider.FontsContractCompat.FontInfo
import androidx.core.view.animation.PathInterpolatorCompat
import com.google.android.material.resources.MaterialAttributes
import kotlin.coroutines.intrinsics.intercepted
import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import com.google.android.material.R as MaterialR
import com.google.crypto.tink.KeyStatus
import okio.Buffer as WriteBuffer
import unnamed.ModelInfo as AiModel
import androidx.room.RoomSQLiteQuery as RoomQuery
import androidx.core.content.ContextCompat as ColorHelpers
import android.os.Parcelable as ParcelableState
import unnamed.LambdaBase2 as SuspendBlock
import unnamed.LambdaBase2 as BaseContinuation
import unnamed.ModelQueryCallable as AiModelQueryCallable
import androidx.lifecycle.Lifecycle.State as LifecycleState
import unnamed.AiProviderRegistry as ProviderRegistry
import unnamed.ChatBridge as AiProvider
import unnamed.ApiProvider2 as GalreNorProvider

/**
 * Leaves place and filterItems to subclasses; every helper below lives in the companion and needs
 * no instance.
 */
abstract class AppHelpers {

    abstract fun place(target: UpdateTarget, x: Float, y: Float)

    abstract fun filterItems(items: List<Any?>, key: String): List<Any?>

    companion object {

        // Lowercase digits indexed by nibble value, so HEX_DIGITS[11] is 'b'; hexDigitValue maps a
        // digit back to its value and also accepts uppercase.
        @JvmField
        val HEX_DIGITS = charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        @JvmField
        val RESUME_TOKEN = AesGcmSivVariant("RESUME_TOKEN", 13)

        // Holds the coroutine library's suspension marker, so a caller can compare a call's return
        // value with it to tell that the call suspended instead of returning a result.
        @JvmField
        val COROUTINE_SUSPENDED_MARKER: Any = COROUTINE_SUSPENDED

        // Orders signature byte arrays. fetchFonts sorts both the provider's signatures and each
        // requested certificate set with it, so the two can be compared element by element.
        @JvmField
        val SIGNATURE_COMPARATOR = ArrayComparator()

        @JvmField
        val QUEUE = RequestBodyFactory(5)

        // "pro\0"
        @JvmField
        val MAGIC_PRO = byteArrayOf(112, 114, 111, 0)

        // "prm\0"
        @JvmField
        val MAGIC_PRM = byteArrayOf(112, 114, 109, 0)

        // Checked by checkTheme: a theme that does not define colorPrimary fails the
        // Theme.AppCompat requirement.
        @JvmField
        val COLOR_PRIMARY_ATTRS = intArrayOf(R.attr.colorPrimary)

        // Checked only when ThemeEnforcement asks for a Material theme and isMaterialTheme is
        // missing or false.
        @JvmField
        val COLOR_PRIMARY_VARIANT_ATTRS = intArrayOf(R.attr.colorPrimaryVariant)

        // Calls the callable directly on the calling thread when that thread's writable database
        // is already in a transaction, because work moved to another thread could not join it.
        // Otherwise it hands the context's TransactionElement to JsUtils.ensureAbsent and runs the
        // callable through CallableBlock on the dispatcher that ChatUiHelpers gives for this
        // database.
        suspend fun callInTransaction(db: AppDatabase, callable: Callable<Any?>): Any? {
            val isInTransaction = db.isOpen && db.openHelper.writableDatabase.inTransaction()
            if (isInTransaction) return callable.call()
            JsUtils.ensureAbsent(coroutineContext[TransactionElement.Key])
            return withContext(ChatUiHelpers.databaseDispatcher(db), CallableBlock(callable))
        }

        // Writes one bitmap of 2 × numMethodIds bits, rounded up to whole bytes. Bits for flag 0x2
        // come first (0..n-1), then bits for flag 0x4 (n..2n-1), each stored at bit index % 8 of
        // byte index / 8. Example: numMethodIds 5 gives 10 bits, (10 + 7) and ~7 = 16, so 2 bytes.
        // Method 3 with flags 0x6 sets bit 3 of byte 0 and bit 0 of byte 1 (index 8).
        fun writeFlagsBitmap(
            stream: ByteArrayOutputStream,
            profile: ProfileEntry
        ) {
            val bitmap = ByteArray(((profile.numMethodIds * 2 + 7) and 7.inv()) / 8)
            for ((methodId, flags) in profile.methods) {
                val numMethods = profile.numMethodIds
                // HOT (flag == 1) is not stored in the bitmap.
                if ((flags and 0x2) != 0) {
                    val bit = getBitmapIndex(
                        flag = 0x2,
                        methodIndex = methodId,
                        numMethods = numMethods
                    )
                    val byteIndex = bit / 8
                    // OR-ing with the existing byte keeps bits that other methods already set in
                    // the same byte; toByte keeps only the low 8 bits of the widened result.
                    bitmap[byteIndex] = ((1 shl (bit % 8)) or bitmap[byteIndex].toInt()).toByte()
                }
                if ((flags and 0x4) != 0) {
                    val bit = getBitmapIndex(
                        flag = 0x4,
                        methodIndex = methodId,
                        numMethods = numMethods
                    )
                    val byteIndex = bit / 8
                    bitmap[byteIndex] = ((1 shl (bit % 8)) or bitmap[byteIndex].toInt()).toByte()
                }
            }
            stream.write(bitmap)
        }

        // Builds the per-dex key stored in profile headers from a first string (callers pass
        // profile.apkName) and a dex path. The separator is ':' for the V001_N and V005_O versions
        // and '!' for every other version. Examples with '!': ("base.apk", "classes.dex") gives
        // "base.apk", and ("base.apk", "classes2.dex") gives "base.apk!classes2.dex". A path that
        // already contains ':' or '!' only has its separator rewritten, and a path ending in .apk
        // is returned unchanged.
        fun buildDexKey(
            magic: ByteArray,
            dexChecksum: String,
            dexFileRelativePath: String
        ): String {
            val separator =
                when {
                    magic.contentEquals(ChatUiHelpers.V001_N) ||
                        magic.contentEquals(ChatUiHelpers.V005_O) -> ":"

                    else -> "!"
                }

            // An empty first string yields only the path, with any ':' or '!' rewritten to this
            // version's separator; with ':' the path "a!b.dex" becomes "a:b.dex".
            if (dexChecksum.isEmpty()) {
                // Match the relative path separator with the one used for this version.
                return if (separator == "!") {
                    dexFileRelativePath.replace(":", "!")
                } else if (separator == ":") {
                    dexFileRelativePath.replace("!", ":")
                } else {
                    dexFileRelativePath
                }
            }

            // For the primary dex the key is the first string alone, so no separator appears in
            // it.
            return  if (dexFileRelativePath == "classes.dex") {
                dexChecksum
            } else if (dexFileRelativePath.contains("!") || dexFileRelativePath.contains(":")) {
                if (separator == "!") {
                     dexFileRelativePath.replace(":", "!")
                } else if (separator == ":") {
                     dexFileRelativePath.replace("!", ":")
                } else {
                     dexFileRelativePath
                }
            } else if (dexFileRelativePath.endsWith(".apk")) {
                dexFileRelativePath
            } else {
                "$dexChecksum$separator$dexFileRelativePath"
            }
        }

        // Writes only methods whose flags include 0x1, as pairs of unsigned shorts: the gap from
        // the previous hot method index, then 0. The gaps assume profile.methods iterates keys in
        // ascending order, as the TreeMap that parseProfiles creates does. Example: hot methods 3,
        // 7 and 12 write 3,0 4,0 5,0, which is 12 bytes.
        fun writeHotMethods(
            stream: ByteArrayOutputStream,
            profile: ProfileEntry
        ) {
            var index = 0
            for ((key, value) in profile.methods) {
                if ((value and 0x1) == 0) continue // not a hot method.
                writeUnsignedShort(stream, key - index)
                // parseProfiles reads this second short back as the length of a list to skip, so 0
                // means nothing follows the method.
                writeUnsignedShort(stream, 0)
                index = key
            }
        }

        // Converts each key in the wrapped map into a KeyEntry holding its status, id, shortened
        // type URL and output prefix name, then checks that the primary key's id appears among
        // them. A status ordinal other than 1, 2 or 3 throws IllegalStateException. A missing
        // primary id throws GeneralSecurityException, which is rethrown wrapped in
        // IllegalStateException. A null primary skips the id check. Nothing is returned; the
        // method only validates.
        fun validateKeysetEntries(hb: ProviderInput) {
            val entriesCopy = ArrayList<KeyEntry>()
            // The map's values are read through an unchecked cast, so a wrapped object that is not
            // a ConcurrentMap fails right here.
            val map = hb.wrapped as ConcurrentMap<Any?, List<KeyInfo>>
            for (keyInfos in map.values) {
                for (keyInfo in keyInfos) {
                    val status: KeyStatus = when (keyInfo.status.ordinal) {
                        1 -> KeyStatus.ENABLED
                        2 -> KeyStatus.DISABLED
                        3 -> KeyStatus.DESTROYED
                        else -> {
                            throw IllegalStateException("Unknown key status")
                        }
                    }
                    // Type URLs under the shared google.crypto prefix are stored without it, so
                    // "type.googleapis.com/google.crypto.tink.AesGcmKey" becomes "tink.AesGcmKey";
                    // any other URL is kept whole.
                    var s = keyInfo.typeUrl
                    val google_crypto = "type.googleapis.com/google.crypto."
                    if (s.startsWith(google_crypto)) {
                        s = s.substring(google_crypto.length)
                    }
                    val e = KeyEntry(
                        status,
                        keyInfo.keyId,
                        s,
                        keyInfo.outputPrefixType.name
                    )
                    entriesCopy.add(e)
                }
            }
            val primaryKeyId = (hb.primary as KeyInfo?)?.keyId
            try {
                if (primaryKeyId != null) {
                    var found = false
                    // A linear search: several entries with the primary id are accepted, and the
                    // first match ends the scan.
                    for (entry in entriesCopy) {
                        if (entry.keyId == primaryKeyId) {
                            found = true
                            break
                        }
                    }
                    if (!found) {
                        throw java.security.GeneralSecurityException(
                            "primary key ID is not present in entries"
                        )
                    }
                }

                Collections.unmodifiableList(entriesCopy)
                return
            } catch (credentialsException: java.security.GeneralSecurityException) {
                throw IllegalStateException(credentialsException)
            }
        }

        // Writes the lowest numBytes bytes of v, least significant first, and drops any higher
        // bytes. Example: v = 0x1234 with numBytes 2 writes 0x34 then 0x12, while v = 0x10000 with
        // 2 bytes writes 0x00 0x00.
        fun writeLongLE(
            stream: ByteArrayOutputStream,
            v: Long,
            numBytes: Int
        ) {
            val bytes = ByteArray(numBytes)
            for (i in 0 until numBytes) {
                bytes[i] = ((v shr (8 * i)) and 0xFF).toByte()
            }
            stream.write(bytes)
        }

        // Uses the two-byte little-endian form; only the low 16 bits survive, so 70000 is written
        // as 4464 and -1 as 0xFF 0xFF.
        fun writeUnsignedShort(
            stream: ByteArrayOutputStream,
            v: Int
        ) {
            writeLongLE(stream, v.toLong(), 2)
        }

        // Prefers the referenced resource id resolved through AppCompatResources, which can load
        // compat color state lists. It falls back to the holder's own getColorStateList when the
        // attribute is absent, holds no resource id, or the AppCompat lookup returns null.
        @JvmStatic
        fun resolveColorStateListFromHolder(context: Context, hb: TintTypedArray, index: Int): ColorStateList? {
            val a = hb.wrappedTypeArray
            if (a.hasValue(index)) {
                val resourceId = a.getResourceId(index, Resources.ID_NULL)
                if (resourceId != Resources.ID_NULL) {
                    val fromResource = AppCompatResources.getColorStateList(context, resourceId)
                    if (fromResource != null) {
                        return fromResource
                    }
                }
            }
            return hb.getColorStateList(index)
        }

        // Uses the same lookup order as the color helpers, but for drawables: an
        // AppCompatResources drawable for the referenced id, else the TypedArray's own
        // getDrawable, which may be null.
        fun resolveDrawable(context: Context, a: TypedArray, index: Int): Drawable? {
            if (a.hasValue(index)) {
                val resourceId = a.getResourceId(index, Resources.ID_NULL)
                if (resourceId != Resources.ID_NULL) {
                    val fromResource = AppCompatResources.getDrawable(context, resourceId)
                    if (fromResource != null) {
                        return fromResource
                    }
                }
            }
            return a.getDrawable(index)
        }

        // Works like resolveColorStateListFromHolder, but reads a plain TypedArray for both the
        // resource id and the fallback.
        @JvmStatic
        fun resolveColorStateList(context: Context, a: TypedArray, index: Int): ColorStateList? {
            if (a.hasValue(index)) {
                val resourceId = a.getResourceId(index, Resources.ID_NULL)
                if (resourceId != Resources.ID_NULL) {
                    val fromResource = AppCompatResources.getColorStateList(context, resourceId)
                    if (fromResource != null) {
                        return fromResource
                    }
                }
            }
            return a.getColorStateList(index)
        }

        /** Returns the delay support of the context's interceptor, or the default one. */
        fun delayOf(context: CoroutineContext): DelayScheduler {
            // The scheduler comes from the context's ContinuationInterceptor only when that
            // interceptor also implements DelayScheduler; delayMillis uses the result to schedule
            // its resume.
            val element = context[ContinuationInterceptor]
            val delay = element as? DelayScheduler
            return delay ?: DefaultDelayScheduler.INSTANCE
        }

        /**
         * Builds the history sent to the model: the system prompt, the stored conversation up to
         * [messageId] and finally the current message with [imageData].
         */
        suspend fun buildHistoryMessages(
            chat: ChatActivity,
            messageId: Long,
            imageData: List<Any?>?,
            chatId: Long
        ): List<ChatMessage> {
            // Message order is fixed: an optional system entry, then the history pairs oldest
            // first, then the current user message last.
            val messages = ArrayList<ChatMessage>()
            if (!chat.systemPrompt.isBlank()) {
                val systemContent: String
                // The expression hints set by sendMessage are appended to the system prompt once
                // and then cleared, so the next request does not repeat them. When the system
                // prompt is blank they are cleared without being sent.
                if (chat.expressionHints != null) {
                    systemContent = chat.systemPrompt + chat.expressionHints
                    chat.expressionHints = null
                } else {
                    systemContent = chat.systemPrompt
                }
                messages.add(ChatMessage(Role.SYSTEM, systemContent))
            } else {
                chat.expressionHints = null
            }
            // Loads every message of the chat on the IO dispatcher; the cast assumes the block
            // returns a list of MessageEntity.
            val all = withContext(Dispatchers.IO, LoadChatHistoryBlock(chatId, chat)) as List<MessageEntity>
            val chain = ArrayList<MessageEntity>()
            var history: List<MessageEntity> = chain
            // If messageId is not in the chat, chain stays empty, so only the system entry is
            // returned.
            if (all.firstOrNull { it.id == messageId } != null) {
                // Walk from the message up through its parents.
                var parentId: Long? = messageId
                val path = ArrayList<MessageEntity>()
                // Each parent is inserted at the front, so path ends up root first and the message
                // itself last. A parentId that is not among the loaded messages ends the walk, and
                // the older part of the thread is left out.
                while (parentId != null) {
                    val entity = all.firstOrNull { it.id == parentId } ?: break
                    path.add(0, entity)
                    parentId = entity.parentId
                }
                chain.addAll(path)
            }
            // Because chain ends with the message itself, current is that message and history
            // becomes its ancestors only. The message is added separately at the end together with
            // imageData.
            val current = chain.lastOrNull { it.id == messageId }
            if (current != null) {
                history = history.dropLast(1)
            }
            // Groups the ancestors into exchanges. A user message followed by an assistant message
            // forms one pair; a user message followed by another user message, or by nothing,
            // pairs with null; an assistant message without a user message before it pairs with a
            // null user. Example: U1 A1 U2 U3 A3 gives (U1,A1), (U2,null), (U3,A3).
            val pairs = ArrayList<MessagePair>()
            var i = 0
            while (i < history.size) {
                val entity = history[i]
                if (entity.isUser) {
                    val next = history.getOrNull(i + 1)
                    if (next != null && !next.isUser) {
                        pairs.add(MessagePair(entity, next))
                        i += 2
                        continue
                    }
                    pairs.add(MessagePair(entity, null))
                    i += 1
                    continue
                }
                pairs.add(MessagePair(null, entity))
                i++
            }
            val visible = ArrayList<MessagePair>()
            var limited: List<MessagePair> = visible
            for (pair in pairs) {
                val user = pair.user
                // "#--#" marks a message with no text. A pair is kept only if at least one side
                // exists and has real content.
                val userEmpty = user == null || user.content == "#--#"
                val assistant = pair.assistant
                val assistantEmpty = assistant == null || assistant.content == "#--#"
                if (userEmpty && assistantEmpty) {
                    continue
                }
                visible.add(pair)
            }
            // Int.MAX_VALUE means no limit, and zero or less sends no history at all. Any other
            // limit keeps only the newest pairs: 5 visible pairs with a limit of 2 keep pairs 4
            // and 5.
            val historyLimit = chat.historyLimit
            if (historyLimit != Int.MAX_VALUE) {
                if (historyLimit <= 0) {
                    limited = emptyList()
                } else if (visible.size > chat.historyLimit) {
                    limited = visible.subList(visible.size - chat.historyLimit, visible.size)
                }
            }
            for (pair in limited) {
                val user = pair.user
                if (user != null) {
                    // Placeholder text is sent as an empty string. History messages carry no
                    // images; only the current message gets imageData.
                    val content = if (user.content == "#--#") "" else pair.user.content
                    messages.add(ChatMessage(Role.USER, content, null))
                }
                val assistant = pair.assistant
                if (assistant != null) {
                    var content = assistant.content
                    if (content == "#--#") {
                        content = ""
                    }
                    messages.add(ChatMessage(Role.ASSISTANT, content, null))
                }
            }
            if (current != null) {
                val content = current.content
                messages.add(ChatMessage(Role.USER, if (content == "#--#") "" else content, imageData))
            }
            return messages
        }

        // Does nothing when restoring is off or no chat is open (id 0). Otherwise it loads on IO
        // and hands the list to a block on the Main dispatcher, so the views are only touched on
        // the main thread.
        suspend fun reloadMessages(activity: ChatActivity) {
            if (!activity.restoreEnabled || activity.currentChatId == 0L) {
                return
            }
            val messages = withContext(Dispatchers.IO, LoadChatMessagesBlock(activity)) as List<Any?>
            withContext(Dispatchers.Main, ShowChatMessagesBlock(activity, messages))
        }

        // Maps a flag and a method index to a bit position in the two-part bitmap. Example: with
        // numMethods 5, method 3 maps to bit 3 for 0x2 and to bit 8 for 0x4. Any flag other than
        // 0x2 or 0x4 throws, including the hot flag 0x1, which writeHotMethods writes instead.
        fun getBitmapIndex(
            flag: Int,
            methodIndex: Int,
            numMethods: Int
        ): Int {
            return when (flag) {
                // The startup is stored first in the bitmap.
                0x2 -> methodIndex

                // The post startup is the second in the bitmap.
                0x4 -> methodIndex + numMethods

                0x1 -> throw IllegalStateException("HOT methods are not stored in the bitmap")
                else -> throw IllegalStateException("Unexpected flag: $flag")
            }
        }

        // Compresses at Deflater.BEST_SPEED. Closing the DeflaterOutputStream in use() finishes
        // the compressed stream before toByteArray reads it, and end() releases the native
        // deflater even when writing throws.
        fun deflate(bytes: ByteArray): ByteArray {
            val deflater = Deflater(Deflater.BEST_SPEED)
            val outputStream = ByteArrayOutputStream()
            try {
                DeflaterOutputStream(outputStream, deflater).use { deflaterOutputStream ->
                    deflaterOutputStream.write(
                        bytes
                    )
                }
            } finally {
                deflater.end()
            }
            return outputStream.toByteArray()
        }

        // Converts one sRGB channel in 0..1 to linear light: a straight line at or below 0.04045
        // and a 2.4 power curve above it. Example: 0.5 gives ((0.5 + 0.055) / 1.055)^2.4 ≈ 0.214.
        fun srgbToLinear(f2: Float): Float =
            if (f2 <= 0.04045f) f2 / 12.92f else Math.pow(
                ((f2 + 0.055f) / 1.055f).toDouble(),
                2.4000000953674316,
            )
                .toFloat()

        // Reverses srgbToLinear, using the exponent 1/2.4 above 0.0031308. Example: 0.5 gives
        // 1.055 × 0.5^(1/2.4) − 0.055 ≈ 0.735.
        fun linearToSrgb(f: Float): Float =
            if (f <= 0.0031308f) f * 12.92f else (Math.pow(
                f.toDouble(),
                0.4166666567325592
            ) * 1.0549999475479126 - 0.054999999701976776).toFloat()

        // Runs the Material theme and text appearance checks first, and both throw
        // IllegalArgumentException on a theme that does not comply. Only then are the attributes
        // obtained; the caller owns the returned TypedArray and must recycle it.
        fun obtainStyledAttributes(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int,
            vararg textAppearanceResIndices: Int
        ): TypedArray {
            checkCompatibleTheme(context, set, defStyleAttr, defStyleRes)
            checkTextAppearance(context, set, attrs, defStyleAttr, defStyleRes, *textAppearanceResIndices)
            return context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
        }

        /** Mixes two ARGB colors in linear color space. */
        fun blendColors(startColor: Int, fraction: Float, endColor: Int): Int {
            // Equal colors, and fractions at or outside 0..1, return an endpoint unchanged, so no
            // rounding error appears at the ends.
            if (startColor == endColor) {
                return startColor
            }
            if (fraction <= 0.0f) {
                return startColor
            }
            if (fraction >= 1.0f) {
                return endColor
            }
            // RGB channels are converted to linear light before interpolating, while alpha is
            // interpolated directly. Example: black to white at 0.5 gives linear 0.5, which
            // converts back to sRGB ≈ 0.735; × 255 ≈ 187.5 rounds to 188 (0xBC) per channel,
            // lighter than the 128 a plain sRGB average would give.
            val startA = ((startColor shr 24) and 0xff) / 255.0f
            val startR = srgbToLinear(((startColor shr 16) and 0xff) / 255.0f)
            val startG = srgbToLinear(((startColor shr 8) and 0xff) / 255.0f)
            val startB = srgbToLinear((startColor and 0xff) / 255.0f)
            val endR = srgbToLinear(((endColor shr 16) and 0xff) / 255.0f)
            val endG = srgbToLinear(((endColor shr 8) and 0xff) / 255.0f)
            val endB = srgbToLinear((endColor and 0xff) / 255.0f)
            val a = (((endColor shr 24) and 0xff) / 255.0f - startA) * fraction + startA
            val r = (endR - startR) * fraction + startR
            val g = (endG - startG) * fraction + startG
            val b = (endB - startB) * fraction + startB
            val red = linearToSrgb(r) * 255.0f
            val green = linearToSrgb(g) * 255.0f
            val blue = linearToSrgb(b) * 255.0f
            val alphaBits = Math.round(a * 255.0f) shl 24
            val rgBits = (Math.round(red) shl 16) or alphaBits or (Math.round(green) shl 8)
            return Math.round(blue) or rgBits
        }

        // Builds the text prompt from the extracted attachment texts. PrepareAttachmentsBlock runs
        // on Main first. coroutineScope then returns only after every child started by
        // CollectAttachmentTextsBlock has finished; those children fill results by attachment
        // index and record failed indices. Null slots and failed indices are skipped, and if
        // nothing remains the method throws with the no_attachments_processed string.
        @JvmStatic
        suspend fun buildAttachmentPrompt(ai: ChatActivity, userRequest: String, attachments: List<Any?>): String {
            val results = arrayOfNulls<String>(attachments.size)
            val failedIndices = LinkedHashSet<Int>()
            withContext(Dispatchers.Main, PrepareAttachmentsBlock(ai))
            coroutineScope(CollectAttachmentTextsBlock(attachments, ai, results, failedIndices))
            val texts = ArrayList<String>()
            for ((index, text) in results.withIndex()) {
                if (text != null && !failedIndices.contains(index)) {
                    texts.add(text)
                }
            }
            val indexedAttachments = CollectionHelpers.toArrayList(texts)
            if (indexedAttachments.isEmpty()) {
                throw Exception(ai.getString(R.string.no_attachments_processed))
            }
            // Layout: the context header, then for each kept text a blank line, a numbered heading
            // and the text, then a blank line, the request header and the user's request. Headings
            // count from 1 by position in the kept list, not by original attachment index.
            return buildString {
                appendLine(ai.getString(R.string.prompt_context_from_attachments))
                indexedAttachments.forEachIndexed { index, content ->
                    appendLine()
                    appendLine(ai.getString(R.string.prompt_attachment_number, index + 1))
                    appendLine(content)
                }
                appendLine()
                appendLine(ai.getString(R.string.prompt_user_request))
                appendLine(userRequest)
            }
        }

        // Accepts both cases, so 'b' and 'B' both give 11; any other character throws
        // IllegalArgumentException.
        fun hexDigitValue(c: Char): Int {
            return when (c) {
                in '0'..'9' -> c - '0'
                in 'a'..'f' -> c - 'a' + 10
                in 'A'..'F' -> c - 'A' + 10
                else -> throw IllegalArgumentException("Unexpected hex digit: $c")
            }
        }

        // Returns the bytes left after padding. When flag bit 0x8 is set, one byte is first taken
        // from length, then padding is subtracted. Example: length 10, flags 0x8 and padding 3
        // give 9 − 3 = 6, while padding 10 would throw IOException with the PROTOCOL_ERROR
        // message.
        fun subtractPadding(length: Int, flags: Int, padding: Int): Int {
            var remainingLength = length
            if (flags and 0x8 != 0) {
                remainingLength--
            }
            if (padding > remainingLength) {
                throw IOException(
                    "PROTOCOL_ERROR padding $padding > remaining length $remainingLength",
                )
            }
            return remainingLength - padding
        }

        // Builds a lookup structure for matching byte strings. The options are sorted, each sorted
        // slot records the caller's index of its option, and options that a prefix with a lower
        // caller index makes unreachable are dropped. buildTrieRecursive then encodes the trie as
        // ints. The returned OptionsTrie keeps the options in caller order, and with no options
        // the trie is the two ints 0 and -1.
        fun buildOptionsTrie(vararg options: ByteStringOption): OptionsTrie {
            if (options.isEmpty()) {
                return OptionsTrie(arrayOf(), intArrayOf(0, -1))
            }
            // Sorting a copy leaves options in caller order; the indexes written into the trie
            // refer to that order.
            val list = ArrayList<ByteStringOption>(ArrayCollection(options, false))
            if (list.size > 1) {
                Collections.sort(list)
            }
            // indexes starts as one -1 per option and is filled below so that indexes[sorted
            // position] holds the caller index.
            val placeholders = ArrayList<Int>(options.size)
            for (option in options) {
                placeholders.add(-1)
            }
            val placeholderArray = placeholders.toTypedArray()
            val copy = Arrays.copyOf(placeholderArray, placeholderArray.size)
            val indexes: ArrayList<Int> = if (copy.isEmpty()) {
                ArrayList()
            } else {
                ArrayList(ArrayCollection(copy, true))
            }
            // Record the caller's index of each option at its sorted position.
            var callerIndex = 0
            // Binary-searches each option in the sorted list, and an exact match stops with
            // position at its slot. Example: options ("b", "a") sort to ("a", "b"), so indexes
            // becomes [1, 0].
            for (option in options) {
                var high = list.size
                val size = list.size
                if (high < 0) {
                    throw IllegalArgumentException("fromIndex (0) is greater than toIndex ($high).")
                }
                if (high > size) {
                    throw IndexOutOfBoundsException("toIndex ($high) is greater than size ($size).")
                }
                high--
                var low = 0
                var position: Int
                while (true) {
                    if (low > high) {
                        low++
                        position = -low
                        break
                    }
                    position = (low + high) ushr 1
                    val cmp = ChatUiHelpers.compareValues(list[position], option)
                    if (cmp < 0) {
                        low = position + 1
                        continue
                    }
                    if (cmp <= 0) {
                        break
                    }
                    high = position - 1
                }
                indexes[position] = callerIndex
                callerIndex++
            }
            if (list[0].size() <= 0) {
                throw IllegalArgumentException("the empty byte string is not a supported option")
            }
            // Drop options that can never be reached because an earlier prefix already matches.
            var a = 0
            while (a < list.size) {
                val prefix = list[a]
                var b = a + 1
                while (b < list.size) {
                    val option = list[b]
                    if (!option.startsWith(prefix, prefix.size())) {
                        break
                    }
                    // Equal length together with a shared prefix means the two strings are equal,
                    // so duplicates are rejected here.
                    if (option.size() == prefix.size()) {
                        throw IllegalArgumentException("duplicate option: $option")
                    }
                    // A longer option whose prefix was given earlier by the caller can never
                    // match, because the prefix matches first, so it is removed from both lists.
                    // When the longer option was given first, both are kept. Example: ("ab",
                    // "abc") drops "abc", while ("abc", "ab") keeps both.
                    if (indexes[b] > indexes[a]) {
                        list.removeAt(b)
                        indexes.removeAt(b)
                        // Continues without b++ because removeAt shifted the next option into slot
                        // b.
                        continue
                    }
                    b++
                }
                a++
            }
            // The okio Buffer writes and reads ints big-endian in the same order, so trie[i] is
            // the i-th int written; the buffer's byte size divided by 4 gives the array length.
            val trieBytes = WriteBuffer()
            buildTrieRecursive(0L, trieBytes, 0, list, 0, list.size, indexes)
            val trie = IntArray((trieBytes.size / 4).toInt())
            var i = 0
            while (!trieBytes.exhausted()) {
                trie[i] = trieBytes.readInt()
                i++
            }
            val optionsCopy = Arrays.copyOf(options, options.size)
            return OptionsTrie(optionsCopy as Array<ByteStringOption>, trie)
        }

        // Encodes byteStrings[fromIndex, toIndex), which all share their first byteStringOffset
        // bytes, as one node followed by its children; offsets count ints from the start of the
        // trie. A select node is its choice count, a prefix index, one byte per choice, then per
        // choice either a result index (≥ 0) or minus the child's offset. A scan node is minus its
        // byte count, a prefix index, those bytes, then one result index or minus the child's
        // offset. The prefix index is the caller index of an option ending exactly here, else -1.
        fun buildTrieRecursive(
            nodeOffset: Long,
            node: WriteBuffer,
            byteStringOffset: Int,
            byteStrings: ArrayList<ByteStringOption>,
            fromIndex: Int,
            toIndex: Int,
            indexes: ArrayList<Int>
        ) {
            var byteOffset = byteStringOffset
            var from = fromIndex
            // The range must be non-empty, and no option in it may be shorter than the current
            // offset; breaking either rule throws IllegalArgumentException.
            if (from >= toIndex) {
                throw IllegalArgumentException("Failed requirement.")
            }
            for (i in from until toIndex) {
                if (byteStrings[i].size() < byteOffset) {
                    throw IllegalArgumentException("Failed requirement.")
                }
            }
            var first = byteStrings[from]
            val last = byteStrings[toIndex - 1]
            val prefixIndex: Int
            // When the first option of the range ends exactly at this offset, its caller index
            // becomes the node's prefix index and it is left out of the branches below.
            if (byteOffset == first.size()) {
                prefixIndex = indexes[from]
                from++
                first = byteStrings[from]
            } else {
                prefixIndex = -1
            }
            // If the first and last options differ at this offset, the range needs a branch per
            // distinct byte; otherwise a scan node covers the bytes they share.
            if (first.byteAt(byteOffset) != last.byteAt(byteOffset)) {
                // Select node: one branch per distinct byte.
                var selectChoiceCount = 1
                for (i in from + 1 until toIndex) {
                    if (byteStrings[i - 1].byteAt(byteOffset) != byteStrings[i].byteAt(byteOffset)) {
                        selectChoiceCount++
                    }
                }
                // Children start after this node's 2 header ints, one byte int per choice and one
                // pointer int per choice. Example: at offset 0 with 3 choices, children start at 0
                // + 2 + 3 × 2 = 8.
                val childNodesOffset = node.size / 4L + nodeOffset + 2 + selectChoiceCount * 2
                node.writeInt(selectChoiceCount)
                node.writeInt(prefixIndex)
                for (i in from until toIndex) {
                    val rangeByte = byteStrings[i].byteAt(byteOffset)
                    if (i == from || rangeByte != byteStrings[i - 1].byteAt(byteOffset)) {
                        node.writeInt(rangeByte.toInt() and 0xff)
                    }
                }
                val childNodes = WriteBuffer()
                var rangeStart = from
                while (rangeStart < toIndex) {
                    val rangeByte = byteStrings[rangeStart].byteAt(byteOffset)
                    var rangeEnd = toIndex
                    for (i in rangeStart + 1 until toIndex) {
                        if (rangeByte != byteStrings[i].byteAt(byteOffset)) {
                            rangeEnd = i
                            break
                        }
                    }
                    // A single option that ends right after this byte needs no child node, so its
                    // caller index is written in place of a pointer.
                    if (rangeStart + 1 == rangeEnd && byteOffset + 1 == byteStrings[rangeStart].size()) {
                        node.writeInt(indexes[rangeStart])
                    } else {
                        // A pointer is written as minus the child's absolute int offset, which
                        // keeps it apart from result indexes, since those are never negative.
                        node.writeInt((childNodes.size / 4L + childNodesOffset).toInt() * -1)
                        buildTrieRecursive(childNodesOffset, childNodes, byteOffset + 1, byteStrings, rangeStart, rangeEnd, indexes)
                    }
                    rangeStart = rangeEnd
                }
                // The children are appended only after every pointer of this node is written,
                // which puts them at the offsets computed above.
                node.writeAll(childNodes)
            } else {
                // Scan node: the bytes shared by all options in the range.
                val min = Math.min(first.size(), last.size())
                // Counts the bytes, from the current offset on, that the first and last options
                // share; with "abc" and "abd" at offset 0 the scan covers "ab", 2 bytes.
                var scanByteCount = 0
                var i = byteOffset
                while (i < min && first.byteAt(i) == last.byteAt(i)) {
                    scanByteCount++
                    i++
                }
                // Children follow the 2 header ints, the scanned bytes, and one int that holds a
                // result index or a pointer.
                val childNodesOffset = node.size / 4L + nodeOffset + 2 + scanByteCount + 1L
                node.writeInt(-scanByteCount)
                node.writeInt(prefixIndex)
                val end = scanByteCount + byteOffset
                while (byteOffset < end) {
                    node.writeInt(first.byteAt(byteOffset).toInt() and 0xff)
                    byteOffset++
                }
                // With only one option left, it must end exactly after the scanned bytes; its
                // caller index is then stored in place of a pointer.
                if (from + 1 == toIndex) {
                    if (end != byteStrings[from].size()) {
                        throw IllegalStateException("Check failed.")
                    }
                    node.writeInt(indexes[from])
                } else {
                    val childNodes = WriteBuffer()
                    // childNodes is still empty here, so the pointer is simply minus
                    // childNodesOffset.
                    node.writeInt((childNodes.size / 4L + childNodesOffset).toInt() * -1)
                    buildTrieRecursive(childNodesOffset, childNodes, end, byteStrings, from, toIndex, indexes)
                    node.writeAll(childNodes)
                }
            }
        }

        // Adds one attachment and its row view, keeping ai.attachments and ai.attachmentBindings
        // index-aligned: both append at the end here, and removeAttachment removes the same
        // position from both. When the list is full, the last attachment is replaced rather than
        // the oldest.
        @JvmStatic
        fun addAttachmentView(ai: ChatActivity, attachment: Attachment) {
            val attachments = ai.attachments
            if (attachments.size >= ai.maxAttachments) {
                // Remove the last attachment if at limit
                removeAttachment(ai, attachments.size - 1)
            }

            attachments.add(attachment)

            val inflater = ai.layoutInflater
            val attachmentView = inflater.inflate(R.layout.r_aeo, ai.attachmentsContainer, false)

            val iconView = attachmentView.findViewById<ImageView>(R.id.attachment_icon)
            val nameView = attachmentView.findViewById<TextView>(R.id.attachment_name)
            val statusView = attachmentView.findViewById<TextView>(R.id.attachment_status)
            val removeButton = attachmentView.findViewById<ImageButton>(R.id.remove_attachment_button)

            // Set icon based on type
            val iconResId = when (attachment.type) {
                MessageKind.IMAGE -> R.drawable.ic_image
                MessageKind.FILE -> R.drawable.ic_attach
            }
            iconView.setImageResource(iconResId)

            // Long names keep their first and last seven characters
            var name = attachment.name
            if (name != null) {
                // Example: "quarterly_report_final.pdf" (26 characters) is shown as
                // "quarternal.pdf". Names of 14 or fewer characters are shown whole, and a null
                // name is shown as "file".
                if (name.length > 14) {
                    name = name.take(7) + name.takeLast(7)
                }
            } else {
                name = "file"
            }
            nameView.text = name

            // The position is looked up at click time by view identity, because earlier removals
            // shift indexes after this row was created.
            removeButton.setOnClickListener {
                val position = ai.attachmentBindings.indexOfFirst { it.view == attachmentView }
                if (position >= 0) {
                    removeAttachment(ai, position)
                }
            }

            ChatUiHelpers.styleAttachmentView(ai, attachmentView, ai.vsStyle)

            ai.attachmentBindings.add(AttachmentBinding(attachment, attachmentView))

            ai.attachmentsContainer.addView(attachmentView)
            ai.attachmentsScroll.visibility = View.VISIBLE

            // Refreshes the attach button's look now that the list is non-empty.
            updateAttachButton(ai)
        }

        // Ignores positions out of range. Otherwise it removes the same index from attachments and
        // attachmentBindings, detaches that row's view, and hides the strip when the list becomes
        // empty.
        @JvmStatic
        fun removeAttachment(ai: ChatActivity, position: Int) {
            if (position < 0 || position >= ai.attachments.size) return
            ai.attachments.removeAt(position)

            // Remove the view from container
            val removedView = ai.attachmentBindings.removeAt(position)
            ai.attachmentsContainer.removeView(removedView.view)
            // Hide scroll view if no more attachments
            if (ai.attachments.isEmpty()) {
                ai.attachmentsScroll.visibility = View.GONE
            }

            updateAttachButton(ai)
        }

        // Extracts text from a snapshot of the attachments and, on success, launches a send of the
        // combined prompt on the activity's lifecycle scope. Every row is first marked as
        // processing. ProcessAttachmentTextsBlock fills results by index and records failures, and
        // coroutineScope waits until it has finished. When nothing is left,
        // NoAttachmentsProcessedBlock runs on Main and no message is sent; any exception goes to
        // AttachmentErrorBlock on Main instead of propagating.
        suspend fun processAttachments(ai: ChatActivity, userText: String) {
            // toList takes a copy, so changes to ai.attachments during processing do not change
            // which attachments are read or the size of results.
            val attachments = ai.attachments.toList()
            val results = arrayOfNulls<String>(attachments.size)
            val failedIndices = LinkedHashSet<Int>()

            for (i in attachments.indices) {
                setAttachmentStatus(
                    ai,
                    i,
                    true,
                    ai.getString(R.string.processing)
                )
            }

            try {
                coroutineScope(ProcessAttachmentTextsBlock(attachments, ai, results, failedIndices))

                val allProcessedAttachments = ArrayList<String>()
                for (i in results.indices) {
                    val contentBlock = results[i]
                    if (contentBlock != null && !failedIndices.contains(i)) {
                        allProcessedAttachments.add(contentBlock)
                    }
                }

                val uniqueAttachments = CollectionHelpers.toArrayList(allProcessedAttachments)

                if (uniqueAttachments.isEmpty()) {
                    withContext(Dispatchers.Main, NoAttachmentsProcessedBlock(ai))
                    return
                }

                // Build the prompt incorporating all processed attachments and the user's text
                val prompt = buildString {
                    appendLine(ai.getString(R.string.prompt_context_from_attachments))
                    uniqueAttachments.forEachIndexed { index, content ->
                        appendLine()
                        appendLine(ai.getString(R.string.prompt_attachment_number, index + 1))
                        appendLine(content)
                    }
                    appendLine()
                    appendLine(ai.getString(R.string.prompt_user_request))
                    appendLine(userText)
                }
                // The processed-state update runs on Main before the send is launched, and the
                // send itself is not awaited here.
                withContext(Dispatchers.Main, AttachmentsProcessedBlock(ai))

                ChatUiHelpers.lifecycleScopeOf(ai).launch(block = SendMessageBlock(ai, prompt))
            } catch (e: Exception) {
                withContext(Dispatchers.Main, AttachmentErrorBlock(ai, e))
            }
        }

        // Attaches the SavedStateHandleController stored in the view model's tag map to the
        // registry and lifecycle, once, and then arranges the registry's recreator. The tag is
        // read while holding the map's monitor. A missing map, a missing controller or a
        // controller that is already attached leads to no action.
        fun attachSavedStateHandle(
            viewModel: ViewModelBase,
            registry: StateRegistry,
            lifecycle: androidx.lifecycle.Lifecycle
        ) {
            val bagOfTags = viewModel.bagOfTags
            val tag: Any?
            if (bagOfTags == null) {
                tag = null
            } else {
                synchronized(bagOfTags) {
                    tag = viewModel.bagOfTags["androidx.lifecycle.savedstate.vm.tag"]
                }
            }
            val controller = tag as SavedStateHandleController?
            if (controller != null && !controller.isAttached) {
                controller.attachToLifecycle(registry, lifecycle)
                val state = lifecycle.currentState
                // A lifecycle in CREATED or DESTROYED gets a RecreatorObserver, while INITIALIZED,
                // or STARTED and later, schedules the recreator at once.
                if (state != LifecycleState.INITIALIZED && state.compareTo(LifecycleState.STARTED) < 0) {
                    lifecycle.addObserver(RecreatorObserver(registry, lifecycle))
                } else {
                    registry.scheduleRecreator()
                }
            }
        }

        /** Sends one attachment to the selected provider and returns the streamed answer. */
        suspend fun describeAttachment(
            activity: ChatActivity,
            attachment: Attachment,
            prompt: String,
            model: AiModel
        ): String {
            // Images are base64-encoded on IO and sent as image data. Files are read as text on IO
            // and sent as a FileContent, with the name defaulting to file.txt and the type to
            // text/plain.
            val message: ChatMessage = when (attachment.type) {
                MessageKind.IMAGE -> {
                    val encoded = encodeImageToBase64(attachment, activity) as String
                    ChatMessage(Role.USER, prompt, singletonList(encoded))
                }

                MessageKind.FILE -> {
                    val text = withContext(Dispatchers.IO, ReadFileTextBlock(attachment, activity)) as String
                    ChatMessage(
                        Role.USER,
                        prompt,
                        files = singletonList(
                            FileContent(
                                attachment.name ?: "file.txt",
                                text,
                                attachment.mimeType ?: "text/plain"
                            )
                        )
                    )
                }
            }
            val builder = StringBuilder()
            // Chooses the provider as follows: the registry's dedicated provider for the app's own
            // provider id, the registered provider for any other id, and the fallback when that id
            // is unknown, absent, or no model is selected. If even the fallback is null, an error
            // is shown and an empty string is returned.
            val registry = ProviderRegistry.getInstance(activity)
            val selected = activity.selectedModel
            var provider: AiProvider?
            if (selected != null) {
                val providerId = selected.providerId
                if (providerId != null) {
                    provider = if (providerId == "galrenor") {
                        registry.galreNorProvider as GalreNorProvider
                    } else {
                        registry.getProvider(providerId)
                    }
                    if (provider == null) {
                        provider = registry.fallbackProvider
                    }
                } else {
                    provider = registry.fallbackProvider
                }
            } else {
                provider = registry.fallbackProvider
            }
            if (provider == null) {
                activity.showError(R.string.provider_not_available)
                return ""
            }
            // Sends only this one message with the model's ids. collect suspends until the stream
            // ends, so the text read from builder afterwards, which the collector was given, holds
            // the whole answer.
            val stream = provider.sendRequest(singletonList(message), model.modelId, model.providerId, 1.0f) as ResponseFlow
            stream.collect(TextAppendCollector(0, builder))
            return builder.toString()
        }

        // Freezes a ListBuilder. A builder with a backingList throws IllegalStateException, and
        // checkIsMutable runs before isReadOnly is set. An empty builder yields the shared
        // ListBuilder.EMPTY instead of itself.
        fun build(builder: ListBuilder): ListBuilder {
            if (builder.backingList != null) {
                throw IllegalStateException()
            }
            builder.checkIsMutable()
            builder.isReadOnly = true
            return if (builder.length <= 0) ListBuilder.EMPTY else builder
        }

        // Shows or hides a row's status text and progress bar together. The text is replaced only
        // while processing, so hiding keeps the previous text. The remove button is enabled in
        // both cases, and indexes outside attachmentBindings are ignored.
        fun setAttachmentStatus(
            ai: ChatActivity,
            index: Int,
            isProcessing: Boolean,
            statusText: String
        ) {
            if (index < 0 || index >= ai.attachmentBindings.size) return

            val attachmentBinding = ai.attachmentBindings[index]
            attachmentBinding.isProcessing = isProcessing
            val attachmentView = attachmentBinding.view

            val statusView = attachmentView.findViewById<TextView>(R.id.attachment_status)
            val progressBar = attachmentView.findViewById<ProgressBar>(R.id.attachment_progress)
            val removeButton =
                attachmentView.findViewById<ImageButton>(R.id.remove_attachment_button)

            val visibility: Int
            if (isProcessing) {
                statusView.text = statusText
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
            statusView.visibility = visibility
            progressBar.visibility = visibility
            removeButton.isEnabled = true
        }

        // Creates an empty JPEG file, exposes it through FileProvider and asks a camera app to
        // write the photo there. photoUri is stored on the activity before launching so the result
        // can be found later. Any exception, including a FileProvider authority that is not
        // configured or a temp file that cannot be created, shows the error_opening_camera toast.
        fun openCamera(ai: ChatActivity) {
            try {
                val photoFile: File = createImageFile(ai)
                val photoUri = FileProvider.getUriForFile(
                    ai,
                    "${ai.packageName}.fileprovider",
                    photoFile
                )
                ai.photoUri = photoUri

                val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
                    // Put the output file URI
                    putExtra(MediaStore.EXTRA_OUTPUT, photoUri)

                    // Ask camera apps for the back camera
                    putExtra("android.intent.extras.CAMERA_FACING", 0)
                    putExtra(
                        "android.intent.extras.LENS_FACING_FRONT",
                        0
                    )
                    putExtra("android.intent.extra.USE_FRONT_CAMERA", false)
                    putExtra("camerasensortype", 2)
                    putExtra("previous_mode", "rear")

                    // Add required flags for granting permissions
                    addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                // Check if there's an app that can handle this intent
                if (intent.resolveActivity(ai.packageManager) != null) {
                    ai.cameraLauncher.launch(intent, null)
                } else {
                    // No camera app available
                    ai.showToast(
                        ai.getString(R.string.error_no_camera_app),
                        Toast.LENGTH_SHORT
                    )
                }
            } catch (ex: Exception) {
                ai.showToast(
                    ai.getString(R.string.error_opening_camera),
                    Toast.LENGTH_SHORT
                )
            }
        }

        // File.createTempFile inserts generated characters between prefix and suffix, so two
        // photos taken in the same second still get distinct names. If getExternalFilesDir returns
        // null, the default temporary directory is used.
        fun createImageFile(ai: ChatActivity): File {
            // Create an image file name
            val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
            val storageDir: File? = ai.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            return File.createTempFile(
                "PHOTO_${timeStamp}_",  /* prefix */
                ".jpg",  /* suffix */
                storageDir /* directory */
            )
        }

        // In the vs style the shared setButtonActive helper shows the state. Otherwise the icon
        // keeps full alpha and is tinted with the accent color when attachments exist and gray
        // when there are none.
        fun updateAttachButton(ai: ChatActivity) {
            val isV = ai.vsStyle
            val hasAttachments = ai.attachments.isNotEmpty()

            if (isV) {
                ChatUiHelpers.setButtonActive(ai, ai.attachButton, hasAttachments)
            } else {
                ai.attachButton.alpha = 1.0f
                val color = ColorHelpers.getColor(
                    ai,
                    if (hasAttachments) R.color.color_accent_icon else R.color.gray
                )
                ai.attachButton.setColorFilter(color)
            }
        }

        // Decodes profileCount entries from an inflated body in two passes. The first pass reads
        // every header (key length, class count, hot region size, checksum, method id count, all
        // little-endian) with its UTF-8 key. The second pass reads, per profile, its hot methods,
        // class list and flag bitmap in that order. Headers are 16 bytes plus the key, the layout
        // writeDexHeader writes, and an empty stream returns no profiles.
        fun parseProfiles(
            stream: ByteArrayInputStream,
            defaultKey: String,
            profileCount: Int,
        ): Array<ProfileEntry> {
            if (stream.available() == 0) {
                return arrayOf()
            }
            var currentProfileId: Int
            var profile: ProfileEntry
            val profiles =
                Array(profileCount) {
                    val keySize = readUnsignedLE(stream, 2).toInt()
                    val classSetSize = readUnsignedLE(stream, 2).toInt()
                    val hotMethodRegionSize = readUnsignedLE(stream, 4)
                    val dexChecksum = readUnsignedLE(stream, 4)
                    val numMethodIds = readUnsignedLE(stream, 4)

                    val keyName =
                        String(readExactly(stream, keySize), StandardCharsets.UTF_8)

                    // Methods start as an empty TreeMap, so their keys iterate in ascending order
                    // when writeHotMethods computes gaps later.
                    ProfileEntry(
                        defaultKey,
                        keyName,
                        dexChecksum,
                        classSetSize,
                        hotMethodRegionSize.toInt(),
                        numMethodIds.toInt(),
                        IntArray(classSetSize),
                        TreeMap()
                    )
                }

            for (i in 0 until profileCount) {
                profile = profiles[i]
                val start = stream.available()
                // available() counts the bytes left, so the hot region ends once
                // hotMethodRegionSize more bytes have been consumed.
                val end = start - profile.hotMethodRegionSize
                var accMethodsIdx = 0
                // Read methods from hot delta methods
                while (stream.available() > end) {
                    // Method indexes are stored as gaps from the previous one: gaps 3, 4, 5 decode
                    // to methods 3, 7 and 12, each marked with flag 0x1.
                    currentProfileId = readUnsignedLE(stream, 2).toInt()
                    accMethodsIdx += currentProfileId
                    profile.methods[accMethodsIdx] = 0x1
                    // hot method, skip its inline caches
                    val iLength = readUnsignedLE(stream, 2).toInt()
                    for (j in 0 until iLength) {
                        readUnsignedLE(stream, 2)
                        val iCount = readUnsignedLE(stream, 1).toInt()
                        // Counts 6 and 7 have no type entries after them, so reading moves on to
                        // the next entry.
                        if (iCount == 6 || iCount == 7) {
                            continue
                        }
                        for (k in 0 until iCount) {
                            readUnsignedLE(stream, 1)
                            val typeCount = readUnsignedLE(stream, 1).toInt()
                            for (l in 0 until typeCount) {
                                readUnsignedLE(stream, 2)
                            }
                        }
                    }
                }

                // A region that does not end exactly at its declared size throws instead of being
                // read as the class list.
                if (stream.available() != end) {
                    throw IllegalStateException("Read too much data during profile line parse")
                }

                profile.classes = readUnsignedShortDeltas(stream, profile.classSetSize)

                val g = profile.numMethodIds
                // BitSet.valueOf numbers bits from bit 0 of byte 0, the same order
                // writeFlagsBitmap uses, so the positions from getBitmapIndex line up. Example:
                // numMethodIds 5 reads 2 bytes.
                val bitset =
                    BitSet.valueOf(
                        readExactly(
                            stream,
                            ((g * 2 + 7) and 7.inv()) / 8
                        )
                    )
                for (m in 0 until g) {
                    var flags = 0
                    if (bitset[
                            getBitmapIndex(
                                flag = 0x2,
                                methodIndex = m,
                                numMethods = g
                            )
                        ]
                    ) {
                        flags = flags or 0x2
                    }
                    if (bitset[
                            getBitmapIndex(
                                flag = 0x4,
                                methodIndex = m,
                                numMethods = g
                            )
                        ]
                    ) {
                        flags = flags or 0x4
                    }
                    // Only methods with at least one bitmap flag are touched, and their flags are
                    // ORed onto any hot flag already stored, so a hot method with 0x2 ends up with
                    // 0x3.
                    if (flags != 0) {
                        val currentFlags = profile.methods[m] ?: 0
                        profile.methods[m] = currentFlags or flags
                    }
                }
            }
            return profiles
        }

        // Loops because InputStream.read may return fewer bytes than asked for. Reaching the end
        // of the stream before length bytes throws IllegalStateException, and a length of 0
        // returns an empty array without reading.
        fun readExactly(
            stream: InputStream,
            length: Int
        ): ByteArray {
            val bytes = ByteArray(length)
            var bytesRead = 0
            while (bytesRead < length) {
                val read = stream.read(bytes, bytesRead, length - bytesRead)
                if (read < 0) {
                    throw IllegalStateException("Not enough bytes to read: " + length)
                }
                bytesRead += read
            }
            return bytes
        }

        /**
         * Inflates [length] bytes from [stream] and returns the bytes inflated.
         *
         * @throws IllegalStateException if there is not enough data to inflate.
         */
        fun inflateBytes(
            stream: FileInputStream,
            length: Int,
            inflatedSize: Int
        ): ByteArray {
            // Feeds compressed data to the inflater in chunks of up to 2048 bytes, writing the
            // output straight into an array of the expected inflated size. After the loop the
            // compressed byte count must equal length exactly and the inflater must have finished,
            // or IllegalStateException is thrown. A DataFormatException is rethrown as
            // IllegalStateException with its message, and end() releases the native inflater on
            // every path.
            val inflater = Inflater()
            try {
                val inflatedBytes = ByteArray(inflatedSize)
                val buffer = ByteArray(2048)
                var totalBytesRead = 0
                var totalBytesInflated = 0
                while (!inflater.finished() &&
                    !inflater.needsDictionary() &&
                    totalBytesRead < length
                ) {
                    val read = stream.read(buffer)
                    if (read < 0) {
                        throw IllegalStateException(
                            "Invalid zip data. Stream ended after $totalBytesRead bytes. " +
                                "Expected $length bytes"
                        )
                    }
                    inflater.setInput(buffer, 0, read)
                    try {
                        totalBytesInflated += inflater.inflate(
                            inflatedBytes, totalBytesInflated, inflatedSize - totalBytesInflated
                        )
                    } catch (e: DataFormatException) {
                        throw IllegalStateException(e.message)
                    }
                    totalBytesRead += read
                }
                if (totalBytesRead != length) {
                    throw IllegalStateException(
                        "Didn't read enough bytes during decompression. " +
                            "expected=" + length + " actual=" + totalBytesRead
                    )
                }
                if (!inflater.finished()) {
                    throw IllegalStateException("Inflater did not finish")
                }
                return inflatedBytes
            } finally {
                inflater.end()
            }
        }

        /**
         * Reads an [Int] number of bytes encoded as a little-endian [Long].
         */
        fun readUnsignedLE(
            stream: InputStream,
            numBytes: Int
        ): Long {
            // Example: bytes 0x34 0x12 with numBytes 2 give 0x1234 = 4660. Masking with 0xFF keeps
            // negative bytes from sign-extending, so 0xFF reads as 255.
            val bytes = readExactly(stream, numBytes)
            var value: Long = 0
            for (i in 0 until numBytes) {
                val byteVal = (bytes[i].toLong() and 0xFFL)
                value += byteVal shl (8 * i)
            }
            return value
        }

        /**
         * Reads a [size]-length list of unsigned shorts encoded as unsigned LE short deltas
         * and returns the decoded integers.
         */
        fun readUnsignedShortDeltas(
            stream: ByteArrayInputStream,
            size: Int
        ): IntArray {
            // Example: deltas 2, 3, 0 decode to 2, 5, 5. The running total is an Int, so it is not
            // limited to 16 bits.
            var accumulator = 0
            val result = IntArray(size)
            for (i in 0 until size) {
                accumulator += readUnsignedLE(stream, 2).toInt()
                result[i] = accumulator
            }
            return result
        }

        // Reads a compressed profile file body, and only the V010_P magic is accepted. The layout
        // is a 1-byte profile count, then the inflated size and the compressed size as 4-byte
        // little-endian values, then the compressed bytes. A positive byte after the body throws.
        // The inflated bytes are parsed by parseProfiles with iKey as each profile's first
        // constructor argument.
        fun readProfileWithKey(
            stream: FileInputStream,
            iMagic: ByteArray,
            iKey: String
        ): Array<ProfileEntry> {
            if (!iMagic.contentEquals(ChatUiHelpers.V010_P)) throw IllegalStateException("Unsupported version")

            val iVendId = readUnsignedLE(stream, 1).toInt()
            val iInflatedSize = readUnsignedLE(stream, 4)
            val iBodySize = readUnsignedLE(stream, 4)
            val inflatedBytes = inflateBytes(stream, iBodySize.toInt(), iInflatedSize.toInt())
            if (stream.read() > 0) {
                throw IllegalStateException("Content found after the end of file")
            }

            return ByteArrayInputStream(inflatedBytes).use { parseProfiles(it, iKey, iVendId) }
        }

        // Applies a metadata body to existing profiles, matching each record to a profile by dex
        // name. A record is 2 skipped bytes, the key length, the UTF-8 key, a 4-byte type id count
        // and a 2-byte class count, followed by the class deltas. Every matched record sets
        // typeIdCount, but the class list replaces the profile's only for the V001_N version; a
        // key with no matching profile throws.
        fun readVersionedMetadata(
            stream: ByteArrayInputStream,
            iMagic: ByteArray,
            iLineCount: Int,
            baseLines: Array<ProfileEntry>
        ): Array<ProfileEntry> {
            // An empty metadata body returns an empty array, not baseLines, and leaves the
            // profiles untouched.
            if (stream.available() == 0) {
                return arrayOf()
            }

            if (iLineCount != baseLines.size) {
                throw IllegalStateException(
                    "Mismatched number of dex files found in metadata"
                )
            }

            for (i in 0 until iLineCount) {
                readUnsignedLE(stream, 2)
                val flagSize = readUnsignedLE(stream, 2).toInt()
                val key =
                    String(
                        readExactly(stream, flagSize),
                        StandardCharsets.UTF_8
                    )
                val typeIdCount = readUnsignedLE(stream, 4)
                val classCount = readUnsignedLE(stream, 2).toInt()

                var baseProfile: ProfileEntry? = null
                if (baseLines.isNotEmpty()) {
                    // The key part after the first '!' or, failing that, ':' is compared with
                    // dexName, so "base.apk!classes2.dex" matches "classes2.dex". A key that
                    // starts with the separator is compared whole.
                    var separatorIndex = key.indexOf("!")
                    if (separatorIndex < 0) {
                        separatorIndex = key.indexOf(":")
                    }
                    val relativeKey = if (separatorIndex > 0) {
                        key.substring(separatorIndex + 1)
                    } else {
                        key
                    }

                    for (profile in baseLines) {
                        if (profile.dexName == relativeKey) {
                            baseProfile = profile
                            break
                        }
                    }
                }

                if (baseProfile == null) {
                    throw IllegalStateException("Missing profile key: $key")
                }

                baseProfile.typeIdCount = typeIdCount

                val classIndexes =
                    readUnsignedShortDeltas(stream, classCount)

                if (iMagic.contentEquals(ChatUiHelpers.V001_N)) {
                    baseProfile.classSetSize = classCount
                    baseProfile.classes = classIndexes
                }
            }
            return baseLines
        }

        // Reads all record headers (key length, class count, key) first and then all class lists,
        // both in baseLines order. Each key must equal the dexName at the same position, or
        // IllegalStateException is thrown. The class count and class indexes are replaced from the
        // metadata, and an empty body returns an empty array.
        fun readDexFileMetadata(
            stream: ByteArrayInputStream,
            iTotalNumberOfDexFiles: Int,
            baseLines: Array<ProfileEntry>
        ): Array<ProfileEntry> {
            val numberOfBytesLeft = stream.available()
            if (numberOfBytesLeft == 0) {
                return arrayOf()
            }

            if (iTotalNumberOfDexFiles != baseLines.size) {
                throw IllegalStateException(
                    "Mismatched number of dex files found in metadata"
                )
            }

            val keys = arrayOfNulls<String>(iTotalNumberOfDexFiles)
            val dexProfileLines = IntArray(iTotalNumberOfDexFiles)

            for (i in 0 until iTotalNumberOfDexFiles) {
                val flagSize = readUnsignedLE(stream, 2).toInt()
                val lineCount = readUnsignedLE(stream, 2).toInt()
                val key =
                    String(
                        readExactly(stream, flagSize),
                        StandardCharsets.UTF_8
                    )
                keys[i] = key
                dexProfileLines[i] = lineCount
            }

            for (i in 0 until iTotalNumberOfDexFiles) {
                val profile = baseLines[i]
                if (profile.dexName != keys[i]) {
                    throw IllegalStateException(
                        "Order of dexfiles in metadata did not match baseline"
                    )
                }
                profile.classSetSize = dexProfileLines[i]
                profile.classes = readUnsignedShortDeltas(stream, profile.classSetSize)
            }

            return baseLines
        }

        // Picks the metadata reader by magic. METADATA_V001_N bodies carry a 1-byte dex count and
        // go to readDexFileMetadata; METADATA_V002 bodies carry a 2-byte record count and go to
        // readVersionedMetadata; any other magic throws. Both store the inflated size and then the
        // compressed size as 4-byte little-endian values, are inflated with inflateBytes, and must
        // have no positive byte after the body. V001_N metadata paired with profile version V015_S
        // is rejected.
        fun readProfileMetadata(
            stream: FileInputStream,
            iMagic: ByteArray,
            iVersion: ByteArray,
            baseLines: Array<ProfileEntry>,
        ): Array<ProfileEntry> {
            val metadataV001 = ChatUiHelpers.METADATA_V001_N
            if (iMagic.contentEquals(metadataV001)) {
                if (ChatUiHelpers.V015_S.contentEquals(iVersion)) {
                    throw IllegalStateException("Requires new Baseline Profile Metadata. Please rebuild the APK with Android Gradle Plugin 7.2 Canary 7 or higher")
                }
                if (!iMagic.contentEquals(metadataV001)) {
                    throw IllegalStateException("Unsupported meta version")
                }
                val iTotalNumberOfDexFiles = readUnsignedLE(stream, 1).toInt()
                val iMetadataSizeAfterUncompress = readUnsignedLE(stream, 4)
                val iMetadataBytes = inflateBytes(
                    stream,
                    readUnsignedLE(stream, 4).toInt(),
                    iMetadataSizeAfterUncompress.toInt()
                )
                if (stream.read() > 0) {
                    throw IllegalStateException("Content found after the end of file")
                }
                // use() closes the byte stream even though the return exits from inside the block.
                ByteArrayInputStream(iMetadataBytes).use {
                    return readDexFileMetadata(
                        stream = it,
                        iTotalNumberOfDexFiles = iTotalNumberOfDexFiles,
                        baseLines = baseLines
                    )
                }
            }
            if (!iMagic.contentEquals(ChatUiHelpers.METADATA_V002)) {
                throw IllegalStateException("Unsupported meta version")
            }
            val lineCount = readUnsignedLE(stream, 2).toInt()
            val iMetadataSize = readUnsignedLE(stream, 4)
            val iMetadataBytes = inflateBytes(stream, readUnsignedLE(stream, 4).toInt(), iMetadataSize.toInt())
            if (stream.read() > 0) {
                throw IllegalStateException("Content found after the end of file")
            }
            ByteArrayInputStream(iMetadataBytes).use {
                return readVersionedMetadata(it, iVersion, lineCount, baseLines)
            }
        }

        // Throws IllegalArgumentException unless the theme defines colorPrimary. When
        // ThemeEnforcement index 1 is true and isMaterialTheme either does not resolve or resolves
        // to type 18 with data 0, colorPrimaryVariant is required as well. The ThemeEnforcement
        // array is recycled before either check.
        fun checkCompatibleTheme(context: Context, set: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) {
            val array = context.obtainStyledAttributes(set, MaterialR.styleable.ThemeEnforcement, defStyleAttr, defStyleRes)
            val enforceMaterialTheme = array.getBoolean(1, false)
            array.recycle()
            if (enforceMaterialTheme) {
                val value = TypedValue()
                if (!context.theme.resolveAttribute(R.attr.isMaterialTheme, value, true) ||
                    value.type == 18 && value.data == 0
                ) {
                    checkTheme(context, COLOR_PRIMARY_VARIANT_ATTRS, "Theme.MaterialComponents")
                }
            }
            checkTheme(context, COLOR_PRIMARY_ATTRS, "Theme.AppCompat")
        }

        // Checks bounds before order: fromIndex -1, or a toIndex past size, throws
        // IndexOutOfBoundsException. Only an in-bounds fromIndex greater than toIndex throws
        // IllegalArgumentException, and fromIndex equal to toIndex is an allowed empty range.
        fun checkRangeIndexes(fromIndex: Int, toIndex: Int, size: Int) {
            if (fromIndex < 0 || toIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $fromIndex, toIndex: $toIndex, size: $size")
            }
            if (fromIndex > toIndex) {
                throw IllegalArgumentException("fromIndex: $fromIndex > toIndex: $toIndex")
            }
        }

        // Returns without checking unless ThemeEnforcement index 2 is true. With explicit indices,
        // every one of them must hold a resource id in the component's own attrs; with none,
        // ThemeEnforcement index 0 must hold one. Failing either check throws
        // IllegalArgumentException after the arrays have been recycled.
        fun checkTextAppearance(
            context: Context,
            set: AttributeSet?,
            attrs: IntArray,
            defStyleAttr: Int,
            defStyleRes: Int,
            vararg textAppearanceResIndices: Int
        ) {
            val array = context.obtainStyledAttributes(set, MaterialR.styleable.ThemeEnforcement, defStyleAttr, defStyleRes)
            if (!array.getBoolean(2, false)) {
                array.recycle()
                return
            }
            var validTextAppearance = false
            if (textAppearanceResIndices.isNotEmpty()) {
                val componentArray = context.obtainStyledAttributes(set, attrs, defStyleAttr, defStyleRes)
                var allSet = true
                for (index in textAppearanceResIndices) {
                    if (componentArray.getResourceId(index, -1) == -1) {
                        allSet = false
                        break
                    }
                }
                componentArray.recycle()
                validTextAppearance = allSet
            } else if (array.getResourceId(0, -1) != -1) {
                validTextAppearance = true
            }
            array.recycle()
            if (!validTextAppearance) {
                throw IllegalArgumentException("This component requires that you specify a valid TextAppearance attribute. Update your app theme to inherit from Theme.MaterialComponents (or a descendant).")
            }
        }

        // Reads the attributes from the context's theme. The first missing one recycles the array
        // and throws with the scheme name, so callers never have to recycle anything themselves.
        fun checkTheme(context: Context, themeAttributes: IntArray, scheme: String) {
            val array = context.obtainStyledAttributes(themeAttributes)
            for (i in themeAttributes.indices) {
                if (!array.hasValue(i)) {
                    array.recycle()
                    throw IllegalArgumentException("The style on this component requires your app theme to be $scheme (or a descendant).")
                }
            }
            array.recycle()
        }

        // Returns the whole file as one base64 line with no line breaks (NO_WRAP), or null when
        // reading or encoding throws; the exception itself is dropped.
        @JvmStatic
        fun encodeFileToBase64(ai: ChatActivity, path: String): String? {
            var encoded: String? = null
            try {
                encoded = Base64.encodeToString(CoroutineLauncher.readBytes(File(path)), Base64.NO_WRAP)
            } catch (e: Exception) {
            }
            return encoded
        }

        // Only images are accepted, checked before any IO. The encoding runs in EncodeImageBlock
        // on the IO dispatcher, and its result is returned untyped.
        suspend fun encodeImageToBase64(
            lc1: Attachment,
            ai: ChatActivity
        ): Any? {
            if (lc1.type != MessageKind.IMAGE) {
                throw IllegalArgumentException("encodeAttachmentToBase64 only supports images")
            }
            return withContext(Dispatchers.IO, EncodeImageBlock(lc1, ai))
        }

        // Clears both parallel lists and all row views together so their indexes stay aligned,
        // then hides the strip and resets the attach button.
        fun clearAttachments(ai: ChatActivity) {
            ai.attachments.clear()

            // Remove all views
            ai.attachmentBindings.clear()
            ai.attachmentsContainer.removeAllViews()

            // Hide scroll view
            ai.attachmentsScroll.visibility = View.GONE

            updateAttachButton(ai)
        }

        // Returns null when the provider gives no cursor, no rows or no DISPLAY_NAME column; use()
        // closes the cursor in every case.
        fun getDisplayName(ai: ChatActivity, uri: Uri): String? {
            val contentResolver = ai.contentResolver
            return contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (nameIndex != -1) cursor.getString(nameIndex) else null
                } else null
            }
        }

        // An unknown size comes back as 0, the same as an empty file: this happens when the cursor
        // is null, has no rows or lacks a SIZE column.
        fun getFileSize(ai: ChatActivity, uri: Uri): Long {
            var size = 0L
            ai.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                if (cursor.moveToFirst() && sizeIndex != -1) {
                    size = cursor.getLong(sizeIndex)
                }
            }
            return size
        }

        // Queries a font provider after checking it. The authority must resolve to a content
        // provider whose package matches the request. The package's signatures, sorted, must equal
        // one requested certificate set, sorted, element by element. A signature mismatch returns
        // status 1 with no fonts; otherwise the result has status 0 and one FontInfo per cursor
        // row, and a missing package or a package mismatch throws NameNotFoundException.
        @Throws(PackageManager.NameNotFoundException::class)
        fun fetchFonts(context: Context, request: FontRequest): FontFamilyResult {
            val packageManager = context.packageManager
            val resources = context.resources
            val providerAuthority = request.providerAuthority as String
            val info = packageManager.resolveContentProvider(providerAuthority, 0)
                ?: throw PackageManager.NameNotFoundException("No package found for authority: $providerAuthority")
            val providerPackage = request.providerPackage as String
            if (info.packageName != providerPackage) {
                throw PackageManager.NameNotFoundException(
                    "Found content provider $providerAuthority, but package was not $providerPackage"
                )
            }
            val signatures = packageManager.getPackageInfo(info.packageName, 64).signatures!!
            val signatureBytes = ArrayList<ByteArray>()
            for (signature in signatures) {
                signatureBytes.add(signature.toByteArray())
            }
            Collections.sort(signatureBytes, SIGNATURE_COMPARATOR)
            // Certificates come from the request's list when it has one, otherwise from the array
            // resource named by certificatesArrayResId.
            var certificates = request.certificates as List<Collection<ByteArray>>?
            if (certificates == null) {
                certificates = FontResourcesParserCompat.readCerts(resources, request.certificatesArrayResId)
            }
            // The provider must be signed with one of the requested certificate sets.
            var matched = false
            var setIndex = 0
            while (setIndex < certificates.size) {
                val candidate = ArrayList<ByteArray>(certificates[setIndex])
                Collections.sort(candidate, SIGNATURE_COMPARATOR)
                // Sets of different size never match. Equal-size sets are compared pairwise after
                // sorting, so the order of certificates within a set does not matter.
                if (signatureBytes.size == candidate.size) {
                    var position = 0
                    while (position < signatureBytes.size &&
                        Arrays.equals(signatureBytes[position], candidate[position])
                    ) {
                        position++
                    }
                    if (position >= signatureBytes.size) {
                        matched = true
                        break
                    }
                }
                setIndex++
            }
            if (!matched) {
                return FontFamilyResult(1, null)
            }
            val authority = info.authority
            var fonts = ArrayList<FontInfo>()
            val uri = Uri.Builder().scheme("content").authority(authority).build()
            val fileBaseUri = Uri.Builder().scheme("content").authority(authority).appendPath("file").build()
            val client = context.contentResolver.acquireUnstableContentProviderClient(uri)
            var cursor: Cursor? = null
            try {
                val projection = arrayOf(
                    "_id", "file_id", "font_ttc_index", "font_variation_settings", "font_weight", "font_italic",
                    "result_code"
                )
                val selectionArgs = arrayOf(request.query as String)
                if (client != null) {
                    try {
                        // The query runs only when a client was obtained. A RemoteException leaves
                        // cursor null, so a failed query gives status 0 with an empty font array
                        // instead of throwing.
                        cursor = client.query(uri, projection, "query = ?", selectionArgs, null, null)
                    } catch (e: RemoteException) {
                    }
                }
                if (cursor != null && cursor.count > 0) {
                    val resultCodeColumn = cursor.getColumnIndex("result_code")
                    fonts = ArrayList()
                    val idColumn = cursor.getColumnIndex("_id")
                    val fileIdColumn = cursor.getColumnIndex("file_id")
                    val ttcIndexColumn = cursor.getColumnIndex("font_ttc_index")
                    val weightColumn = cursor.getColumnIndex("font_weight")
                    val italicColumn = cursor.getColumnIndex("font_italic")
                    while (cursor.moveToNext()) {
                        // Missing columns fall back to defaults: result code 0, collection index
                        // 0, weight 400 and not italic. Without file_id, the row's _id is appended
                        // to the base content URI instead of to the file URI.
                        val resultCode = if (resultCodeColumn != -1) cursor.getInt(resultCodeColumn) else 0
                        val ttcIndex = if (ttcIndexColumn != -1) cursor.getInt(ttcIndexColumn) else 0
                        val fileUri = if (fileIdColumn == -1) {
                            ContentUris.withAppendedId(uri, cursor.getLong(idColumn))
                        } else {
                            ContentUris.withAppendedId(fileBaseUri, cursor.getLong(fileIdColumn))
                        }
                        val weight = if (weightColumn != -1) cursor.getInt(weightColumn) else 400
                        val italic = italicColumn != -1 && cursor.getInt(italicColumn) == 1
                        fonts.add(FontInfo(fileUri, ttcIndex, weight, italic, resultCode))
                    }
                }
            } finally {
                // Both the cursor and the client are closed even when reading a row throws.
                cursor?.close()
                client?.close()
            }
            return FontFamilyResult(0, fonts.toTypedArray())
        }

        // Returns the boxed class for a primitive KClass, so int maps to java.lang.Integer and
        // void to java.lang.Void; non-primitive classes are returned as they are. The cast expects
        // the KClass to implement ClassBasedDeclarationContainer.
        fun javaObjectType(type: KClass<*>): Class<*> {
            var c: Class<*> = (type as ClassBasedDeclarationContainer).jClass
            if (!c.isPrimitive) {
                return c
            }
            when (c.name) {
                "double" -> c = java.lang.Double::class.java
                "int" -> c = java.lang.Integer::class.java
                "byte" -> c = java.lang.Byte::class.java
                "char" -> c = java.lang.Character::class.java
                "long" -> c = java.lang.Long::class.java
                "void" -> c = java.lang.Void::class.java
                "boolean" -> c = java.lang.Boolean::class.java
                "float" -> c = java.lang.Float::class.java
                "short" -> c = java.lang.Short::class.java
                else -> {}
            }
            return c
        }

        // Parses values[index] as a float and rejects anything outside 0..1; text that is not a
        // number throws NumberFormatException from parseFloat.
        fun parseControlPoint(index: Int, values: Array<String>): Float {
            val value = java.lang.Float.parseFloat(values[index])
            if (value < 0.0f || value > 1.0f) {
                throw IllegalArgumentException("Motion easing control point value must be between 0 and 1; instead got: $value")
            }
            return value
        }

        /** Picks a model that can handle attachments of the given [type]. */
        suspend fun selectVisionModel(activity: ChatActivity, type: MessageKind): AiModel? {
            // Throws IllegalStateException when no model is selected, and returns the selected
            // model unchanged for the app's own provider id. For six fixed provider ids it returns
            // a copy of the selected model with a per-provider model id and a key of the form
            // "provider:model", without checking supports. Other providers try the model named by
            // default_vision_model first. They then try the first active vision model, favorites
            // first and then by display name, that supports type, and return null if none does.
            val selected = activity.selectedModel ?: throw IllegalStateException("No model selected")
            val providerId = selected.providerId
            if (providerId == "galrenor") {
                return selected
            }
            val candidate: AiModel?
            when (providerId) {
                "anthropic", "google", "openai", "xai", "deepseek", "openrouter" -> {
                    val modelId = when (providerId) {
                        "anthropic" -> "claude-haiku-4-5-20251001"
                        "google" -> "gemini-3-flash-preview"
                        "openai" -> "gpt-4o-mini"
                        "xai" -> "grok-4-1-fast-non-reasoning"
                        "deepseek" -> "deepseek-chat"
                        "openrouter" -> "google/gemini-3-flash-preview"
                        else -> selected.modelId
                    }
                    return AiModel.`copy$default`(
                        selected, "$providerId:$modelId", modelId, null, null, 0, false, true, true, false, null, 31226
                    )
                }

                else -> {
                    val defaultModelId = activity.getString(R.string.default_vision_model)
                    candidate = activity.getDatabase().modelDao().findByKey(defaultModelId) as AiModel?
                }
            }
            if (candidate != null && candidate.supports(type)) {
                return candidate
            }
            val dao = activity.getDatabase().modelDao()
            val query = RoomQuery.acquire(
                "SELECT * FROM ai_models WHERE supportsVision = 1 AND isActive = 1 ORDER BY isFavorite DESC, displayName ASC",
                0
            )
            val signal = CancellationSignal()
            // Runs the query through executeQuery with a fresh cancellation signal; the results
            // are scanned in the SQL order.
            val models = executeQuery(dao.database as AppDatabase, signal, AiModelQueryCallable(dao, query, 3)) as Iterable<*>
            for (model in models) {
                if ((model as AiModel).supports(type)) {
                    return model
                }
            }
            return null
        }

        // From API 34 it uses the typed getParcelable. Below that it uses the untyped call and
        // returns null for a value that is not an instance of the Parcelable class.
        fun getParcelableCompat(key: String, bundle: Bundle): Any? {
            if (Build.VERSION.SDK_INT >= 34) {
                return bundle.getParcelable(key, ParcelableState::class.java)
            }
            val stateClass = ParcelableState::class.java
            val parcelable = bundle.getParcelable<Parcelable>(key)
            return if (!stateClass.isInstance(parcelable)) null else parcelable
        }

        // Returns the continuation wrapped by its context's interceptor, if there is one, so
        // resuming it dispatches through that interceptor.
        @JvmStatic
        fun intercepted(continuation: Continuation<Any?>): Continuation<Any?> = continuation.intercepted()

        // True for any index at or past the end, or for a slot holding null. A negative index
        // makes getOrNull return null, so it also counts as empty.
        fun isAttachmentSlotEmpty(ai: ChatActivity, index: Int): Boolean {
            val bindings = ai.attachmentBindings
            return index >= bindings.size || bindings.getOrNull(index) == null
        }

        /** The name SaveBase64ImageCoroutine uses for [isSupportedImageType]. */
        @JvmStatic
        fun isSupportedMimeType(ai: ChatActivity, mimeType: String?): Boolean = isSupportedImageType(ai, mimeType)

        // Compares the exact string with six image types; null and any other string, including
        // other image types, return false.
        fun isSupportedImageType(ai: ChatActivity, mimeType: String?): Boolean {
            return listOf("image/png", "image/webp", "image/bmp", "image/heic", "image/heif", "image/gif")
                .contains(mimeType)
        }

        // True from a font scale of 1.3 upward, so 1.3 itself counts as large.
        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            return context.resources.configuration.fontScale >= 1.3f
        }

        // Checks only the shape name(...): "path(M0,0)" matches "path", while "paths(x)" and
        // "path(x) " do not.
        fun isFunctionCall(value: String, name: String): Boolean {
            return value.startsWith("$name(") && value.endsWith(")")
        }

        fun isDebugEnabled(): Boolean {
            return DebugFlags.enabled
        }

        // Returns an immutable one-element list; here it wraps a single message, encoded image or
        // file.
        fun singletonList(o: Any?): List<Any?> {
            return Collections.singletonList(o)
        }

        // Runs three steps in order. LoadAttachmentDataBlock on IO fills pending and returns a
        // map. Then, only if pending is non-empty, ShowAttachmentDataBlock updates the UI on Main
        // and SaveAttachmentDataBlock saves the map on IO.
        suspend fun syncMessageAttachments(chatId: Long, activity: ChatActivity, items: List<Any?>) {
            val pending = ArrayList<Any?>()
            val results = withContext(Dispatchers.IO, LoadAttachmentDataBlock(activity, items, chatId, pending)) as Map<*, *>
            if (pending.isEmpty()) {
                return
            }
            withContext(Dispatchers.Main, ShowAttachmentDataBlock(pending, activity, items))
            withContext(Dispatchers.IO, SaveAttachmentDataBlock(results, activity))
        }

        // Returns the attribute's data only when it resolves with type 16; an unresolved attribute
        // or any other type gives defaultValue.
        fun resolveInteger(context: Context, attributeResId: Int, defaultValue: Int): Int {
            val value = MaterialAttributes.resolve(context, attributeResId)
            return if (value != null && value.type == 16) value.data else defaultValue
        }

        // Multiplies when the source unit holds at least one whole target unit, and otherwise
        // divides. Examples: 1.5 seconds to milliseconds gives 1.5 × 1000 = 1500.0. For 1.5
        // milliseconds to seconds, one millisecond is 0 whole seconds, so the code divides by 1000
        // and gets 0.0015.
        fun convertDurationUnit(value: Double, sourceUnit: DurationUnit, targetUnit: DurationUnit): Double {
            val targetTimeUnit = targetUnit.toTimeUnit()
            val sourceTimeUnit = sourceUnit.toTimeUnit()
            val sourceInTargets = targetTimeUnit.convert(1L, sourceTimeUnit)
            if (sourceInTargets > 0L) {
                return value * sourceInTargets
            }
            return value / sourceTimeUnit.convert(1L, targetTimeUnit)
        }

        // Resolves a motion easing theme attribute. An unresolved attribute returns
        // defaultInterpolator, and a value not of type 3 throws. A string of the form
        // cubic-bezier(x1,y1,x2,y2) or path(...) is parsed into a path interpolator; any other
        // string is loaded as an interpolator resource through the value's resource id.
        fun resolveThemeInterpolator(context: Context, attrResId: Int, defaultInterpolator: Interpolator): TimeInterpolator {
            val value = TypedValue()
            if (!context.theme.resolveAttribute(attrResId, value, true)) {
                return defaultInterpolator
            }
            if (value.type != 3) {
                throw IllegalArgumentException("Motion easing theme attribute must be an @interpolator resource for ?attr/motionEasing*Interpolator attributes or a string for ?attr/motionEasing* attributes.")
            }
            val easing = value.string.toString()
            if (!isFunctionCall(easing, "cubic-bezier") && !isFunctionCall(easing, "path")) {
                return AnimationUtils.loadInterpolator(context, value.resourceId)
            }
            val interpolator: Interpolator
            if (isFunctionCall(easing, "cubic-bezier")) {
                // 13 is the length of "cubic-bezier(", so "cubic-bezier(0.2,0,0,1)" yields
                // "0.2,0,0,1": four control points, each of which must lie in 0..1.
                val controlPoints = Pattern.compile(",").split(easing.substring(13, easing.length - 1))
                if (controlPoints.size != 4) {
                    throw IllegalArgumentException("Motion easing theme attribute must have 4 control points if using bezier curve format; instead got: " + controlPoints.size)
                }
                interpolator = PathInterpolatorCompat.create(
                    parseControlPoint(0, controlPoints),
                    parseControlPoint(1, controlPoints),
                    parseControlPoint(2, controlPoints),
                    parseControlPoint(3, controlPoints)
                )
            } else {
                if (!isFunctionCall(easing, "path")) {
                    throw IllegalArgumentException("Invalid motion easing type: $easing")
                }
                // 5 is the length of "path("; PathParser parses the text inside the parentheses as
                // SVG path data.
                interpolator = PathInterpolatorCompat.create(PathParser.createPathFromPathData(easing.substring(5, easing.length - 1)))
            }
            return interpolator
        }

        // Only the upper bound is checked, so a toIndex equal to size is allowed.
        fun checkToIndex(toIndex: Int, size: Int) {
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
            }
        }

        // Runs UpdateMessagesBlock on the IO dispatcher and returns its result untyped.
        suspend fun updateMessageAttachments(messageId: Long, activity: ChatActivity, items: List<Any?>): Any? {
            return withContext(Dispatchers.IO, UpdateMessagesBlock(messageId, activity, items))
        }

        // Builds the uncompressed body for the compressed versions. The expected size per profile
        // is its header (16 bytes plus the UTF-8 key), 2 bytes per class, hotMethodRegionSize and
        // the bitmap, and any difference after writing throws. Example: key "base.apk" (8 bytes),
        // 3 classes, 2 hot methods (8 bytes) and 5 method ids give 24 + 6 + 8 + 2 = 40 bytes.
        // V009_O_MR1 writes each profile's header and data together; other versions write all
        // headers first, then all data.
        fun createCompressibleBody(profiles: Array<ProfileEntry>, version: ByteArray): ByteArray {
            var requiredCapacity = 0
            for (profile in profiles) {
                val lineHeaderSize =
                    buildDexKey(version, profile.apkName, profile.dexName).toByteArray(StandardCharsets.UTF_8).size + 16
                val classesAndHotSize = profile.classSetSize * 2 + lineHeaderSize + profile.hotMethodRegionSize
                requiredCapacity += ((profile.numMethodIds * 2 + 7) and 7.inv()) / 8 + classesAndHotSize
            }
            val stream = ByteArrayOutputStream(requiredCapacity)
            if (version.contentEquals(ChatUiHelpers.V009_O_MR1)) {
                for (profile in profiles) {
                    writeDexHeader(stream, profile, buildDexKey(version, profile.apkName, profile.dexName))
                    writeHotMethods(stream, profile)
                    var last = 0
                    // Class indexes are written as gaps from the previous one, so classes in
                    // ascending order give only non-negative gaps.
                    for (classIndex in profile.classes) {
                        writeUnsignedShort(stream, classIndex - last)
                        last = classIndex
                    }
                    writeFlagsBitmap(stream, profile)
                }
            } else {
                for (profile in profiles) {
                    writeDexHeader(stream, profile, buildDexKey(version, profile.apkName, profile.dexName))
                }
                for (profile in profiles) {
                    writeHotMethods(stream, profile)
                    var last = 0
                    for (classIndex in profile.classes) {
                        writeUnsignedShort(stream, classIndex - last)
                        last = classIndex
                    }
                    writeFlagsBitmap(stream, profile)
                }
            }
            if (stream.size() != requiredCapacity) {
                throw IllegalStateException(
                    "The bytes saved do not match expectation. actual=" + stream.size() + " expected=" + requiredCapacity
                )
            }
            return stream.toByteArray()
        }

        // Writes the bitmap as a JPEG at quality 90 to the app cache, named "<prefix>_<current
        // millis>.jpg", and returns a file Uri; use() closes the stream even if compress throws.
        @JvmStatic
        fun saveBitmapToCache(ai: ChatActivity, bitmap: Bitmap, prefix: String): Uri {
            val file = File(ai.cacheDir, prefix + "_" + System.currentTimeMillis() + ".jpg")
            FileOutputStream(file).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
            }
            return Uri.fromFile(file)
        }

        // Asks the block to create a continuation bound to completion and receiver; nothing is
        // started or resumed here.
        fun createCoroutine(completion: Continuation<Any?>, block: SuspendBlock, receiver: Any?): Continuation<Any?> {
            val continuation: Continuation<Any?>
            if (block is BaseContinuation) {
                continuation = block.create(completion, receiver)
            } else {
                val context = completion.context
                continuation = if (context === EmptyCoroutineContext) {
                    RestrictedBlockContinuation(completion, block, receiver)
                } else {
                    BlockContinuation(completion, context, block, receiver)
                }
            }
            return continuation
        }

        // Saves on the IO dispatcher through SaveMessageBlock and returns its result untyped.
        suspend fun saveMessage(
            activity: ChatActivity,
            content: String,
            tag: String,
            items: List<Any?>,
            parentId: Long?,
            chatId: Long
        ): Any? {
            return withContext(Dispatchers.IO, SaveMessageBlock(items, chatId, content, false, parentId, tag, activity))
        }

        // Collects the text to send, adds expression text and hints, and launches one of four send
        // blocks on the activity's lifecycle scope, chosen by whether attachments exist and
        // whether an edit is in progress. pendingText, when set, is used instead of the input
        // field, and it is cleared even when sending is refused because the activity is busy. The
        // keyboard is hidden and isDirty cleared right after the launch, without waiting for the
        // send to finish.
        @JvmStatic
        fun sendMessage(activity: ChatActivity) {
            var text = activity.pendingText
            if (text == null) {
                val editable = activity.getInputField().text
                text = editable?.toString() ?: ""
            }
            activity.pendingText = null
            if (activity.isBusy) {
                activity.showToast(activity.getString(R.string.please_wait), Toast.LENGTH_SHORT)
                return
            }
            activity.prepareSend()
            // Expressions go before the text when there is no pending selection and after it
            // otherwise, and a blank text is replaced by the expressions alone. Example: text
            // "solve" with expressions rendered as "E" and no selection sends "E\nsolve".
            val expressionsFirst = activity.pendingSelection == null
            val items = activity.expressionItems
            if (items.isNotEmpty()) {
                val expressions = items.joinToString(" ", transform = ExpressionTransforms.promptText)
                text = if (text.isBlank()) {
                    expressions
                } else if (expressionsFirst) {
                    expressions + '\n' + text
                } else {
                    text + '\n' + expressions
                }
            }
            activity.pendingSelection = null
            // Hints are built only when they are enabled, not skipped for this send, and
            // expressions exist. Each hint line is added when AppHelpers2.containsText finds diff(
            // or defint( in the expression text; with no match, hints stay null.
            val hints: String?
            if (!activity.hintsDisabled && !activity.skipHints && items.isNotEmpty()) {
                val expressionText = items.joinToString(" ", transform = ExpressionTransforms.expression)
                if (!expressionText.isBlank()) {
                    val hintLines = ArrayList<String>()
                    if (AppHelpers2.containsText(2, expressionText, "diff(")) {
                        hintLines.add(activity.getString(R.string.hint_diff))
                    }
                    if (AppHelpers2.containsText(3, expressionText, "defint(")) {
                        hintLines.add(activity.getString(R.string.hint_integrate))
                    }
                    hints = if (hintLines.isNotEmpty()) {
                        activity.getString(R.string.expression_hints_header) + "\n" + hintLines.joinToString("\n")
                    } else {
                        null
                    }
                } else {
                    hints = null
                }
            } else {
                hints = null
            }
            // buildHistoryMessages appends these hints to the system prompt once and then clears
            // them.
            activity.expressionHints = hints
            val scope = ChatUiHelpers.lifecycleScopeOf(activity)
            val editingMessageId = activity.editingMessageId
            if (activity.attachments.isNotEmpty()) {
                // An edit is sent only when isEditing is set and an id exists; otherwise the text
                // goes out as a new message.
                if (activity.isEditing && editingMessageId != null) {
                    scope.launch(block = EditWithAttachmentsBlock(editingMessageId, activity, text))
                } else {
                    scope.launch(block = SendWithAttachmentsBlock(activity, text))
                }
            } else {
                if (activity.isEditing && editingMessageId != null) {
                    scope.launch(block = EditMessageBlock(editingMessageId, activity, text))
                } else {
                    scope.launch(block = SendMessageBlock(activity, text))
                }
            }
            AppHelpers2.hideKeyboard(activity)
            activity.isDirty = false
        }

        // Returns at once for zero or negative delays. For Long.MAX_VALUE nothing is scheduled, so
        // the coroutine stays suspended until it is cancelled. Any other delay goes to the
        // scheduler from delayOf, which resumes the continuation later.
        suspend fun delayMillis(timeMillis: Long) {
            if (timeMillis <= 0L) {
                return
            }
            suspendCancellableCoroutine<Unit> { continuation ->
                if (timeMillis < Long.MAX_VALUE) {
                    delayOf(continuation.context).scheduleResumeAfterDelay(timeMillis, continuation)
                }
            }
        }

        /** Emits every channel element; cancels the channel afterwards when [consume] is set. */
        suspend fun emitAll(collector: ItemCollector, source: ChannelSource, consume: Boolean) {
            // On failure the channel is cancelled with the error itself when it is a
            // CancellationException, or else with a new CancellationException whose cause is the
            // error. The original exception is rethrown either way. Without consume the channel is
            // never cancelled.
            try {
                val iterator = source.channel.iterator()
                while (iterator.hasNext()) {
                    collector.emit(iterator.next())
                }
            } catch (e: Throwable) {
                if (consume) {
                    var cause = e as? CancellationException
                    if (cause == null) {
                        cause = CancellationException("Channel was consumed, consumer had failed")
                        cause.initCause(e)
                    }
                    source.cancel(cause)
                }
                throw e
            }
            if (consume) {
                source.cancel(null)
            }
        }

        // Writes the profile body for one of five versions chosen by comparing version bytes, and
        // returns false for any other version without writing anything. V015_S writes a section
        // table followed by three sections. V010_P and V009_O_MR1 write a count and sizes, then
        // one deflated body from createCompressibleBody. V005_O and V001_N write uncompressed
        // per-profile records.
        fun writeProfileBody(stream: ByteArrayOutputStream, version: ByteArray, profiles: Array<ProfileEntry>): Boolean {
            val v015 = ChatUiHelpers.V015_S
            if (version.contentEquals(v015)) {
                val sections = ArrayList<ProfileSection>(3)
                val sectionBytes = ArrayList<ByteArray>(3)
                // Dex file section: a 2-byte count, then per profile the checksum, type id count
                // and method id count (4 bytes each), the key length (2) and the key, which is 14
                // bytes plus the key. The written size must equal that total.
                val dexFilesSection = ByteArrayOutputStream().use { out ->
                    writeUnsignedShort(out, profiles.size)
                    var expectedSize = 2
                    for (profile in profiles) {
                        writeLongLE(out, profile.dexChecksum, 4)
                        writeLongLE(out, profile.typeIdCount, 4)
                        writeLongLE(out, profile.numMethodIds.toLong(), 4)
                        val key = buildDexKey(v015, profile.apkName, profile.dexName)
                        expectedSize += 14
                        val keyLength = key.toByteArray(StandardCharsets.UTF_8).size
                        writeUnsignedShort(out, keyLength)
                        expectedSize += keyLength
                        out.write(key.toByteArray(StandardCharsets.UTF_8))
                    }
                    val bytes = out.toByteArray()
                    if (expectedSize != bytes.size) {
                        throw IllegalStateException("Expected size $expectedSize, does not match actual size ${bytes.size}")
                    }
                    ProfileSection(1, bytes, false)
                }
                sections.add(dexFilesSection)
                // Class section: per profile its index (2 bytes), class count (2) and the classes
                // as gaps (2 each). The size check fails if classes.size differs from
                // classSetSize.
                val classesSection = ByteArrayOutputStream().use { out ->
                    var expectedSize = 0
                    for (index in profiles.indices) {
                        val profile = profiles[index]
                        writeUnsignedShort(out, index)
                        expectedSize += 4
                        writeUnsignedShort(out, profile.classSetSize)
                        expectedSize += profile.classSetSize * 2
                        var last = 0
                        for (classIndex in profile.classes) {
                            writeUnsignedShort(out, classIndex - last)
                            last = classIndex
                        }
                    }
                    val bytes = out.toByteArray()
                    if (expectedSize != bytes.size) {
                        throw IllegalStateException("Expected size $expectedSize, does not match actual size ${bytes.size}")
                    }
                    ProfileSection(3, bytes, true)
                }
                sections.add(classesSection)
                // Method section: per profile its index (2 bytes) and a 4-byte length, then the OR
                // of all its method flags (2), the flag bitmap and the hot method list; the length
                // covers the last three. Example: a 2-byte bitmap and 2 hot methods (8 bytes) give
                // a length of 12 and 18 bytes in all.
                val methodsSection = ByteArrayOutputStream().use { out ->
                    var expectedSize = 0
                    for (index in profiles.indices) {
                        val profile = profiles[index]
                        var flagsUnion = 0
                        for (entry in profile.methods.entries) {
                            flagsUnion = flagsUnion or entry.value
                        }
                        val bitmap = ByteArrayOutputStream().use {
                            writeFlagsBitmap(it, profile)
                            it.toByteArray()
                        }
                        val hotMethods = ByteArrayOutputStream().use {
                            writeHotMethods(it, profile)
                            it.toByteArray()
                        }
                        writeUnsignedShort(out, index)
                        val size = bitmap.size + 2 + hotMethods.size
                        expectedSize += 6
                        writeLongLE(out, size.toLong(), 4)
                        writeUnsignedShort(out, flagsUnion)
                        out.write(bitmap)
                        out.write(hotMethods)
                        expectedSize += size
                    }
                    val bytes = out.toByteArray()
                    if (expectedSize != bytes.size) {
                        throw IllegalStateException("Expected size $expectedSize, does not match actual size ${bytes.size}")
                    }
                    ProfileSection(4, bytes, true)
                }
                sections.add(methodsSection)
                // Header: section count followed by one 16-byte entry per section.
                var offset = 4L + 4L + 4L + sections.size * 16
                // Offsets point past the table: 12 bytes plus 16 per section, so with three
                // sections the first section starts at 60 and each later one starts after the
                // previous stored length.
                writeLongLE(stream, sections.size.toLong(), 4)
                for (section in sections) {
                    writeLongLE(stream, JsUtils.sectionValue(section.type).toLong(), 4)
                    writeLongLE(stream, offset, 4)
                    val contents = section.contents
                    val length: Int
                    // A compressed section records its deflated length and its original length;
                    // the uncompressed dex file section records its length and 0.
                    if (section.needsCompression) {
                        val inflatedSize = contents.size.toLong()
                        val compressed = deflate(contents)
                        sectionBytes.add(compressed)
                        writeLongLE(stream, compressed.size.toLong(), 4)
                        writeLongLE(stream, inflatedSize, 4)
                        length = compressed.size
                    } else {
                        sectionBytes.add(contents)
                        writeLongLE(stream, contents.size.toLong(), 4)
                        writeLongLE(stream, 0L, 4)
                        length = contents.size
                    }
                    offset += length.toLong()
                }
                // The section bytes follow the table in the same order as its entries, so the
                // offsets computed above stay valid.
                for (bytes in sectionBytes) {
                    stream.write(bytes)
                }
                return true
            }
            val v010 = ChatUiHelpers.V010_P
            if (version.contentEquals(v010)) {
                val body = createCompressibleBody(profiles, v010)
                // The compressed layout is a 1-byte profile count, the 4-byte uncompressed size,
                // the 4-byte compressed size, then the deflated body; readProfileWithKey reads
                // this same order for V010_P.
                writeLongLE(stream, profiles.size.toLong(), 1)
                writeLongLE(stream, body.size.toLong(), 4)
                val compressed = deflate(body)
                writeLongLE(stream, compressed.size.toLong(), 4)
                stream.write(compressed)
                return true
            }
            val v005 = ChatUiHelpers.V005_O
            if (version.contentEquals(v005)) {
                writeLongLE(stream, profiles.size.toLong(), 1)
                for (profile in profiles) {
                    // Each method takes 4 bytes below (its index and a 0), so the region size is
                    // methods.size × 4. Every method in the map is written with its absolute
                    // index, whatever its flags.
                    val hotMethodRegionSize = profile.methods.size * 4
                    val key = buildDexKey(v005, profile.apkName, profile.dexName)
                    writeUnsignedShort(stream, key.toByteArray(StandardCharsets.UTF_8).size)
                    writeUnsignedShort(stream, profile.classes.size)
                    writeLongLE(stream, hotMethodRegionSize.toLong(), 4)
                    writeLongLE(stream, profile.dexChecksum, 4)
                    stream.write(key.toByteArray(StandardCharsets.UTF_8))
                    for (methodIndex in profile.methods.keys) {
                        writeUnsignedShort(stream, methodIndex)
                        writeUnsignedShort(stream, 0)
                    }
                    for (classIndex in profile.classes) {
                        writeUnsignedShort(stream, classIndex)
                    }
                }
                return true
            }
            val v009 = ChatUiHelpers.V009_O_MR1
            if (version.contentEquals(v009)) {
                val body = createCompressibleBody(profiles, v009)
                writeLongLE(stream, profiles.size.toLong(), 1)
                writeLongLE(stream, body.size.toLong(), 4)
                val compressed = deflate(body)
                writeLongLE(stream, compressed.size.toLong(), 4)
                stream.write(compressed)
                return true
            }
            val v001 = ChatUiHelpers.V001_N
            // V001_N records hold the key length, method count and class count (2 bytes each), the
            // checksum (4), the key, then absolute method and class indexes of 2 bytes each.
            if (version.contentEquals(v001)) {
                writeUnsignedShort(stream, profiles.size)
                for (profile in profiles) {
                    val key = buildDexKey(v001, profile.apkName, profile.dexName)
                    writeUnsignedShort(stream, key.toByteArray(StandardCharsets.UTF_8).size)
                    val methods = profile.methods
                    writeUnsignedShort(stream, methods.size)
                    writeUnsignedShort(stream, profile.classes.size)
                    writeLongLE(stream, profile.dexChecksum, 4)
                    stream.write(key.toByteArray(StandardCharsets.UTF_8))
                    for (methodIndex in methods.keys) {
                        writeUnsignedShort(stream, methodIndex)
                    }
                    for (classIndex in profile.classes) {
                        writeUnsignedShort(stream, classIndex)
                    }
                }
                return true
            }
            return false
        }

        // Calls the callable directly when this thread's writable database is already in a
        // transaction; otherwise it runs the callable on a dispatcher built from the database's
        // queryExecutor. That dispatcher is created once and cached in backingFieldMap under
        // "QueryDispatcher". The work is launched in GlobalScope and resumes the suspended caller
        // through ResumeWithCallableBlock. If the caller is cancelled, CancelQueryHandler receives
        // the cancellation signal and the launched job.
        suspend fun executeQuery(db: AppDatabase, signal: CancellationSignal?, callable: Callable<Any?>): Any? {
            if (db.isOpen && db.openHelper.writableDatabase.inTransaction()) {
                return callable.call()
            }
            JsUtils.ensureAbsent(coroutineContext[TransactionElement.Key])
            val backingFieldMap = db.backingFieldMap
            var dispatcher = backingFieldMap["QueryDispatcher"]
            if (dispatcher == null) {
                dispatcher = db.queryExecutor.asCoroutineDispatcher()
                backingFieldMap["QueryDispatcher"] = dispatcher
            }
            val queryDispatcher = dispatcher as CoroutineDispatcher
            return suspendCancellableCoroutine<Any?> { continuation ->
                val job = GlobalScope.launch(queryDispatcher, block = ResumeWithCallableBlock(callable, continuation))
                continuation.invokeOnCancellation(CancelQueryHandler(signal, 0, job))
            }
        }

        // Writes a 16-byte header plus the key: key length (2 bytes), class count (2), hot region
        // size (4), checksum (4) and method id count (4), each little-endian, followed by the
        // UTF-8 key. parseProfiles reads the same fields in the same order.
        fun writeDexHeader(stream: ByteArrayOutputStream, profile: ProfileEntry, key: String) {
            writeUnsignedShort(stream, key.toByteArray(StandardCharsets.UTF_8).size)
            writeUnsignedShort(stream, profile.classSetSize)
            writeLongLE(stream, profile.hotMethodRegionSize.toLong(), 4)
            writeLongLE(stream, profile.dexChecksum, 4)
            writeLongLE(stream, profile.numMethodIds.toLong(), 4)
            stream.write(key.toByteArray(StandardCharsets.UTF_8))
        }
    }

}
